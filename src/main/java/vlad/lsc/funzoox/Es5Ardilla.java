/*
 * Runs one animal screen: touching the full-screen picture plays the animal sound, and tapping the
 * name button plays the spoken name. Each sound is loaded into its own single-stream SoundPool in
 * onCreate. Navigation buttons go back to the previous animal, forward to the next or to the
 * selector, each by starting an intent action and then calling erase. erase frees the pools and
 * bitmap and calls finish unless onDestroy, which sets destroying first, is running it.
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

public class Es5Ardilla extends Activity {
	ImageView back;
	ImageView voice;
	Bitmap bm;
	Button name;
	/**
	 * Sample ID returned by csp.load; the value 0 stops the name button from playing.
	 */
	int sayName = 0;
	/**
	 * Sample ID returned by csp2.load; the value 0 stops the picture touch from playing.
	 */
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	ImageView fwd;
	ImageView bktselect;
	ImageView close;
	/**
	 * True only once onDestroy runs, so that the erase called there skips finish.
	 */
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_ardilla);

		// Max streams 1 per pool, with the music stream type and a quality argument of 0.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.ardilla_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ardilla_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// Called after startActivity, so the target screen is already requested when this
				// one releases its resources.
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESZORRO");
				startActivity(prev);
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
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ardilla,
				options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Each touch event delivered here starts the sound at full volume, once, at normal
				// rate.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Not consuming the event leaves later handling to the view.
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

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openArmadillo = new Intent("vlad.lsc.ESARMADILLO");
				startActivity(openArmadillo);
				erase();
			}

		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Close finishes without opening a different screen.
				erase();
			}

		});

	}

	/**
	 * Back opens the selector instead of only finishing.
	 */
	public void onBackPressed() {
		
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es); 
		erase();
		}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A collection is requested on pause, but the call is only a hint to the runtime.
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
	 * Frees both sound pools, recycles and detaches the bitmap, asks for collection, then finishes
	 * when not called from onDestroy.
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
