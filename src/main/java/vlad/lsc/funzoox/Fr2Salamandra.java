/*
 * Displays one animal's picture and plays its spoken name from the name button and its sound when
 * the picture is touched. All setup happens in onCreate. The navigation buttons and Back each
 * start a screen by action string and then call erase. erase is the single cleanup path: it
 * releases the sounds and bitmap and finishes the activity when called outside onDestroy.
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

public class Fr2Salamandra extends Activity {

	ImageView back, fwd, voice, close, bktselect;
	Button name;
	Bitmap bm;
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_2_salamandra);

		// One stream per pool; the name and the animal sound use separate pools so both can sound
		// together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(Fr2Salamandra.this, R.raw.salamandra_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(Fr2Salamandra.this, R.raw.salamandra_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// This screen sits between FRRANA (back) and FRSAPO (forward) in the chain of
				// animal screens.
				Intent next = new Intent("vlad.lsc.FRSAPO");
				startActivity(next);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRRANA");
				startActivity(prev);
				erase();
			}

		});
		
		// The decoder gets a 32 KB scratch buffer and dithering is off. The purgeable and
		// shareable flags are ignored on newer platforms.
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.salamandra,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Skips playback while the ID is still 0. Otherwise plays once at full volume,
				// priority 0, rate 1.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// False lets the ImageView keep handling the same touch itself.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}

		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent(
				"vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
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
	 * Frees both pools and the bitmap, removes the bitmap from the view and requests garbage
	 * collection. Outside onDestroy it also finishes the activity, which later brings onDestroy
	 * and a second erase with destroying set.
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
		if (!destroying) this.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks teardown so erase skips finish.
		destroying = true;
		erase();
	}
}
