/*
 * Shows one animal screen: touching the picture plays the animal's sound, and the name button
 * plays its spoken name. Back, forward and selector buttons open neighbouring screens by intent
 * action, and a close button simply ends the screen. onCreate loads both sounds into separate
 * one-stream pools and decodes the picture into bm. Every exit path goes through erase, which
 * frees the pools and the bitmap, requests a collection and finishes the activity unless onDestroy
 * already set destroying.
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

public class Es5Bufalo extends Activity {
	ImageView fwd;
	ImageView back;
	ImageView bktselect;
	ImageView voice;
	ImageView close;
	Button name;
	SoundPool saySound;
	SoundPool animalSound;
	/**
	 * A zero ID means no sound ID has been assigned yet, and both play handlers check for it.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Set true in onDestroy just before erase, so erase does not call finish from inside
	 * destruction.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_bufalo);
		// A single stream per pool: replaying a sound while it is still playing cuts off the
		// earlier playback.
		saySound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = saySound.load(this, R.raw.bufalo_say, 1);
		animalSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = animalSound.load(this, R.raw.bufalo_snd, 1);

		// animal selector button
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				// The target screen is started before erase, so this one finishes after handing
				// over and is not left on the back stack.
				startActivity(openAnimal_selector_es);
				erase();
			}
		});

		// back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESBISONTE");
				startActivity(prev);
				erase();
			}
		});

		// forward button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESBURRO");
				startActivity(next);
				erase();
			}
		});

		// optimize heap method
		BitmapFactory.Options options = new BitmapFactory.Options();
		// use the best decoding options
		options.inDither = false;
		// Purgeable, shareable decoding lets older platforms drop the decoded pixels and rebuild
		// them from the resource data.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// set 32 kb block of cache memory
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.bufalo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					animalSound.play(hearAnimal, 1, 1, 0, 0, 1);
				// The handler returns false, so the touch still reaches the view's default
				// handling.
				return false;
			}
		});

		// name button
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Volumes of 1 on both channels, priority 0, loop 0 (play once) and rate 1 (normal
				// speed).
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
		// Back goes to the animal selector instead of just closing this screen, then cleans up.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Explicit collection requests are only hints to the runtime.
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
		// The pools are released here and never recreated, so nothing on this screen can play
		// sound after erase.
		saySound.release();
		animalSound.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// finish is needed only when erase comes from a button or a back press; onDestroy sets
		// destroying to skip it.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag must be set before erase runs, or erase would call finish on an activity
		// already being destroyed.
		destroying = true;
		erase();
	}

}
