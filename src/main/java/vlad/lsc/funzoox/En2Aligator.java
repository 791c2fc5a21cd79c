/*
 * Shows one animal screen: a full-size picture that plays the animal's sound when touched, and a
 * name button that plays the spoken name. onCreate loads the two sounds into separate
 * single-stream pools, decodes the picture into the bitmap field and wires up the listeners. The
 * selector, forward and back handlers, and the system Back key, start another activity and then
 * call erase. erase releases both pools, recycles the bitmap and finishes the activity. onDestroy
 * sets destroying before its own erase call, so that call skips finish.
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

public class En2Aligator extends Activity {

	Button name;
	SoundPool csp;
	/**
	 * Holds the sound ID from csp.load and starts at 0. The name button plays only once this is
	 * non-zero.
	 */
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	ImageView voice, bktselect, fwd, back, close;
	Bitmap bm;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_2_aligator);

		// Each pool allows one stream at a time. Keeping the name and the animal sound in separate
		// pools lets both play together instead of one cutting off the other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.aligator_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.aligator_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent(
						"vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENANACONDA");
				startActivity(next);
				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENTORTUGA");
				startActivity(prev);
				erase();

			}
		});

		final Options options = new Options();

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 gives a 32768-byte scratch buffer for the decoder. The purgeable and
		// input-shareable flags let older platforms drop the decoded pixels under memory pressure
		// and decode them again.
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.aligator,
				options);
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
				// Close starts no activity, so erase's finish returns to whatever activity lies
				// beneath this one in the task.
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
