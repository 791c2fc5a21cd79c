/*
 * Shows the garrapata screen. onCreate sets up two one-stream SoundPools, one for the spoken name
 * and one for the animal sound, decodes the garrapata drawable onto the background ImageView, and
 * wires the buttons. Touching the picture plays the animal sound, and the name button plays the
 * name. The selector, forward and back buttons and the system back key start another screen by
 * intent action and then call erase; the close button calls erase alone. erase releases both pools
 * and recycles the bitmap, then finishes the activity unless onDestroy is the caller, which it
 * marks through destroying.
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
import android.widget.Button;
import android.widget.ImageView;

public class De1Garrapata extends Activity {
	/**
	 * csp holds the spoken name and csp2 the animal sound; each pool is built to play at most one
	 * stream at a time.
	 */
	SoundPool csp, csp2;
	ImageView voice, bktselect, fwd, back, close;
	/**
	 * Sound ids returned by load. They stay 0 until load assigns them, and the handlers skip play
	 * while an id is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	Button name;
	/**
	 * Set by onDestroy before it calls erase, so that erase does not call finish on an activity
	 * that is already ending.
	 */
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_1_garrapata);
        
	  	// Arguments are one stream at most, the music stream type and quality 0; load hands back
	  	// the id at once while decoding goes on in the background.
	  	csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		sayName = csp.load(this, R.raw.garrapata_say_de, 1);
		 
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
         
		bktselect = (ImageView) findViewById(R.id.bktselect);       
	     // Starts the selector screen first and only then calls erase, so the new screen is
	     // launched before this one finishes.
	     bktselect.setOnClickListener(new OnClickListener() {
	     @Override
		
	     		 public void onClick(View v) {
	    	 		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	    	 		startActivity(openAnimal_selector_de);
	    	 		
	    	 		erase();
	     }
	     });
	         
	    fwd = (ImageView) findViewById(R.id.fwd);
	    // Forward targets the DEGORGOJO action; De1Gorgojo's back button in turn targets
	    // DEGARRAPATA.
	    fwd.setOnClickListener(new OnClickListener() {
	    @Override
	      public void onClick(View v) 
	    
	    {
		 Intent next = new Intent("vlad.lsc.DEGORGOJO");
	     startActivity(next);
	      
	     erase();
	    }
	});
		         
	    		
	    back = (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {
	        @Override
	   
	        public void onClick(View v) 
	       
	    {
	         Intent prev = new Intent("vlad.lsc.DEESCORPION");
	         startActivity(prev);
	         erase();	         
		}
	});
	    
	    // No dithering, purgeable pixels that may be dropped and re-decoded from the shared input,
	    // and a 32 * 1024 = 32768-byte scratch buffer for decoding.
	    BitmapFactory.Options options = new BitmapFactory.Options();
    	    options.inDither = false;
    	    options.inPurgeable = true;
    	    options.inInputShareable = true;
    	    options.inTempStorage = new byte[32 * 1024]; 
    		               
	    voice = (ImageView)findViewById(R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.garrapata, options); 	    
	    voice.setImageBitmap(bm);
	    
	    // play arguments are full volume on both channels, priority 0, no loop and rate 1.
	    // Returning false leaves the touch unconsumed.
	    voice.setOnTouchListener(new View.OnTouchListener() {
    	     
        public boolean onTouch(View v, MotionEvent event) {
        	if (hearAnimal != 0) {
    	 		csp2.play(hearAnimal, 1, 1, 0, 0, 1);
        		}
        	return false;
    }
});
	    
	    name = (Button)findViewById(R.id.name);
	    name.setClickable(true);
	    name.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {	
		    	if (sayName != 0) {
		       	    csp.play(sayName, 1, 1, 0, 0, 1);
		       	    }
		    }
	    });
	    
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new OnClickListener() {
	    @Override
	      public void onClick(View v) {	    
	     erase();
	    }
	});
}
   	    
    /**
     * Instead of the default finish, back opens the selector screen and then erases this one.
     */
    public void onBackPressed() {
    	Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
  		startActivity(openAnimal_selector_de);
  		
  		erase();
    	}   
    

	/**
	 * onPause and onStop only request garbage collection.
	 */
	@Override
    protected void onPause() {
	super.onPause();
	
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
		 * Frees what onCreate created, in this order: both pools, then the bitmap, which is also
		 * detached from the ImageView. The pools and bitmap are unusable afterwards.
		 */
		protected void erase() {
			 csp.release();
			 csp2.release();
			 
			 bm.recycle();
			 if (bm!=null) { 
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
