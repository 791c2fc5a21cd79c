/*
 * Drives a single animal page with two sounds: touching the picture plays the animal sound, and
 * tapping the name button plays the spoken name. Each sound is loaded into its own SoundPool with
 * one stream. Back, forward, selector and the back key each start the matching screen through an
 * intent action and then call erase. erase releases the pools and bitmap and finishes, unless
 * onDestroy, which marks destroying first, is the caller.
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

public class Es5Babuino extends Activity {
	ImageView back;
	ImageView voice;
	Button name;
	/**
	 * Sample ID loaded into csp; 0 means nothing to play for the name button.
	 */
	int sayName = 0;
	/**
	 * Sample ID loaded into csp2; 0 means nothing to play on touch.
	 */
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	ImageView fwd;
	ImageView bktselect;
	Bitmap bm = null;
	ImageView close;
	/**
	 * Lets erase tell a call made from onDestroy apart from a button press or back press.
	 */
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_babuino);

		// Separate one-stream pools keep the name and the animal sound from sharing a stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.babuino_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.babuino_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// Starting the target first means the screen switch is requested before this
				// activity tears down.
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESARMADILLO");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESBALLENA");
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
				R.drawable.babuino, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Plays once at full volume and normal rate for each touch event received.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Leaves the event unconsumed.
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
				// Only erases and finishes; no other screen is opened.
				erase();
			}

		});

	}

	/**
	 * Back goes to the selector rather than only finishing.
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
		// Both gc calls are requests that the runtime may ignore.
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
	 * Releases sounds, recycles and detaches the bitmap, asks for collection, and finishes when
	 * not destroying.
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
		destroying = true;
		erase();
	}

}
