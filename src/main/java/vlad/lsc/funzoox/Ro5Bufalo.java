/*
 * Shows one animal screen: a picture that plays the animal's sound when touched, and a name button
 * that plays a spoken name. Each clip has its own single-stream SoundPool. onCreate loads both
 * clips and the picture, then wires the controls. The selector, back and forward controls start
 * another screen by intent action and then call erase; the close control calls erase alone. erase
 * releases both pools, recycles the bitmap, empties the view and finishes the activity unless
 * onDestroy is the caller.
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

public class Ro5Bufalo extends Activity {
	/**
	 * Pool for the spoken name; a separate pool keeps the name and the animal sound from competing
	 * for one stream.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound id from load; it stays 0 until load returns one, and the listeners play only when it
	 * is non-zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;

	Button name;
	ImageView close, back, fwd, voice, bktselect;
	Bitmap bm = null;
	/**
	 * Set by onDestroy so that erase skips finish() when the activity is already being destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_bufalo);

		// Voice
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// load returns an id at once while the clip is decoded in the background, so a very early
		// tap may not play.
		sayName = csp.load(this, R.raw.bufalo_say_ro, 1);

		// Sounds
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		hearAnimal = csp2.load(this, R.raw.bufalo_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent(
						"vlad.lsc.ANIMALSELECTORRO");
				// The selector is started first, then erase releases this screen's sound and
				// picture and finishes it.
				startActivity(openAnimal_selector_ro);

				erase();

			}

		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Previous animal in the chain; as with forward, the new screen starts before
				// erase finishes this one.
				Intent prev = new Intent("vlad.lsc.ROBISONTE");
				startActivity(prev);

				erase();

			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROBURRO");
				startActivity(next);

				erase();

			}
		});

		// Bitmap Recycler
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false; // Disable Dithering
		options.inPurgeable = true; // Tell to gc that whether it needs free
									// memory, the Bitmap can be cleared
		options.inInputShareable = true; // Which kind of reference will be used
											// to recover the Bitmap data after
											// being clear, when it will be used
											// in the future
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		// Decodes the picture with a 32 * 1024 = 32768-byte scratch buffer; the result is kept in
		// bm so that erase can recycle it.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.bufalo,
				options);
		voice.setImageBitmap((bm));

		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The sound plays at full volume on both channels, with priority 0, no loop and
				// rate 1.0, once for each touch event delivered. Returning false leaves the event
				// unconsumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, (float) 1.0);

				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);

		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, (float) 1.0);

			}

		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Close only tears down; no other screen is started, so the previous task screen
				// shows.
				erase();

			}

		});

	}

	@Override
	public void onBackPressed() {
		// Back goes to the selector rather than the previous animal, and super is not called, so
		// finishing is left to erase.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);

		erase();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clear Memory
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clear Memory
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Pools and bitmap are released before finish(), and the view is emptied so that it no longer
	 * refers to the recycled bitmap.
	 */
	protected void erase(){
		csp.release();
		csp2.release();

		// Clear The Bitmaps
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}

		// Clear Memory
		System.gc();
		Runtime.getRuntime().gc();
		
		if (!destroying) finish();
		
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that its finish() call is skipped during destruction.
		destroying = true;
		erase();
	}

}
