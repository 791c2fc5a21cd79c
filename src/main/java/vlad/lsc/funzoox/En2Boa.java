/*
 * Shows one animal screen: touching the picture plays the animal sound, and the name button plays
 * the spoken name. onCreate loads the sounds into two single-stream pools, decodes the picture
 * with memory-saving options and attaches the listeners. The arrows, the selector button and Back
 * start another activity and then call erase. erase frees the sounds and the bitmap and finishes
 * this activity, so the screen does not stay behind the one it opened.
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

public class En2Boa extends Activity {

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
		setContentView(R.layout.en_2_boa);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.boa_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.boa_snd, 1);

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

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENCAIMAN");
				startActivity(next);
				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENANACONDA");
				startActivity(prev);
				erase();

			}
		});

		final Options options = new Options();

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder reuses a 32 * 1024 = 32768-byte scratch buffer. Dithering is off, and
		// purgeable pixels can be discarded and decoded again on older platforms.
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.boa, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				}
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

	/**
	 * Replaces the default Back behaviour. It opens the selector and erases this screen, so Back
	 * leads to the selector rather than to the screen that opened this one.
	 */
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
	 * Releases both pools and recycles the bitmap, then clears the image view so it stops drawing
	 * the recycled bitmap. It also requests a garbage collection and calls finish only when not
	 * already running from onDestroy.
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
