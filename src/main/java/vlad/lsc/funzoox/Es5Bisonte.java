/*
 * Shows one animal screen: a full-screen picture that plays the animal's sound when touched, a
 * name button that plays its spoken name, and selector, back, forward and exit buttons. onCreate
 * loads each sound into its own single-stream SoundPool and decodes the picture into bm. Each
 * navigation handler starts the target activity by its intent action and then calls erase, which
 * releases both pools, recycles the bitmap and finishes this activity. onDestroy sets destroying
 * first, so its own call to erase does not call finish again.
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

public class Es5Bisonte extends Activity {
	ImageView fwd;
	ImageView back;
	ImageView bktselect;
	ImageView voice;
	ImageView close;
	Button name;
	SoundPool saySound;
	SoundPool animalSound;
	/**
	 * Sound IDs returned by load; while either is still 0, the matching listener skips play.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Set only in onDestroy, so erase can tell that the activity is already being destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_bisonte);
		// With one stream per pool, starting the same sound again while it plays stops the older
		// stream instead of layering the two.
		saySound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = saySound.load(this, R.raw.bisonte_say, 1);
		animalSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = animalSound.load(this, R.raw.bisonte_snd, 1);

		// animal selector button
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				// Starting the next screen before erase means this activity finishes behind it and
				// is not kept on the back stack.
				startActivity(openAnimal_selector_es);
				erase();
			}
		});

		// back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESBALLENA");
				startActivity(prev);
				erase();
			}
		});

		// forward button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESBUFALO");
				startActivity(next);
				erase();
			}
		});

		// optimize heap method
		BitmapFactory.Options options = new BitmapFactory.Options();
		// use the best decoding options
		options.inDither = false;
		// These flags let older platforms purge the pixel data and decode it again under memory
		// pressure.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// set 32 kb block of cache memory
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.bisonte, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					animalSound.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});

		// name button
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The play arguments are full left and right volume, priority 0, no loop and
				// normal rate 1.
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
		// Replaces the default back behaviour: it goes to the selector and cleans up the same way
		// the selector button does.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both calls only request a collection, and the runtime may ignore them.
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
		// Reached from every button, from a back press and from onDestroy. It releases the sounds
		// first, then the bitmap, and then asks for a collection.
		saySound.release();
		animalSound.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when onDestroy is the caller, because the activity is already ending.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
