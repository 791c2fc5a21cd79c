/*
 * Shows one full-screen animal picture with two sounds: touching the picture plays the animal's
 * call, and tapping the name button plays the spoken name. Each sound gets its own single-stream
 * SoundPool, loaded in onCreate, and play is skipped while a sample id is still 0. The arrows, the
 * selector icon and the back key open another screen by action string. Each of those exits, and
 * the close icon, then calls erase(), which releases both pools, clears the picture and finishes
 * the activity.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Zh5Zorro extends Activity {
	SoundPool csp, csp2;
	int sayName = 0, hearAnimal = 0;
	ImageView bktselect, voice, back, fwd, close;
	Button name;
	Bitmap bm = null;
	/**
	 * Set in onDestroy so that erase() does not call finish() while the activity is already being
	 * destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_zorro);

		// Separate one-stream pools let the name and the call play at the same time instead of
		// competing for one stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.zorro_say_zh, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.zorro_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent(
						"vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// The next screen is started before erase() releases this one's sounds and
				// finishes it.
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHWOMBAT");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHARDILLA");
				startActivity(next);
				erase();
			}
		});
		// Bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Lets the system drop the decoded pixels under memory pressure and decode them again from
		// the kept input.
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.zorro,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});
		// END Bitmap

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back always leads to the selector screen rather than to the previous activity on the
		// stack.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a hint; the runtime decides whether a collection actually runs.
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
		// Set before erase() so its finish() call is skipped during destruction.
		destroying = true;
		erase();
	}
}
