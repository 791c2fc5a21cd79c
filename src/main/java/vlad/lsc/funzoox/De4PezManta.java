/*
 * Shows one animal screen without an ad. The background picture plays the animal sound when
 * touched, a button plays the spoken name, and image buttons open the previous animal, the next
 * animal or the selector, or close the screen. Every exit starts its target and then calls erase,
 * which releases the pools and the bitmap. erase finishes the activity unless onDestroy has
 * already set destroying.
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
import android.widget.Button;
import android.widget.ImageView;

public class De4PezManta extends Activity {

	ImageView voice;
    Button name;
    ImageView close;
    ImageView back;
    ImageView fwd;
    ImageView bktselect;

    Bitmap bm;
    SoundPool csp;
    SoundPool csp2;
    int sayName = 0;
    int hearAnimal = 0;
    /**
     * Set in onDestroy, so that erase then frees resources without calling finish again.
     */
    boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.de_4_pmanta);
	//Animal name
    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pmanta_say_de, 1);
		//Animal sound
	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);	
	hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
	// Go to Animal Selector
	 bktselect = (ImageView) findViewById(R.id.bktselect);
	    // The selector is started before erase, because erase ends this activity.
	    bktselect.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View arg0) {
	     		//Animal_selector class
	    		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	 		    startActivity(openAnimal_selector_de);
	 		    erase();
	    		}
	 	});
	// Go back to prev animal
    back = (ImageView) findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View arg0) {
    		// The neighbouring screens are chosen only by these action strings, through implicit
    		// intents.
    		Intent prev = new Intent("vlad.lsc.DEPMANDA");
 		    startActivity(prev);
 		    erase();
    		}
 	});
 		//Go to next animal
 		fwd = (ImageView) findViewById(R.id.fwd);
 	    fwd.setOnClickListener(new View.OnClickListener() {
 	    	public void onClick(View arg0) {
 	    		Intent next = new Intent("vlad.lsc.DEPMARIP");
 				startActivity(next);
 	    		erase();
 	    	}
 	    });
 	    
 	BitmapFactory.Options options = new BitmapFactory.Options();
 	options.inDither = false;
 	options.inPurgeable = true;
 	options.inInputShareable = true;
 	// Dithering is off, the purgeable and input-shareable flags are on, and 32 * 1024 bytes of
 	// scratch storage are given to the decoder.
 	options.inTempStorage = new byte[32 * 1024];

	//Bitmap bkground of main screen
	voice = (ImageView) findViewById(R.id.bkground);
	bm = BitmapFactory.decodeResource(getResources(), R.drawable.pmanta, options);
	voice.setImageBitmap(bm);
	voice.setOnTouchListener(new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// An id of 0, the initial value, skips playback. Otherwise the sound plays at volume 1
			// on each side, with priority 0, no repeat and rate 1.
			if (hearAnimal != 0) 
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
			return false;
		}	
	});
	//Animal name 
	name = (Button) findViewById(R.id.name);
	name.setClickable(true);
	name.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				if (sayName != 0) 
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
	});
		//Close
	close = (ImageView) findViewById(R.id.salir);
	close.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				erase();
				}
	});
}
/**
 * The back key goes to the selector rather than to the previous animal.
 */
@Override
public void onBackPressed() {
	Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	 startActivity(openAnimal_selector_de);
	 erase();
	  }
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
 * Shared by every exit and by onDestroy. The bitmap is recycled and removed from the view only
 * when decoding produced one.
 */
protected void erase() {
	csp.release();
    csp2.release();
    if ((bm != null)) {
        bm.recycle();
		voice.setImageBitmap(null);
    }
    System.gc();
    Runtime.getRuntime().gc();
	if (!destroying) finish();	
}
/**
 * The flag must change before erase runs, so that erase skips finish here.
 */
@Override
protected void onDestroy() {
	super.onDestroy();
	destroying = true;
	erase();
	}
}
