/*
 * Shows one animal page: a full-screen picture that plays the animal's sound when touched, a
 * button that speaks the animal's name, and image buttons that open the previous page, the next
 * page or the selector, or just close. onCreate loads two single-stream SoundPools and decodes the
 * bitmap. Each navigation path starts its target activity by action string and then calls erase,
 * which releases both pools, recycles the bitmap and finishes. onDestroy sets destroying before
 * calling erase, so finish is skipped while the activity is already being torn down.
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

public class Es2Escinco extends Activity {

	/**
	 * csp holds only the spoken name and csp2 only the animal sound, so the two sounds are loaded
	 * and played independently.
	 */
	SoundPool csp, csp2;
	ImageView voice, close, bktselect, fwd, back;
	Bitmap bm;
	/**
	 * Sample IDs returned by load; the listeners skip play while an ID is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * Set only in onDestroy; erase reads it to decide whether to call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_escinco);

		// Arguments are at most 1 stream at a time, the music audio stream, and source quality 0.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.escinco_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The target is picked by action string, so it resolves through whichever activity
				// declares a matching intent filter.
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);

				// erase runs after startActivity, so the next page is already requested when this
				// one releases its sounds and finishes.
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.ESGECKO");
				startActivity(next);

				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESDRAGONBARBUDO");
				startActivity(prev);
				erase();

			}
		});

		// inPurgeable with inInputShareable lets older Android releases drop and re-decode the
		// pixel memory, and inTempStorage gives the decoder a 32 * 1024 = 32768 byte scratch
		// buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.escinco, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// play arguments: left and right volume 1, priority 0, loop 0 (play once), rate 1
				// (normal speed).
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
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
		// Back goes to the selector rather than to the previous animal page, then tears this page
		// down.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);

		erase();
	}

	protected void onPause() {
		super.onPause();
		// Both calls only request a collection; the runtime is free to ignore them.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Frees the page's sounds and picture, clears the image view, requests collection, then
	 * finishes unless onDestroy is the caller.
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
		// Must be set before erase runs so that erase does not call finish during destruction.
		destroying = true;
		erase();

	}
}
