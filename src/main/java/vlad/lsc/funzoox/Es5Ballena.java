/*
 * Displays one animal page: the picture plays the animal sound on touch, and the name button plays
 * the spoken name. Both sounds come from separate single-stream SoundPools filled in onCreate.
 * Navigation controls open the previous animal, the next animal or the selector through intent
 * actions and then call erase, as does the back key after opening the selector. erase releases
 * both pools and the bitmap and calls finish unless onDestroy has already set destroying.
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

public class Es5Ballena extends Activity {
	ImageView back;
	ImageView voice;
	Button name;
	/**
	 * Sample ID from csp.load, checked against 0 before each play.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	ImageView fwd;
	ImageView bktselect;
	/**
	 * Decoded picture, kept so that erase can recycle it.
	 */
	Bitmap bm = null;
	ImageView close;
	/**
	 * Set in onDestroy before erase so that the erase call made there skips finish.
	 */
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_ballena);

		// One stream each, so the spoken name and the animal sound use different pools.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.ballena_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ballena_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// The selector is requested before erase frees this screen's sounds and bitmap and
				// finishes it.
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESBABUINO");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESBISONTE");
				startActivity(next);
				erase();
			}

		});

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false; // Disable Dithering mode
		options.inPurgeable = true; // Tell to gc that whether it needs free
									// memory, the Bitmap can be cleared
		options.inInputShareable = true; // Which kind of reference will be used
											// to recover the Bitmap data after
											// being clear, when it will be used
											// in the future
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.ballena, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Volume 1 on both sides, priority 0, loop 0 for a single play, rate 1.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false does not consume the touch.
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}

		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Closes this screen through erase without starting another one.
				erase();
			}

		});

	}

	/**
	 * Back opens the selector, then erase finishes this screen.
	 */
	public void onBackPressed() {

		Intent openAnimal_selector_es = new Intent(
				"vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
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
		// Stopping also requests a collection, which is only a hint to the runtime.
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools, recycles the bitmap and removes it from the view, requests a
	 * collection, then finishes unless destroying.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the flag first stops the following erase from calling finish.
		destroying = true;
		erase();
	}

}
