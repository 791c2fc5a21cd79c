/*
 * Shows one animal page and also requests a child-directed interstitial ad that appears as soon as
 * it loads, unless the activity is already finishing. Touching the background image plays a fish
 * sound, and the name button plays the spoken name, each from its own one-stream SoundPool.
 * Selector, back and forward images start other screens by action string, then call erase to
 * release both pools, recycle the bitmap and finish. onDestroy sets destroying first, so erase
 * then skips finish.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Fr4PezAngel extends Activity {

	ImageView bktselect, back, fwd, close, voice;
	SoundPool csp;
	Bitmap bm;
	SoundPool csp2;
	/**
	 * Sample IDs from load; 0 means not loaded, and the listeners play nothing while an ID is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * Created and loaded in onCreate; shown only through showInterAd once loading reports success.
	 */
	private InterstitialAd interstitial;
	/**
	 * Only onDestroy sets this; erase checks it before calling finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The ad is requested before the layout is set, so loading runs while the page is being
		// built.
		interstitial = new InterstitialAd( this );
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
	        public void onAdLoaded() {
	           super.onAdLoaded();
	           // If the user has already left through erase, finish has been called and the ad is
	           // not shown over a closing screen.
	           if (!Fr4PezAngel.this.isFinishing()) showInterAd();
	        }
		});
		
		setContentView(R.layout.fr_4_pangel);

        // Two single-stream pools keep the name sound and the animal sound independent of each
        // other.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.pangel_say_fr, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}

		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent(
						"vlad.lsc.FRMORENA");
				startActivity(prev);

				erase();
			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRPBETTA");
				startActivity(next);

				erase();

			}

		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 KB scratch buffer for decoding; the purgeable and shareable flags let the system drop
		// the pixels and decode them again.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pangel, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Every touch event delivered here plays the sound, since the action is not
					// checked; returning false leaves the event unconsumed.
					csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
				}
				
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener( new OnClickListener() {
			public void onClick( View v ) {
				if (sayName != 0) {
					csp.play(sayName, 1f, 1f, 0, 0,
							1f);
				}
				
			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				erase();
				
			}

		});

	}

	@Override
	public void onBackPressed() {
		// The system back key returns to the selector, not the previous animal.
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);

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
	 * Shared teardown: after both pools are released and the bitmap is recycled and detached,
	 * nothing may play or draw, so this is the last call of each handler.
	 */
	protected void erase() {

		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc(); 
		
		if (!destroying) this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that erase does not call finish during destruction.
		destroying = true;
		erase();
	}

	/**
	 * Called from onAdLoaded; shows the interstitial only if it reports loaded and otherwise does
	 * nothing.
	 */
	public void showInterAd() {
        if (interstitial.isLoaded()) {
                interstitial.show();
        }

}

}
