/*
 * Runs one animal screen: touching the picture plays a shared creature sound, the name button
 * plays a spoken name, and image buttons go back, forward, to a selector or close. onCreate loads
 * two single-stream sound pools and decodes the picture into the background view. Every way out
 * calls erase(), which frees the pools and the bitmap and then finishes the activity, unless
 * onDestroy, which sets a flag first, is the caller.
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

public class Es4Langosta extends Activity {

	ImageView voice, close, bktselect, back, fwd;

	Button name;

	/**
	 * The name and the creature sound use separate pools so they can sound together; each pool
	 * allows one stream, so a repeated tap restarts that control's sound.
	 */
	SoundPool csp, csp2;

	Bitmap bm;
	/**
	 * These hold the sound IDs from SoundPool.load; the handlers play only when the ID is
	 * non-zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * onDestroy sets this so that erase() does not call finish() during destruction.
	 */
	boolean destroying = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.es_4_langosta);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.langosta_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target screen starts first and erase() then finishes this one, so screens
				// are not stacked as the user pages.
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
			}

		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The neighbours in the chain are ESESTURION going back and ESMEDUSA going
				// forward.
				Intent prev = new Intent("vlad.lsc.ESESTURION");
				startActivity(prev);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESMEDUSA");
				startActivity(next);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;

		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder gets a scratch buffer of 32 * 1024 = 32768 bytes; newer platforms ignore the
		// purgeable and shareable flags.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.langosta,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch is not consumed because the handler returns false. The sound plays at
				// full volume on both channels, once, at rate 1.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}

		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}

			}

		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close only runs erase(), whose finish() returns to the screen below in the task.
				erase();

			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back leads to the selector instead of the previous animal screen.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
		return;
	}

	protected void onPause() {
		super.onPause();
		// These gc calls only ask the runtime to collect and change no state.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * erase() needs the fields set by onCreate. The image is detached after recycling so that the
	 * view stops referring to the bitmap.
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

		// When a button triggered erase(), this finishes the activity, and onDestroy later calls
		// erase() again with the flag set.
		if (!destroying) finish();

	}

	protected void onDestroy() {
		super.onDestroy();
		// The flag is set before erase() so that only the cleanup runs.
		destroying = true;
		erase();

	}
}
