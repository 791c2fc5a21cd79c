/*
 * Shows one animal screen with a banner ad. Touching the background picture plays the animal
 * sound, the name button plays the spoken name, and image buttons open the previous animal, the
 * next animal or the selector, or close the screen. Each exit starts its target and then calls
 * erase, which frees both sound pools and the bitmap. erase finishes the activity unless onDestroy
 * has already set destroying.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class De4PezMartillo extends Activity {

    private AdView advert;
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
     * Set only in onDestroy, so that erase skips finish during destruction.
     */
    boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_pmartillo);
		//AdMob banner
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.martillo);
        layout.addView(advert);
        // advert is reassigned here to the layout's view with id adView. That view is the one that
        // loads, pauses, resumes and is destroyed.
        advert = (AdView) findViewById(R.id.adView);
        // Requests are marked for child-directed treatment.
        AdRequest adRequest = new AdRequest.Builder()
        	.tagForChildDirectedTreatment(true)
            .build();
        advert.loadAd(adRequest);
        //Animal name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
 		sayName = csp.load(this, R.raw.tibmartillo_say_de, 1);
 		//Animal sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);	
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		// Go to Animal Selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
        // Each navigation listener starts the target before erase, since erase finishes this
        // activity.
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
        		// The neighbouring screens are reached by implicit intent action. These strings
        		// must match the actions registered for those activities.
        		Intent prev = new Intent("vlad.lsc.DEPMARIP");
     		    startActivity(prev);
     		    erase();
        		}
     	});
     		//Go to next animal
     		fwd = (ImageView) findViewById(R.id.fwd);
     	    fwd.setOnClickListener(new View.OnClickListener() {
     	    	public void onClick(View arg0) {
     	    		Intent next = new Intent("vlad.lsc.DEPOSCAR");
     				startActivity(next);
     	    		erase();
     	    	}
     	    });
     	    
     	BitmapFactory.Options options = new BitmapFactory.Options();
     	options.inDither = false;
     	options.inPurgeable = true;
     	options.inInputShareable = true;
     	// Decodes undithered, with the purgeable and input-shareable flags set, using a 32 * 1024
     	// = 32768 byte temporary buffer.
     	options.inTempStorage = new byte[32 * 1024];

		//Bitmap bkground of main screen
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tibmartillo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Skips playback while the id is still 0. Otherwise the sound plays once at full
				// left and right volume, with priority 0 and normal rate 1.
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
	 * Back leads to the selector rather than to the previous animal.
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		 startActivity(openAnimal_selector_de);
		 erase();
		  }
	/**
	 * The ad pauses before the superclass pause, and onResume resumes it after the superclass
	 * resume.
	 */
	@Override
	protected void onPause() {
		advert.pause();
		super.onPause();
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	@Override
	protected void onResume() {
		super.onResume();
		advert.resume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	    Runtime.getRuntime().gc();
	}	
	/**
	 * Frees the pools and the bitmap, and clears the view's image. The bitmap step is skipped when
	 * decoding returned null.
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
		// After this finish, onDestroy later calls erase a second time with destroying set.
		if (!destroying) finish();	
	}
	/**
	 * The ad is destroyed before the superclass call. The flag is set before erase so that finish
	 * is not requested again.
	 */
	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
		}
}
