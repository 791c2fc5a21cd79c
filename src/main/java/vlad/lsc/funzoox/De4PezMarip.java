/*
 * Shows one animal screen without ads. The background picture plays the animal sound on touch, the
 * name button plays the spoken name, and image buttons move to the previous animal, the next
 * animal or the selector, or close the screen. onCreate wires all the listeners. Each exit starts
 * its target and then calls erase to release both pools and the bitmap. erase finishes the
 * activity only while destroying is still false.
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

public class De4PezMarip extends Activity {
	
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
     * Becomes true only in onDestroy. From then on erase frees resources without asking to finish.
     */
    boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_pmariposa);
		//Animal name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
 		// Each pool plays one stream at a time on the music stream type. The id returned
 		// here is later passed to play.
 		sayName = csp.load(this, R.raw.pmariposa_say_de, 1);
 		//Animal sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);	
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		// Go to Animal Selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
        // Order matters in each navigation listener: startActivity comes first, because erase then
        // finishes this screen.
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
        		// These are implicit intent actions, so they must match the actions declared for
        		// the neighbouring activities.
        		Intent prev = new Intent("vlad.lsc.DEPMANTA");
     		    startActivity(prev);
     		    erase();
        		}
     	});
     		//Go to next animal
     		fwd = (ImageView) findViewById(R.id.fwd);
     	    fwd.setOnClickListener(new View.OnClickListener() {
     	    	public void onClick(View arg0) {
     	    		Intent next = new Intent("vlad.lsc.DEPMARTILLO");
     				startActivity(next);
     	    		erase();
     	    	}
     	    });
     	    
     	BitmapFactory.Options options = new BitmapFactory.Options();
     	options.inDither = false;
     	options.inPurgeable = true;
     	options.inInputShareable = true;
     	// The decode uses no dithering, sets the purgeable and input-shareable flags, and has a
     	// 32768 byte scratch buffer.
     	options.inTempStorage = new byte[32 * 1024];

		//Bitmap bkground of main screen
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pmariposa, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the id is still its initial 0, nothing plays. Otherwise the sound plays
				// once at full volume on both sides, with priority 0 and rate 1.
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
	 * Back goes to the selector, then erase closes this screen.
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
	 * Releases both pools and recycles the picture, then clears the view so it no longer holds the
	 * recycled bitmap. A null bitmap skips that step.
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
		// A finish from this point later reaches onDestroy, which calls erase again with
		// destroying already true.
		if (!destroying) finish();	
	}
	/**
	 * destroying is set before erase so that the repeated cleanup does not call finish.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
		}
}
