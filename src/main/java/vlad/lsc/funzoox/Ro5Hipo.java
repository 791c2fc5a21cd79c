package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

/**
 * One animal page: a background image that plays the animal sound when touched, a button that
 * speaks the name, and links to ROHIENA before, ROHORMIGUERO after and the selector. Every exit
 * path ends in erase(), which finishes this activity.
 */
public class Ro5Hipo extends Activity {
	
	Button name;
	SoundPool csp, csp2;
	ImageView voice, close, bktselect, back, fwd;
	int sayName = 0, hearAnimal = 0;
    Bitmap bm = null;
    boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ro_5_hipo);
        
        // maxStreams 1 means each pool plays one stream at a time, so the name and the animal
        // sound use separate pools and can overlap.
        csp = new SoundPool (1,AudioManager.STREAM_MUSIC ,0);
  	   	// load returns an ID at once but decodes in the background, so a tap right after opening
  	   	// may be silent. The field stays 0 until an ID is assigned.
  	   	sayName = csp.load (this, R.raw.hipo_say_ro, 1);
  	   	
  	   	csp2 = new SoundPool (1,AudioManager.STREAM_MUSIC ,0);
	   	hearAnimal = csp2.load (this, R.raw.hipo_snd, 1);
	   	
	   	bktselect = (ImageView) findViewById (R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
     		public void onClick(View v) {
    			 
    			// Implicit intent by action string, so it must match an intent filter of the
    			// target. The target starts first, then erase() finishes this page so pages do not
    			// pile up on the back stack.
    			Intent openAnimal_selector_ro  = new Intent("vlad.lsc.ANIMALSELECTORRO");
    			startActivity(openAnimal_selector_ro);		
        		erase();
    		 	}
    		 });

		back = (ImageView) findViewById (R.id.back);
        back.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			 
    			Intent prev  = new Intent("vlad.lsc.ROHIENA");
    			startActivity(prev);		
        		erase();
    		 	}
    		 });
        
		fwd = (ImageView) findViewById (R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			 
    			Intent next  = new Intent("vlad.lsc.ROHORMIGUERO");
    			startActivity(next);		
        		erase();
    		 	}
    		 });
		
	  	   	
	  	   	//portada en imageview
		   	BitmapFactory.Options options = new BitmapFactory.Options();
		   	options.inDither = false;                     //Disable Dithering mode
		   	options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		   	options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		   	// 32 * 1024 = 32768 bytes of scratch space for the decoder.
		   	options.inTempStorage = new byte[32 * 1024];

		   	voice = (ImageView) findViewById (R.id.bkground);
		   	bm = BitmapFactory.decodeResource(getResources(),R.drawable.hipo,options);
		   	
		   	voice.setImageBitmap(bm);
		   			   			   	
		   	//boton que activa el sonido animal del ImageView
		   	voice.setOnTouchListener(
		       		new View.OnTouchListener() {
		       			// Runs for every event of a touch (down, each move, up), so one touch can
		       			// call play several times. Returning false leaves the event unconsumed.
		       			public boolean onTouch(View v, MotionEvent event){
		       				// Skipped while no sound ID is assigned. Play arguments: volume 1 left
		       				// and right, priority 0, loop 0 (plays once), rate 1 (normal speed).
		       				if(hearAnimal != 0)
		       					csp2.play(hearAnimal, 1,1,0,0,1);
		       				return false;
		       			}
		       		});

		   	//boton que activa el sonido nombre
		   	name = (Button) findViewById (R.id.name);
		   	name.setClickable(true);
		   			
		   	//boton que activa el sonido del nombre
		   	name.setOnClickListener(
		       		new View.OnClickListener() {
		       			public void onClick(View v){
		       				if(sayName != 0)
		       					csp.play(sayName, 1,1,0,0,1);
		       			}
		       		});
		   	
		   	//exit
		   	
		   	close = (ImageView) findViewById (R.id.salir);
		   	close.setOnClickListener(
		   			
		   		new OnClickListener() {
		   			public void onClick (View v) {
		   				
		   				erase();
		   				}
		   			});
		   	
		   	/* fin del metodo principal */    	
		 }
				  
		 @Override
		 public void onBackPressed() { //boton de regreso
 			 // Replaces the default back behaviour: always opens the selector, then erase()
 			 // finishes this page.
 			 Intent openAnimal_selector_ro  = new Intent("vlad.lsc.ANIMALSELECTORRO");
 			 startActivity(openAnimal_selector_ro);		
     		 erase();
		 }
		 
		 @Override
		    protected void onPause(){
		    super.onPause();
		    
		    //limpia el recolector de basura de Android hard	 	    			
		 	System.gc();
		 	// System.gc() delegates to this same call, so this is a second request; the runtime
		 	// may ignore both.
		 	Runtime.getRuntime().gc();
		    }
		 
		 @Override
		    protected void onStop(){
		    super.onStop();
		    //limpia el recolector de basura de Android hard	 	    			
		 	System.gc();
		 	Runtime.getRuntime().gc();
		   }
		    
		 
		 /**
		  * Releases both sound pools, recycles the background bitmap and finishes the activity.
		  * Relies on the fields set in onCreate.
		  */
		 protected void erase() { 
			 //destruye el soundpool csp creado y libera los sonidos creados para que vuelva a ser llamado
			 
			 csp.release();
			 csp2.release();

			 //destruye el recurso bm que contiene la imagen de fondo
			 bm.recycle();
			 // Detaches the bitmap so the ImageView does not keep drawing a recycled one.
			 if (bm != null) voice.setImageBitmap(null);
			 		  
			 //limpia el recolector de basura de Android	  
			 System.gc();
			 Runtime.getRuntime().gc();
			 if (!destroying) finish();
			 }
		 
		 @Override
		    protected void onDestroy(){
		     super.onDestroy();
		     // Also runs the cleanup when the activity is destroyed without a button or back
		     // press.
		     destroying = true;
		     erase(); //limpia el recolector de basura de Android	  
		    		    		     
		 }
		 		  

}
