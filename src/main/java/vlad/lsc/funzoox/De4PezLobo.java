/*
 * Shows one animal screen with a banner ad. The screen has a background picture that plays the
 * animal sound when touched, a button that speaks the animal's name, and image buttons that open
 * the previous animal, the next animal or the selector, or close the screen. onCreate builds all
 * of it. Every way out starts its target first and then calls erase, which frees the sounds and
 * the bitmap and finishes the activity.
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

public class De4PezLobo extends Activity {
	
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
     * Set only in onDestroy. It tells erase that the activity is already ending, so erase must not
     * call finish.
     */
    boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_plobo);
		//AdMob banner
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.plobo);
        layout.addView(advert);
        // From here on, advert refers to the layout's view with id adView. So loadAd, pause,
        // resume and destroy all act on that view, not on the one created above.
        advert = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        	.tagForChildDirectedTreatment(true)
            .build();
        advert.loadAd(adRequest);
        //Animal name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
 		// Each pool plays one stream at a time on the music stream, default
 		// quality. load returns the id that is later passed to play.
 		sayName = csp.load(this, R.raw.plobo_say_de, 1);
 		//Animal sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);	
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		// Go to Animal Selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
        // Each navigation listener calls startActivity before erase, because erase ends this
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
        		// The neighbouring screens are found by implicit intent action. These strings must
        		// match the actions declared for those activities.
        		Intent prev = new Intent("vlad.lsc.DEPLEON");
     		    startActivity(prev);
     		    erase();
        		}
     	});
     		//Go to next animal
     		fwd = (ImageView) findViewById(R.id.fwd);
     	    fwd.setOnClickListener(new View.OnClickListener() {
     	    	public void onClick(View arg0) {
     	    		Intent next = new Intent("vlad.lsc.DEPMANDA");
     				startActivity(next);
     	    		erase();
     	    	}
     	    });
     	    
     	BitmapFactory.Options options = new BitmapFactory.Options();
     	options.inDither = false;
     	options.inPurgeable = true;
     	options.inInputShareable = true;
     	// Decodes without dithering, with the purgeable and input-shareable flags set, and gives
     	// the decoder a 32 * 1024 = 32768 byte scratch buffer.
     	options.inTempStorage = new byte[32 * 1024];

		//Bitmap bkground of main screen
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.plobo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A zero id, the initial value, skips playback. The play arguments mean full left
				// and right volume, priority 0, no loop and normal rate 1.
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
	 * Back returns to the selector rather than to the previous animal, then closes this screen
	 * through erase.
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		 startActivity(openAnimal_selector_de);
		 erase();
		  }
	/**
	 * The ad is paused before the superclass pause. Both pause and stop then ask twice for garbage
	 * collection.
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
	 * Releases both sound pools, recycles the picture and clears the image view. The null check
	 * skips the bitmap step when decoding produced nothing.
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
		// When erase is called from a listener or a back press, finish leads later to onDestroy,
		// which runs erase a second time with destroying set.
		if (!destroying) finish();	
	}
	/**
	 * The ad is destroyed before the superclass call. The flag must be set before erase so that
	 * finish is not requested during destruction.
	 */
	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
		}
}
