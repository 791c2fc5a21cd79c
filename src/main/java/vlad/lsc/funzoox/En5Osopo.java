/*
 * Shows one animal page and an interstitial ad that appears as soon as it loads, unless the user
 * has already left. Touching the full-screen picture plays the animal sound, and the name button
 * plays the spoken name, each from its own sound pool. The toolbar starts the previous page
 * (vlad.lsc.ENOSO), the next page (vlad.lsc.ENPANDA) or the selector page, then calls erase to
 * release the pools, recycle the picture and finish. onDestroy sets destroying before calling
 * erase, so the cleanup is shared without a second finish.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class En5Osopo extends Activity{

	ImageView fwd, back, voice, bktselect, close;
	SoundPool csp, csp2;
	int sayName = 0, hearAnimal = 0;
	Button name;
	/**
	 * Created and loaded in onCreate; showInterAd shows it once it is loaded.
	 */
	private InterstitialAd interstitial;
	Bitmap bm = null;
	/**
	 * Set only in onDestroy; erase checks it before finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//interstitial	
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// tagForChildDirectedTreatment(true) marks the request as child-directed.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		// The load finishes later, so the ad appears through this callback and not inline in
		// onCreate.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// If the user has already gone forward, back or closed, erase has called finish
				// and isFinishing is true, so no ad opens over a page that is going away.
				if (!En5Osopo.this.isFinishing()) showInterAd();	
			}	

		});

		// The layout is set after the ad request; the ad only appears through the listener.
		setContentView(R.layout.en_5_osopolar);

		// One stream per pool, so the spoken name and the animal sound can play together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.osopolar_say_en, 1);

		csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.osopolar_snd, 1);

		//Toolbar
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENOSO");
				startActivity(prev);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENPANDA");
				startActivity(next);
				erase();
			}
			
		});

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;                    
		opts.inPurgeable = true;                  
		opts.inInputShareable = true;             
		// 32768-byte scratch buffer for this decode.
		opts.inTempStorage = new byte[32768];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.osopolar, opts);
		voice.setImageBitmap (bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// No action filter: a tap's down and up events each call play; returning false
				// does not consume the event.
				if (hearAnimal != 0) {
					// Full volume on both sides, priority 0, play once, normal rate.
					csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
				}
				return false;
			}
		});

		// get name
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);

		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1f, 1f, 0, 0, 1f);
				} // end if

			}// end onClick
		});// end on click listener

		//close button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();
			}
		});
		
	}// end onCreate

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_en = new Intent(
				"vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en); 
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These only request a collection; the runtime may not run one.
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
	 * Shared cleanup for every way out of the page, including onDestroy.
	 */
	protected void erase() {
		csp.release();
		csp2.release();

		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();

		// finish is skipped when called from onDestroy.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must precede erase so erase does not call finish.
		destroying = true;
		erase();
	}
	
	public void showInterAd() {
		// isLoaded is checked before show, so this call does nothing until the load has completed.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
