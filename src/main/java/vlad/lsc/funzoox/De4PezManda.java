/*
 * Shows one animal screen with no ad. Touching the background picture plays the animal sound, the
 * name button plays its spoken name, and image buttons go to the previous animal, the next animal
 * or the selector, or close the screen. Each exit first starts its target activity and then calls
 * erase, which releases the sound pools and the bitmap. erase finishes the activity unless
 * onDestroy has already set destroying.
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

public class De4PezManda extends Activity {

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
     * True only once onDestroy has begun. It keeps erase from calling finish while the activity is
     * being destroyed.
     */
    boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_pmandarin);
        //Animal name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
 		sayName = csp.load(this, R.raw.pmandarin_say_de, 1);
 		//Animal sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);	
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		// Go to Animal Selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
        // Starting the next activity must come before erase, since erase finishes this one.
        bktselect.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0) {
        		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
     		    startActivity(openAnimal_selector_de);
     		    erase();
        		}
     	});
		// Go back to prev animal
		back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0) {
        		// These actions are resolved as implicit intents, so they must match the actions
        		// registered for the neighbouring screens.
        		Intent prev = new Intent("vlad.lsc.DEPLOBO");
     		    startActivity(prev);
     		    erase();
        		}
     	});
     		//Go to next animal
     		fwd = (ImageView) findViewById(R.id.fwd);
     	    fwd.setOnClickListener(new View.OnClickListener() {
     	    	public void onClick(View arg0) {
     	    		Intent next = new Intent("vlad.lsc.DEPMANTA");
     				startActivity(next);
     	    		erase();
     	    	}
     	    });
     	    
     	BitmapFactory.Options options = new BitmapFactory.Options();
     	options.inDither = false;
     	options.inPurgeable = true;
     	options.inInputShareable = true;
     	// The picture is decoded undithered, with the purgeable and shareable flags set, using a
     	// 32768 byte temporary buffer.
     	options.inTempStorage = new byte[32 * 1024];

		//Bitmap bkground of main screen
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pmandarin, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Playback is skipped while the id still holds its initial 0. Otherwise the sound
				// plays once at full volume on both channels, with priority 0 and rate 1.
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
	 * Back always leads to the selector, not to the previous animal.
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
	 * Frees both pools and the bitmap, and detaches the bitmap from the view. The bitmap step runs
	 * only if decoding returned a picture.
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
	 * destroying is set before erase so that the second pass through erase skips finish.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
		}
}
