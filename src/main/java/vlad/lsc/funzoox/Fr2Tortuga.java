/*
 * Shows one animal screen that also loads an interstitial ad and shows it as soon as it arrives,
 * if the activity is not finishing. The name button and picture touch each play their own sound.
 * The back, forward and selector buttons start another screen by action string and then call
 * erase. erase releases the sounds and bitmap and finishes the activity; during onDestroy it skips
 * finish because of the destroying flag.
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

public class Fr2Tortuga extends Activity {

	ImageView back, fwd, voice, close, bktselect;
	Button name;
	Bitmap bm;
	int sayName = 0;
	int hearAnimal = 0;
	private InterstitialAd interstitial;
	SoundPool csp;
	SoundPool csp2;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_2_tortuga);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// The ad request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				// When the ad finishes loading, it is shown only if the activity is not already
				// closing. This avoids showing it over a screen the user has left.
				if (!Fr2Tortuga.this.isFinishing()) showInterAd();
			}
		});
		// Name and animal sound get separate single-stream pools so they can play at once.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(Fr2Tortuga.this, R.raw.tortuga_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(Fr2Tortuga.this, R.raw.tortuga_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Forward opens FRALIGATOR and back opens FRSAPO.
				Intent next = new Intent("vlad.lsc.FRALIGATOR");
				startActivity(next);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRSAPO");
				startActivity(prev);
				erase();
			}

		});
		
		// Decoding uses a 32 KB scratch buffer and no dithering. The purgeable flags are ignored
		// on newer Android versions.
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tortuga,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A 0 ID means load has not been called. A touch soon after opening may still
				// reach a sound that is not ready, since loading is asynchronous.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// The touch is left unconsumed for the view's own handling.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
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
		Intent openAnimal_selector_fr = new Intent(
				"vlad.lsc.ANIMALSELECTORFR");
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
	 * Releases the pools, recycles the bitmap and detaches it from the view, then requests garbage
	 * collection. finish runs only when not called from onDestroy.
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
		// destroying must be set before erase so teardown does not call finish.
		destroying = true;
		erase();
	}
	
	/**
	 * Called from the ad listener. It shows the interstitial only when isLoaded reports it ready,
	 * and otherwise does nothing.
	 */
	public void showInterAd(){
		if(interstitial.isLoaded()){
			interstitial.show();
		}
		
	}
}
