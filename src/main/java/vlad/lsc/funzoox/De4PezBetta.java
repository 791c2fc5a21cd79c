/*
 * Shows the betta fish screen: onCreate decodes its picture into bm, loads the spoken name into
 * csp and the fish sound into csp2, and attaches listeners that play a clip or start another
 * screen by intent action. Each navigation listener and the back key start their target first and
 * then call erase, which frees the pools and bitmap and finishes this activity. onDestroy sets
 * destroying before calling erase, so that pass frees resources without calling finish. onPause
 * and onStop also request garbage collection.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class De4PezBetta extends Activity {
	
	ImageView voice, back, fwd, close, bktselect;
    /**
     * Two pools of one stream each keep the name and the animal sound from stopping each other.
     */
    SoundPool csp, csp2;
    Button name;
    Bitmap bm;
    /**
     * SoundPool IDs; 0 means no ID has been returned yet, and the listeners skip playing then.
     */
    int sayName = 0;
    int hearAnimal = 0;
    /**
     * Read by erase: while false, erase finishes the activity; onDestroy sets it to true.
     */
    boolean destroying = false;
       
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.de_4_pbetta);
        
        //Animal Name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The ID is returned at once; the clip is decoded in the background.
        sayName = csp.load(this, R.raw.betta_say_de, 1);
        
        //Animal Sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
     
		//Back to animal selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The selector is started before erase, as erase finishes this activity.
				Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}	
		});
		    
 	    //Previous Animal control buttons
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
		 	public void onClick(View v) {
		 		// Previous entry in the sequence, reached by action string; erase then closes this
		 		// screen.
		 		Intent prev=new Intent("vlad.lsc.DEPANGEL");
		 		startActivity(prev);
		 		erase();
		 	}	
	    });
		 	    
	    //Next animal controls
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Next entry in the sequence, opened the same way.
				Intent next=new Intent("vlad.lsc.DEPCIRUJ");
				startActivity(next);
				erase();
			 }	
		});
		
		//Bitmap decode options
		Options options = new Options();
		// No dithering, purgeable and shareable pixels, and a 32 KB (32768 byte) decode buffer.
		options.inDither = false;     
		options.inPurgeable = true;         
		options.inInputShareable = true;  
		options.inTempStorage = new byte[32 * 1024];
		
		//Animal Image
        voice=(ImageView)findViewById(R.id.bkground);
        // Held in bm so that erase can recycle it.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.betta,options);
        voice.setImageBitmap(bm);
        
        //Plays animal sound when animal image tapped
        voice.setOnTouchListener(new OnTouchListener() {		
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0){  
			    	 csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
				// Not consuming the touch lets the view handle it as usual after the sound starts.
				return false;
			}
		});
			   
         	           	    
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {
				if(sayName!=0){
					// Both channels at 1.0, priority 0, no loop, normal rate.
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
			}
		});
           
        //EXIT Button
        close=(ImageView)findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {		
			
			public void onClick(View v) {					
				// Exit just calls erase, which finishes without opening another screen.
				erase();
			}
		});
	    
    }

	//BACK Button returns to the Animal Selector
    public void onBackPressed() {
    	// Overrides the default back handling: open the selector, then erase.
    	Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();  
    }
    
    @Override
	 protected void onPause() {
		 super.onPause();
		 
		 // Requests collection on pause; the same is done on stop and in erase.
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
     * Frees both pools and the bitmap and clears the image view; the pools cannot play after this.
     */
    protected void erase(){
    	
    	csp.release();
        csp2.release();
        bm.recycle();
    		if (bm != null)
    			voice.setImageBitmap(null);
    		
        System.gc();
        Runtime.getRuntime().gc();
        // finish is skipped only when erase runs from onDestroy.
        if (!destroying) finish();
	}  
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before erase so that this call does not finish the activity again.
        destroying = true;
        erase();
    }

}
