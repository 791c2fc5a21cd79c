/*
 * Shows one animal screen: touching the picture plays the animal sound, and the name button plays
 * the spoken name. The sounds come from two single-stream SoundPools loaded in onCreate, and the
 * picture is decoded once into the bitmap field. The forward, back and selector handlers and Back
 * start another activity before calling erase, which releases the pools, recycles the bitmap and
 * finishes. onDestroy sets destroying first so its erase call leaves out finish.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class En2Camaleon extends Activity {

	Button name;
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	ImageView voice, bktselect, fwd, back, close;
	Bitmap bm;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_2_camaleon);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns the sound ID used by play. It is kept in sayName, which the name button
		// checks against 0 before playing.
		sayName = csp.load(this, R.raw.camaleon_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.camaleon_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			// The target activity is started first; erase then finishes this one, so the new
			// screen replaces it.
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENCARACOL");
				startActivity(next);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENCAIMAN");
				startActivity(prev);
				erase();

			}
		});

		final Options options = new Options();

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.camaleon, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				}
				// Returning false leaves the touch unconsumed, so other touch handling still sees
				// it.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);

		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1.0f, 1.0f, 0, 0, 1.0f);
				}
			}
		});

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
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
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
	 * Callers rely on this to finish the activity unless destroying is true. It is the shared exit
	 * step for navigation, Close and Back.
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
		if (!destroying) finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		destroying = true;
		erase();

	}

}
