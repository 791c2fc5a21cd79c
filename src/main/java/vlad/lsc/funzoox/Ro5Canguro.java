/*
 * Shows one animal screen: a touchable picture plays the animal's sound, and a name button plays
 * the spoken name, each from its own single-stream SoundPool. onCreate loads both clips and the
 * picture, then wires the selector, back, forward, picture, name and close controls. Navigation
 * controls start another screen by intent action and then call erase. erase releases both pools,
 * recycles the bitmap, empties the view and finishes unless onDestroy is running.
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

public class Ro5Canguro extends Activity {
	/**
	 * Pool for the spoken name; the animal sound has its own pool, csp2.
	 */
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	/**
	 * Sound ids stay 0 until load returns one, and a clip plays only when its id is non-zero.
	 */
	int hearAnimal = 0;

	Button name;
	ImageView close, back, fwd, voice, bktselect;
	Bitmap bm = null;
	/**
	 * Set by onDestroy so that erase skips finish() when destruction is already under way.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_canguro);

		// Voice
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		sayName = csp.load(this, R.raw.canguro_say_ro, 1);

		// Sounds
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// load returns an id at once and decodes in the background, so a very early touch may not
		// play.
		hearAnimal = csp2.load(this, R.raw.canguro_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent(
						"vlad.lsc.ANIMALSELECTORRO");
				// The selector starts before erase releases this screen and finishes it.
				startActivity(openAnimal_selector_ro);

				erase();

			}

		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The previous animal screen starts first; erase then finishes this one.
				Intent prev = new Intent("vlad.lsc.ROCABRA");
				startActivity(prev);

				erase();

			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The forward control opens the next animal in the chain, then erase finishes this
				// screen.
				Intent next = new Intent("vlad.lsc.ROCAPIBARA");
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

		// Decodes with a 32 * 1024 = 32768-byte scratch buffer; bm keeps the bitmap for erase to
		// recycle.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.canguro,
				options);
		voice.setImageBitmap((bm));

		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The sound plays on each delivered touch event at full volume, with priority 0,
				// no loop and rate 1.0. Returning false leaves the event unconsumed.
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
				// Close tears down and finishes without opening another screen.
				erase();

			}

		});

	}

	@Override
	public void onBackPressed() {
		// Back opens the selector instead of the previous animal; super is not called, so erase
		// finishes the activity.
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
	 * Frees the pools and bitmap before finish(), and clears the view so that it no longer refers
	 * to the recycled bitmap.
	 */
	protected void erase() {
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
		// Set before erase so that its finish() call is skipped.
		destroying = true;
		erase();
	}

}
