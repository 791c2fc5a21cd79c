/*
 * Shows one picture screen and, instead of a banner, a full-screen interstitial ad. The
 * interstitial starts loading before the layout is set, and its listener shows it once loaded
 * unless the activity is finishing. Two single-stream sound pools each hold one clip, played by a
 * touch on the image or a click on the name button. Navigation images and the Back key start
 * another activity by intent action and then call erase, which releases the pools, recycles the
 * bitmap and finishes unless onDestroy set destroying.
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

public class De5Osopo extends Activity {


	SoundPool csp, csp2;
	ImageView bktselect, back, fwd, close, voice;
	Button name;
	int sayName = 0;
	/**
	 * Sound IDs from SoundPool.load, checked for nonzero before each play.
	 */
	int hearAnimal = 0;
	Bitmap bm = null;
	private InterstitialAd interstitial;
	/**
	 * Set only in onDestroy; erase reads it to skip finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			// *******************************ADV**********************************
			// Create the interstitial adds
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			// Begin loading your interstitial.
		
		interstitial.loadAd(adRequest);

		// The listener drives display: the ad is shown from onAdLoaded, not right after loadAd.
		interstitial.setAdListener(new AdListener() {
			
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Once erase has called finish, isFinishing is true, so an ad that loads after
					// the user leaves is not shown.
					if (!De5Osopo.this.isFinishing()) showInterAd();
				}

			});
		setContentView(R.layout.de_5_osopolar);

		
		// One stream per pool, so the two clips need separate pools to play together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.osopolar_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.osopolar_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				// erase finishes this activity after the selector starts, removing it from the
				// back stack.
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent(""
						+ "vlad.lsc.DEOSO");
				startActivity(prev);
				erase();
			}
		});
				
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent(""
							+ "vlad.lsc.DEPANDA");
					startActivity(next);
					erase();
			}
		});
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    // 32 * 1024 = 32768-byte scratch buffer for decoding.
	    options.inTempStorage = new byte[32*1024];
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(
				getResources(), R.drawable.osopolar, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the touch for the view's own handling.
				return false;
			}
		});
		
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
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

		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Requests a collection only; the runtime may skip it.
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so it does not call finish again during destruction.
		destroying = true;
		erase();
	}
	
	/**
	 * Shared teardown for every exit path; the pools and bitmap cannot be reused afterwards.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	 // Shows the interstitial once it has finished loading.
    public void showInterAd() {
        // isLoaded guards against calling show before an ad is ready.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }

}
