/*
 * Shows one animal screen and also requests a full-screen interstitial ad as soon as it is
 * created. The ad is shown from the listener once it loads, unless the screen is already finishing
 * by then. The rest matches the other animal screens: touching the picture plays the animal sound,
 * the name button plays the spoken name, and the navigation buttons start other screens by intent
 * action and then call erase. erase releases the sounds and the bitmap and finishes the activity
 * unless onDestroy set destroying.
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

public class Es5Caballo extends Activity {
	ImageView fwd;
	ImageView back;
	ImageView bktselect;
	ImageView voice;
	ImageView close;
	Button name;
	SoundPool saySound;
	SoundPool animalSound;
	/**
	 * IDs from SoundPool.load; a value of 0 makes the matching handler skip play.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	// interstitial advert
	private InterstitialAd interstitial;
	/**
	 * Set in onDestroy before erase, so erase does not call finish during destruction.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// interstitial advert
		interstitial = new InterstitialAd(this);
		// The ad unit ID has to be set before loadAd is called.
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		// Loading finishes asynchronously, so this listener, attached after loadAd, is in place
		// before onAdLoaded can fire.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// If the user has already left through erase and finish before the load completes,
				// no ad is shown over a closing screen.
				if (!Es5Caballo.this.isFinishing()) showInterAd();
			}
		});

		setContentView(R.layout.es_5_caballo);
		// One stream per pool, so replaying a sound while it is still playing stops the earlier
		// stream.
		saySound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = saySound.load(this, R.raw.caballo_say, 1);
		animalSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = animalSound.load(this, R.raw.caballo_snd, 1);

		// animal selector button
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				// Starting the target first and then erasing means this screen finishes rather
				// than staying under the new one.
				startActivity(openAnimal_selector_es);
				erase();
			}
		});

		// back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESBURRO");
				startActivity(prev);
				erase();
			}
		});

		// forward button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESCABRA");
				startActivity(next);
				erase();
			}
		});

		// optimize heap method
		BitmapFactory.Options options = new BitmapFactory.Options();
		// use the best decoding options
		options.inDither = false;
		// Allows older platforms to purge the decoded pixels and decode them again when memory is
		// short.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// set 32 kb block of cache memory
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.caballo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					animalSound.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the touch unconsumed for the view's own handling.
				return false;
			}
		});

		// name button
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Full volume on both channels, priority 0, no loop and normal rate.
				if (sayName != 0)
					saySound.play(sayName, 1, 1, 0, 0, 1);
			}
		});

		// exit button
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
		// Back leads to the selector instead of plain finishing, and cleans up like the selector
		// button does.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Collection requests are hints only.
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void erase() {
		// Common teardown for every exit path. The interstitial is not touched here; only the
		// sounds and the bitmap are released.
		saySound.release();
		animalSound.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when onDestroy is the caller.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		// destroying is set before erase so that erase leaves finish out.
		erase();
	}

	// interstitial advert - shown once it has loaded
	public void showInterAd() {
		// Guards show so that it runs only when an ad is actually ready.
		if (interstitial.isLoaded())
			interstitial.show();
	}

}
