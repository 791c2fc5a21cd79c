/*
 * Presents one animal screen: a touch on the picture plays a shared creature sound, the name
 * button plays a spoken name, and image buttons go back, forward, to a selector or close. onCreate
 * prepares two single-stream sound pools and decodes the picture. Every exit path runs erase(),
 * which releases the pools and the bitmap and then finishes the activity, except when onDestroy,
 * having set a flag first, is the caller.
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

public class Es4Medusa extends Activity {

	ImageView voice, close, bktselect, back, fwd;

	Button name;

	/**
	 * Two pools let the name and the creature sound overlap; with one stream each, a repeated tap
	 * cuts off that pool's earlier sound.
	 */
	SoundPool csp, csp2;

	Bitmap bm;
	/**
	 * These hold the IDs returned by SoundPool.load; play is attempted only when the ID is
	 * non-zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * This flag is true only inside onDestroy, where erase() must not call finish().
	 */
	boolean destroying = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.es_4_medusa);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.medusa_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selector starts first and erase() then finishes this screen, so the back
				// stack does not grow.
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
				// This screen sits between ESLANGOSTA, going back, and ESMERO, going forward.
				Intent prev = new Intent("vlad.lsc.ESLANGOSTA");
				startActivity(prev);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESMERO");
				startActivity(next);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;

		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder gets a scratch buffer of 32768 bytes; newer platforms ignore the purgeable
		// and shareable flags.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.medusa,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event unconsumed. The play arguments mean full volume
				// on both channels, priority 0, no loop and normal rate.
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
				// Close only calls erase(), so finish() reveals the screen below in the task.
				erase();

			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back goes to the selector, not to the previous animal.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
		return;
	}

	protected void onPause() {
		super.onPause();
		// The gc calls are only requests to the runtime.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * erase() depends on the fields from onCreate. The view is cleared after recycling so that it
	 * no longer refers to the freed bitmap.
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

		// After a button press this finishes the activity; onDestroy then repeats erase() with the
		// flag set.
		if (!destroying) finish();

	}

	protected void onDestroy() {
		super.onDestroy();
		// The flag is raised before erase() so that erase() only frees resources.
		destroying = true;
		erase();

	}
}
