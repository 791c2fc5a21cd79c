/*
 * Shows the grillo screen, built like the neighbouring animal screens. onCreate loads the grillo
 * spoken name and the grillo_snd animal sample into two one-stream pools. It then decodes the
 * grillo drawable into bm on the background ImageView and attaches the handlers. Sounds play on
 * touch and on the name button once load has returned a nonzero id. The navigation handlers
 * (selector, forward, back and the back key) start the target screen and then call erase, which
 * releases the pools, recycles bm and finishes unless onDestroy has already set destroying.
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

public class De1Grillo extends Activity {
    
	/**
	 * Each pool is limited to one active stream.
	 */
	SoundPool csp, csp2;
	ImageView voice, bktselect, fwd, back, close;
	/**
	 * Ids from load; 0 until then, and play is skipped while 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	Button name;
	/**
	 * True only once onDestroy has begun; erase reads it to decide whether to call finish.
	 */
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_1_grillo);
        
      	csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		sayName = csp.load(this, R.raw.grillo_say_de,1);
		 
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		// Unlike the two screens before it, this one uses its own animal sample, grillo_snd,
		// rather than insect_snd.
		hearAnimal = csp2.load(this, R.raw.grillo_snd, 1);	       
         
		bktselect = (ImageView) findViewById(R.id.bktselect);       
        // The selector is launched before erase finishes this activity.
        bktselect.setOnClickListener(new OnClickListener() {
        @Override
	
        		 public void onClick(View v) {
        	 		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
        	 		startActivity(openAnimal_selector_de);
        	 		
        	 		erase();
        }
        });
            
    fwd = (ImageView) findViewById(R.id.fwd);
    // Forward goes to DEGRILLOTOPO, and De1GrilloTopo's back returns to DEGRILLO.
    fwd.setOnClickListener(new OnClickListener() {
    @Override
      public void onClick(View v) {
	 Intent next = new Intent("vlad.lsc.DEGRILLOTOPO");
     startActivity(next);
    	
      
     erase();
    }
});
	         
    		
    back = (ImageView) findViewById(R.id.back);
    // Back goes to DEGORGOJO.
    back.setOnClickListener(new OnClickListener() {
        @Override
   
        public void onClick(View v) 
       
    {
            Intent prev = new Intent("vlad.lsc.DEGORGOJO");
            startActivity(prev);
           
            erase();
		}
	});
   
    // Decode settings: no dithering, purgeable and input-sharing pixels, and a 32 * 1024 =
    // 32768-byte temporary buffer.
    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024]; 
		               
    voice = (ImageView)findViewById(R.id.bkground);
    bm = BitmapFactory.decodeResource(getResources(), R.drawable.grillo, options); 	    
    voice.setImageBitmap(bm);
    
    // Touch handler plays the animal sample at full volume with no loop; returning false does not
    // consume the event.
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
    // The name button plays csp's sample once at rate 1.
    name.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {	
	    	if (sayName != 0) {
	       	    csp.play(sayName, 1, 1, 0, 0, 1);
	       	    }
	    }
    });
    
    close = (ImageView) findViewById(R.id.salir);
    // Closing only runs erase, which ends the screen without opening a new one.
    close.setOnClickListener(new OnClickListener() {
    @Override
      public void onClick(View v) {
	   
     erase();
    }
});
}
   	    
    /**
     * The back key opens the selector and then erases this screen.
     */
    public void onBackPressed() {
    	Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
  		startActivity(openAnimal_selector_de);
  		
  		erase();
    	}    
    
    /**
     * These two lifecycle hooks do nothing besides requesting garbage collection.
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
		 * Releases both sound pools, recycles bm and clears it from the ImageView, then requests a
		 * collection.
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
			 // finish is skipped while onDestroy is running.
			 if (!destroying) finish();
		}
		
		@Override
		protected void onDestroy() {
		super.onDestroy();
			 destroying = true;
			 erase();
			 }
}
