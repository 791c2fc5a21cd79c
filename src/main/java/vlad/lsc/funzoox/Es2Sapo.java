/*
 * Shows one animal screen: the picture plays the animal sound on touch, the name button plays a
 * spoken clip, and controls start the previous, next or selector screen by intent action. onCreate
 * puts each clip in its own SoundPool and stores the sample IDs that gate playback in the
 * handlers. Navigation, Back, the close control and onDestroy all end in erase, which releases the
 * pools, recycles the decoded bitmap and finishes the activity unless onDestroy has already set
 * destroying.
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

public class Es2Sapo extends Activity {



	ImageView voice, bktselect, fwd, back, close;

	Button name;

	/**
	 * A pool per clip with one stream each, so the clips overlap while a repeat on one pool may
	 * stop its running clip.
	 */
	SoundPool csp;
	SoundPool csp2;

	/**
	 * Initial 0 makes the click handler skip play until onCreate stores the ID from load.
	 */
	int sayName = 0;

	int hearAnimal = 0;

	Bitmap bm;
	/**
	 * Set before onDestroy calls erase so that erase skips finish.
	 */
	boolean destroying = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.es_2_sapo);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.sapo_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.sapo_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);

		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selector is started before erase finishes this screen, so it replaces it.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();

			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);

		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESTORTUGA");
				startActivity(next);
				erase();

			}

		});

		back = (ImageView) findViewById(R.id.back);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESSALAMANDRA");
				startActivity(prev);
				erase();

			}

		});

		// Decodes the picture through a 32768-byte scratch buffer, without dithering and with
		// purgeable, shareable data.
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.sapo, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent me) {
				// Returns false so the event stays unconsumed; play is full volume, priority 0, no
				// loop, rate 1.0.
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

				// Finishes without a new screen, so the activity underneath shows again.
				erase();

			}

		});
	}

	@Override
	public void onBackPressed() {
		// Back always opens the selector instead of the default previous activity.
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
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases the pools, recycles and detaches the bitmap, requests collection, and finishes
	 * unless destroying is set.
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
	super.onDestroy();
	destroying = true;
	erase();
	
}
}
