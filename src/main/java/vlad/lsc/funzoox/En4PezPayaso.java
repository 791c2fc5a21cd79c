/*
 * Shows one animal card: a picture that plays a fish sound when touched, a button that plays the
 * animal's spoken name, and image buttons that lead to the animal selector, the previous card or
 * the next card. onCreate fills the SoundPool and Bitmap fields. Each exit button, Back and
 * onDestroy pass through erase, which releases the pools, recycles the bitmap and finishes the
 * activity. Navigation starts the target activity before it calls erase.
 */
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class En4PezPayaso extends Activity {
	
	/**
	 * A maxStreams of 1 lets each pool play one stream at a time, so the name and the animal sound
	 * use separate pools and can overlap.
	 */
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView voice;
	Button name;
	Bitmap bm;
	/**
	 * Set by onDestroy before it calls erase, so erase skips finish() when the activity is already
	 * being destroyed.
	 */
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_4_ppayaso);
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.ppayaso_say_en, 1); 
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
      //Volver al listado de animales		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	// This is an implicit intent: the system starts whichever activity declares this
		    	// action string.
		    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		    	startActivity(openAnimal_selector_en); //navegacion a otra seccion
		    	erase();
		    	
		    }
		  });
	       
      //Saltar al anterior		
     		back = (ImageView)findViewById(R.id.back);
     		back.setOnClickListener(new OnClickListener() {
     		    public void onClick(View v) {
     		    	Intent prev = new Intent("vlad.lsc.ENPOSCAR");
     		    	startActivity(prev); //nav a otra seccion
     		    	erase();
     		    }
     		  });
     		
   //Saltar al siguiente		
     		fwd = (ImageView)findViewById(R.id.fwd);
     		fwd.setOnClickListener(new OnClickListener() {
     		    public void onClick(View v) {
     		    	Intent next = new Intent("vlad.lsc.ENWRASSE");
     				startActivity(next);//nav a otra seccion
     				erase();
     		    }
     		  });
     		 
    //Facilitar la poda        
     		BitmapFactory.Options options = new BitmapFactory.Options();
     		options.inDither = false;
     		// Purgeable, input-shareable decoding lets the system drop the pixels under memory
     		// pressure and decode them again later. inTempStorage gives the decoder a 32 * 1024 =
     		// 32768-byte scratch buffer.
     		options.inPurgeable = true;
     		options.inInputShareable = true;
     		options.inTempStorage = new byte[32 * 1024];
     	   
     		voice = (ImageView)findViewById(R.id.bkground);
     		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ppayaso, options);		
   			voice.setImageBitmap(bm);
   		//Escuchar el ruidillo animal al pulsar sobre la imagen	
      		  voice.setOnTouchListener( new OnTouchListener() {
     		       @Override
     		       public boolean onTouch(View v, MotionEvent event) {

     		    	  if (hearAnimal != 0) { 
         				// Arguments are full left and right volume, priority 0, loop 0 so it plays
         				// once, and rate 1f for normal speed.
         				csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
         				}
    		    	  // Returning false leaves the touch unconsumed, so the view's own touch
    		    	  // handling still runs.
    		    	  return false; 
     		       }
       		  });
     		
     		
       	//Escuchar el nombre del animal al pulsar el boton 
     		name = (Button)findViewById(R.id.name);
   		    name.setClickable(true);
   		    name.setOnClickListener (new OnClickListener(){

   		    	@Override
   				public void onClick(View v) {
   					
   					if (sayName != 0) {
   						csp.play(sayName, 1, 1, 0, 0, 1f);
   						}
   					
   					
   				}
   		    });
   		    
   		    
 //Cerrar la aplicacion con spica     		  
             close = (ImageView)findViewById(R.id.salir);
             close.setOnClickListener(new OnClickListener() {
                     public void onClick(View v) {
                     	erase();
                     }
                   });
             
        }
    
    
 //Al pulsar el boton Back vuelvo al selector de animales
    @Override
    public void onBackPressed() {
        Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
    	startActivity(openAnimal_selector_en); //nav a otra pantalla
        erase(); 
    	
    }
  
  //Para liberar memoria
    @Override
    protected void onPause() {
      super.onPause();
      // Both calls only request a collection, and the VM may ignore them.
      System.gc();
      Runtime.getRuntime().gc();
      
    }

    
    @Override
    protected void onStop() {
      super.onStop();
      System.gc();
      Runtime.getRuntime().gc();
     
    }

    
    /**
     * Order: release both pools so no sound outlives the screen, recycle the bitmap, remove it
     * from the image view, request GC, then finish unless onDestroy is the caller.
     */
    protected void erase(){
    	 csp.release(); 
       	 csp2.release();
       	 //borrar el background antiguo del Bitmap
         bm.recycle();
      		
      		if (bm != null){ 
      		    voice.setImageBitmap(null); 
      		}
      		
      		
      		System.gc();
      	    Runtime.getRuntime().gc();
      	    
      	    if (!destroying) finish();
    }
       
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroying = true;
        erase();
        
    }
}
