/*
 * Presents one animal page where a touch on the picture plays the animal sound and the name button
 * plays the spoken name. Both sounds are loaded into separate single-stream SoundPools during
 * onCreate. Back, forward and selector controls and the hardware back key start another screen by
 * intent action and then call erase. Close calls erase without starting a screen. erase releases
 * the sound pools and the decoded bitmap, then finishes unless the destroying flag shows onDestroy
 * is already running.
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

public class Es5Armadillo extends Activity {
	ImageView back;
	ImageView voice;
	Button name;
	/**
	 * Sample ID from csp.load, and play runs only when it is not 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	ImageView fwd;
	ImageView bktselect;
	/**
	 * Holds the decoded picture so that erase can recycle it.
	 */
	Bitmap bm = null;
	ImageView close;
	/**
	 * onDestroy sets this before its erase call so that finish is skipped there.
	 */
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_armadillo);

		// One stream per pool; the name and the animal sound each get their own pool.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.armadillo_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.armadillo_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// erase runs after the new screen is requested, then frees the sounds and bitmap
				// and finishes this screen.
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent openArdilla = new Intent("vlad.lsc.ESARDILLA");
				startActivity(openArdilla);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openBabuino = new Intent("vlad.lsc.ESBABUINO");
				startActivity(openBabuino);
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
				R.drawable.armadillo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// play arguments: volume 1 on both channels, priority 0, no loop, rate 1.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// false keeps the event unconsumed for the view itself.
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
				// Finishes via erase with no new screen started.
				erase();
			}

		});

	}

	/**
	 * Overrides back to open the selector before erase finishes this screen.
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
		// Requests a garbage collection; the runtime may choose to ignore it.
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
	 * Order: release both pools, recycle the bitmap and clear it from the view, request a
	 * collection, then finish unless destroying is set.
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
		// The flag must be set before erase so that erase does not call finish during destruction.
		destroying = true;
		erase();
	}
}
