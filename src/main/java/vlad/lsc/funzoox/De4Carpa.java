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

public class De4Carpa extends Activity {

	ImageView back, fwd, close, bktselect, voice;
	Bitmap bm;
	Button name;

	SoundPool csp, csp2;

	int sayName = 0;
	int hearAnimal = 0;

	private InterstitialAd interstitial;
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_carpa);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();
		// loadAd completes asynchronously, and the listener set next decides what happens once the
		// ad arrives.
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				// The ad is shown only while the activity is not finishing, so it does not appear
				// after erase has already called finish.
				if (!De4Carpa.this.isFinishing()) showInterAd();
			}
		});

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.carpa_say_de, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.DECANGREJO");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.DEDRAGONDM");
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder gets a 32768-byte scratch buffer; inPurgeable and inInputShareable only take
		// effect on older Android releases.
		options.inTempStorage = new byte[32768];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.carpa, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// play uses volume 1 on both channels, priority 0, no loop and normal rate, and is
				// skipped while the sound ID is still 0.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				return false;
			}

		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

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

	/** Called when back key is pressed. */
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

		csp.release();
		csp2.release();
		bm.recycle();

		if (bm != null)
			voice.setImageBitmap(null);

		System.gc();
		Runtime.getRuntime().gc();
		// finish runs only for user-triggered teardown; during onDestroy, destroying is already
		// true.
		if (!destroying) finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}

	/**
	 * Calls show only when isLoaded reports a finished load; otherwise it does nothing.
	 */
	public void showInterAd() {

		if (interstitial.isLoaded()) {

			interstitial.show();

		}

	}
}
