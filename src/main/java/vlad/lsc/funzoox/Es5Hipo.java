/*
 * Shows one animal screen: a full-screen picture plays the animal's sound when touched, and a name
 * button plays the spoken name, each from its own one-stream sound pool. onCreate loads both
 * clips, decodes the picture and wires up the selector, previous, next and close controls.
 * Navigation starts the target by action string and then calls erase, which releases the pools,
 * recycles the bitmap and finishes this screen so the new one replaces it. onDestroy sets
 * destroying first, so its erase call skips finish.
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

public class Es5Hipo extends Activity {

	SoundPool csp;
	SoundPool csp2;
	Button name;
	
	ImageView close;
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
	/**
	 * Set only in onDestroy, so erase can leave out finish during destruction.
	 */
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    super.onCreate(savedInstanceState);
    setContentView(R.layout.es_5_hipo);

    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    // load returns a nonzero ID asynchronously. The field starts at 0, and the handlers check for
    // that before playing.
    sayName = csp.load(this, R.raw.hipo_say, 1);
    
    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    hearAnimal = csp2.load(this, R.raw.hipo_snd, 1);

    bktselect = (ImageView) findViewById (R.id.bktselect);
   	bktselect.setOnClickListener (new OnClickListener() {
      
  		@Override
  		public void onClick(View v) {
  			// This is an implicit intent resolved by action. Starting it before erase lets the
  			// selector take this screen's place.
  			Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			startActivity(openAnimal_selector_es);            

  			erase();
  			
  		}
  	});
  	
    back = (ImageView) findViewById (R.id.back);
	back.setOnClickListener (new OnClickListener() {
	      
		@Override
		public void onClick(View v) {
			// Opens the previous animal. The next handler opens the following one in the same
			// order.
			Intent prev = new Intent("vlad.lsc.ESHIENA");
			startActivity(prev);            

			erase();
			
		}
	});
	
	fwd = (ImageView) findViewById (R.id.fwd);	
	fwd.setOnClickListener (new OnClickListener() {
	      
		@Override
		public void onClick(View v) {
			Intent next = new Intent("vlad.lsc.ESHORMIGUERO");
			startActivity(next);            

			erase();
			
		}
	});
  
	final Options options = new Options();
	options.inDither = false;
	options.inPurgeable = true;
	options.inInputShareable = true;
	// 32 * 1024 = 32768 bytes of scratch space for the decoder.
	options.inTempStorage = new byte[32 * 1024];
	
    
	voice = (ImageView) findViewById(R.id.bkground);
	bm = BitmapFactory.decodeResource(getResources(), R.drawable.hipo, options);
	voice.setImageBitmap(bm);
			
	voice.setOnTouchListener(new OnTouchListener() {
	      @Override
	      public boolean onTouch(View v, MotionEvent ev) {
	    	// Every touch event this listener receives plays the clip, because no action is
	    	// checked. Returning false leaves the event unconsumed.
	    	if (hearAnimal != 0) {
	    	    	csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	    	    	}

			return false;
	      }
	    });
    
    name = (Button) findViewById (R.id.name);
    name.setClickable(true);
  	name.setOnClickListener (new OnClickListener() {
        
    	@Override
		public void onClick(View v) {
			if (sayName != 0) {
		    	csp.play(sayName, 1, 1, 0, 0, 1);
			}
    	}
  	});
          
    close = (ImageView) findViewById (R.id.salir);
  	close.setOnClickListener (new OnClickListener() {
        
    	@Override
		public void onClick(View v) {
			erase();        
    	}
  	});
}    

	@Override
	public void onBackPressed() {
    
    	// Back always leads to the selector instead of the previous screen on the stack.
    	Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);            
		erase();
	}
    

	@Override
    protected void onPause() {
        super.onPause();
        // These calls only request a collection; the runtime may skip it.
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
     * Releases both pools and recycles the bitmap, so neither can be used afterwards. It then
     * calls finish unless onDestroy is the caller.
     */
    protected void erase () {
        csp.release();
        csp2.release();
    	
		bm.recycle();
		  if (bm != null) {
			  voice.setImageBitmap(null);
		  }               
          
        System.gc();
        Runtime.getRuntime().gc();
        if (!destroying) finish();
    }	
			
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Set before erase so that erase skips finish.
    	destroying = true;
    	erase();
        }			
  
    int sayName = 0;
    int hearAnimal = 0;
    Bitmap bm = null;
  
}
