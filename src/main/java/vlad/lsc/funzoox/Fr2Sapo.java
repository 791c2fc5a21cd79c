/*
 * Runs one animal page: the picture fills the background and the name button and picture touch
 * each play a sound from their own SoundPool. onCreate wires the back, forward and selector
 * buttons to start other screens by action string and then call erase. erase releases the pools
 * and bitmap and, unless onDestroy is in progress, finishes the activity so pages do not pile up
 * on the stack.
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

public class Fr2Sapo extends Activity {

	ImageView back, fwd, voice, close, bktselect;
	Button name;
	Bitmap bm;
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_2_sapo);

		// A pool per sound, each limited to one stream, so spoken name and animal call can
		// overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(Fr2Sapo.this, R.raw.sapo_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(Fr2Sapo.this, R.raw.sapo_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Forward opens FRTORTUGA and back opens FRSALAMANDRA.
				Intent next = new Intent("vlad.lsc.FRTORTUGA");
				startActivity(next);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRSALAMANDRA");
				startActivity(prev);
				erase();
			}

		});

		// Scratch buffer of 32 KB for decoding; the purgeable flags do nothing on newer Android
		// versions.
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.sapo,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// SoundPool loading is asynchronous, so an early touch may not sound. The guard
				// only rules out the initial 0. Playback is one pass at full volume.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Unconsumed, so the view still processes the event.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}

		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent(
				"vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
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
	 * Cleanup shared by every exit path. It releases the pools, recycles the bitmap, clears the
	 * view, requests garbage collection and finishes unless destroying is set.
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
		if (!destroying) this.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting destroying before erase stops erase from calling finish during teardown.
		destroying = true;
		erase();
	}
}
