/*
 * Shows one animal page without ads: touching the full-screen picture plays the animal sound, and
 * the name button plays the spoken name. The toolbar starts the previous page (vlad.lsc.ENOSOPO),
 * the next page (vlad.lsc.ENPANDAR) or the selector page, then calls erase. erase releases both
 * sound pools, recycles the picture and finishes. onDestroy sets destroying first, so erase is
 * reused there without calling finish.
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

public class En5Panda extends Activity {

	ImageView fwd, back, voice, bktselect, close;
	SoundPool csp, csp2;
	/**
	 * IDs returned by load; while one stays 0, the matching play call is skipped.
	 */
	int sayName = 0, hearAnimal = 0;
	Button name;
	Bitmap bm = null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_panda);

		// Separate one-stream pools let the name and the animal sound overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.panda_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.panda_snd, 1);

		// Toolbar
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent(
						"vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENOSOPO");
				startActivity(prev);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENPANDAR");
				startActivity(next);
				erase();
			}

		});

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// 32768 bytes of decoder scratch space.
		opts.inTempStorage = new byte[32768];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.panda,
				opts);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch event reaches here, so one tap (down then up) calls play twice;
				// returning false leaves the event unconsumed.
				if (hearAnimal != 0) {
					// Full volume on both channels, priority 0, loop 0 (once), rate 1f.
					csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
				}
				return false;
			}
		});

		// get name
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);

		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1f, 1f, 0, 0, 1f);
				} // end if

			}// end onClick
		});// end on click listener

		// close button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}// end onCreate

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_en = new Intent(
				"vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both calls only request garbage collection.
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
	 * Shared exit cleanup for the toolbar, back, close and onDestroy.
	 */
	protected void erase() {
		csp.release();
		csp2.release();

		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();

		// Skipped during onDestroy, when the activity is already ending.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so erase does not call finish.
		destroying = true;
		erase();
	}

}
