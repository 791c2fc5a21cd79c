/*
 * Shows one animal screen with a full-screen ad: a touchable picture plays the animal's sound, and
 * a name button plays the spoken name, each from its own single-stream SoundPool. onCreate first
 * starts loading an interstitial, then loads both clips and the picture and wires the controls.
 * The ad listener shows the interstitial when it arrives, unless the activity is finishing. Every
 * exit path calls erase, which releases the pools, recycles the bitmap, empties the view and
 * finishes unless onDestroy is running.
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

public class Ro5Caballo extends Activity {
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;

	Button name;
	ImageView close, back, fwd, voice, bktselect;
	Bitmap bm = null;
	/**
	 * Interstitial requested in onCreate; it is shown from onAdLoaded through showInterAd.
	 */
	private InterstitialAd interstitial;
	/**
	 * Set by onDestroy so that erase skips finish() when the activity is already going away.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Interstitial ad, shown as soon as it has loaded
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				// Loading is asynchronous, so the user may already have left; isFinishing() keeps
				// the ad from appearing over a screen that is closing.
				if (!Ro5Caballo.this.isFinishing()) showInterAd();
			}

		});

		// The layout is set after the ad setup, so the interstitial request does not depend on any
		// view.
		setContentView(R.layout.ro_5_caballo);

		// Voice
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		sayName = csp.load(this, R.raw.caballo_say_ro, 1);

		// Sounds
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// Each load returns an id at once while decoding runs in the background; the id stays 0
		// until load returns one.
		hearAnimal = csp2.load(this, R.raw.caballo_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent(
						"vlad.lsc.ANIMALSELECTORRO");
				// The selector starts before erase releases this screen and finishes it.
				startActivity(openAnimal_selector_ro);

				erase();

			}

		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The previous and next controls start their screens by intent action, then erase
				// finishes this one.
				Intent prev = new Intent("vlad.lsc.ROBURRO");
				startActivity(prev);

				erase();

			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROCABRA");
				startActivity(next);

				erase();

			}
		});

		// Bitmap Recycler
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false; // Disable Dithering
		options.inPurgeable = true; // Tell to gc that whether it needs free
									// memory, the Bitmap can be cleared
		options.inInputShareable = true; // Which kind of reference will be used
											// to recover the Bitmap data after
											// being clear, when it will be used
											// in the future
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		// Decodes with a 32 * 1024 = 32768-byte scratch buffer; bm keeps the bitmap so that erase
		// can recycle it.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.caballo,
				options);
		voice.setImageBitmap((bm));

		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The sound plays for every touch event delivered, at full volume with no loop and
				// rate 1.0. Returning false leaves the event unconsumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, (float) 1.0);

				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);

		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, (float) 1.0);

			}

		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Close tears down and finishes without opening another screen.
				erase();

			}

		});

	}

	@Override
	public void onBackPressed() {
		// Back opens the selector instead of the previous animal; super is not called, so erase
		// finishes the activity.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);

		erase();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clear Memory
		System.gc();
		// Only requests a collection; nothing is released on pause or stop.
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clear Memory
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * The sound pools and bitmap are freed first, the view is emptied so that it stops referring
	 * to the recycled bitmap, and then finish() runs unless destruction is already under way.
	 */
	protected void erase() {
		csp.release();
		csp2.release();

		// Clear The Bitmaps
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}

		// Clear Memory
		System.gc();
		Runtime.getRuntime().gc();

		if (!destroying) finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that its finish() is skipped.
		destroying = true;
		erase();
	}

	public void showInterAd() {
		// Shows the ad only if loading has completed; otherwise it does nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
