/*
 * Shows the iguana page and also loads a full-screen interstitial ad, tagged for child-directed
 * treatment, that appears as soon as it loads unless the page is already finishing. Touching the
 * picture plays the reptile sound, the name button speaks the name, and the arrows lead back to
 * the gecko page or on to the Komodo page. Each navigation path starts its target by action string
 * and calls erase, which releases the sounds and bitmap and finishes. onDestroy sets destroying
 * before erase, so finish is not called during teardown.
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

public class Es2Iguana extends Activity {

	/**
	 * csp plays the spoken name, csp2 the animal sound; each is a separate single-stream pool.
	 */
	SoundPool csp, csp2;
	ImageView voice, close, bktselect, fwd, back;
	Bitmap bm;
	/**
	 * Sound IDs from load; play is skipped while an ID is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * Full-screen ad created, requested and listened to in onCreate, and shown through
	 * showInterAd.
	 */
	private InterstitialAd interstitial;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_iguana);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The request is tagged for child-directed treatment before it is built.
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();
		// Loading is asynchronous; the result arrives later through the listener set below.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The isFinishing check stops the ad from being shown once the user has already
				// left this page through erase.
				if (!Es2Iguana.this.isFinishing()) showInterAd();
			}
		});

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.iguana_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The same shared reptile_snd resource is used as on the skink page.
		hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);

				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Forward leads to the Komodo page; back leads to the gecko page.
				Intent next = new Intent("vlad.lsc.ESKOMODOD");
				startActivity(next);

				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESGECKO");
				startActivity(prev);
				erase();

			}
		});

		// Purgeable, input-shareable decoding with a 32 * 1024 = 32768 byte temp buffer, to limit
		// bitmap memory on older Android releases.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.iguana, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// play at volume 1 on both channels, priority 0, played once (loop 0), at normal
				// rate 1.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				// Not consuming the touch lets the view's default handling still run.
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);

			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				erase();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back leads to the selector instead of the previous animal page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);

		erase();
	}

	protected void onPause() {
		super.onPause();
		// Only hints to the runtime; a collection may or may not follow.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools and the bitmap, clears the image view, asks for a collection and calls
	 * finish unless destroying is set.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that erase does not call finish during destruction.
		destroying = true;
		erase();

	}

	/**
	 * Shows the ad only when isLoaded is true, so a call made before loading completes does
	 * nothing.
	 */
	public void showInterAd() {

		if (interstitial.isLoaded()) {
			interstitial.show();

		}
	}
}
