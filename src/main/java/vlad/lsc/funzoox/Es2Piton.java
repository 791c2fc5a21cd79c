/*
 * Shows one animal screen with a touchable picture that plays an animal sound, a name button that
 * plays a spoken clip, a large banner ad, and controls that open the previous, next or selector
 * screen by intent action. onCreate wires everything and loads two clips into separate SoundPools,
 * keeping their sample IDs in fields the handlers check before playing. Every navigation control,
 * Back, the close control and onDestroy end in erase, which releases the pools, recycles the
 * picture and calls finish unless the destroying flag is set. The ad view follows onPause,
 * onResume and onDestroy.
 */
package vlad.lsc.funzoox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Es2Piton extends Activity {



	ImageView voice, bktselect, fwd, back, close;

	Button name;

	private AdView advert;

	/**
	 * Two single-stream pools let the spoken name and the animal sound play together; a second
	 * play on one pool may cut off that pool's current clip.
	 */
	SoundPool csp;
	SoundPool csp2;

	/**
	 * Stays 0 until load returns an ID, and 0 makes the click handler skip play.
	 */
	int sayName = 0;

	int hearAnimal = 0;

	Bitmap bm;
	/**
	 * True only once onDestroy is running, which keeps erase from calling finish a second time.
	 */
	boolean destroying = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.es_2_piton);

		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout advertLayout = (RelativeLayout) findViewById(R.id.piton);
		advertLayout.addView(advert);

		advert = (AdView) findViewById(R.id.adView);

		// The request is tagged for child-directed treatment before the ad loads.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

		advert.loadAd(adRequest);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.piton_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.boa_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);

		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Starting the selector before erase lets it take this screen's place once finish
				// removes it.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();

			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);

		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESRANA");
				startActivity(next);
				erase();

			}

		});

		back = (ImageView) findViewById(R.id.back);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESMDGILA");
				startActivity(prev);
				erase();

			}

		});

		// Scratch buffer of 32768 bytes for decoding; no dithering, and purgeable pixels with
		// shareable input.
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.piton, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent me) {
				// Fires for each touch event the listener sees; returning false lets the event
				// pass on unconsumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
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

			@Override
			public void onClick(View v) {

				// No activity is started, so finishing reveals whatever activity lies below on the
				// back stack.
				erase();

			}

		});
	}

	@Override
	public void onBackPressed() {
		// Back is overridden to always go to the selector rather than the previous screen.
		Intent openAnimal_selector_es = new Intent(
				"vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}

	@Override
	protected void onPause() {
		// The ad is paused ahead of super.onPause and resumed after super.onResume.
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
	 * Releases both pools and recycles the bitmap, then clears the image view, requests garbage
	 * collection and finishes unless destroying is true.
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
		if (!destroying) finish();
	}
@Override
protected void onDestroy() {
	advert.destroy();
	super.onDestroy();
	destroying = true;
	erase();
	
}
}
