/*
 * Drives one picture page whose background plays an animal sound on touch and whose name button
 * plays the spoken name. The sounds live in two separate SoundPools of one stream each and the
 * background in a bitmap, all created in onCreate and released in erase. Every navigation button
 * starts its target activity by action string and then calls erase to finish this one. onDestroy
 * reuses erase after marking the activity as destroying.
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
import android.widget.Button;
import android.widget.ImageView;

public class De5Babuino extends Activity {
	ImageView back, voice, fwd, close, bktselect;
	Button name;
	SoundPool sayNamePool, animalSoundPool;
	/**
	 * Zero means no sound loaded yet; load replaces it with the id that the play calls use.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap backgroundBitmap = null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_babuino);

		sayNamePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = sayNamePool.load(De5Babuino.this, R.raw.babuino_say_de, 1);
		animalSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = animalSoundPool.load(De5Babuino.this, R.raw.babuino_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				// Launch then erase: the selector opens, and this page releases its sounds and
				// bitmap before finishing.
				startActivity(openAnimal_selector_de);
				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEARMADILLO");
				startActivity(prev);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEBALLENA");
				startActivity(next);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder reuses this 32768-byte array (32 * 1024) as temporary storage while
		// decoding.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.babuino, options);
		voice.setImageBitmap(backgroundBitmap);
		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					animalSoundPool.play(hearAnimal, 1, 1, 0, 0, 1);

				}
				return false;
			}

		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Plays only with a nonzero id; the pool allows one stream, so a second tap cuts
				// off the first.
				if (sayName != 0) {
					sayNamePool.play(sayName, 1, 1, 0, 0, 1);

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
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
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
		// Requests a collection on stop; the runtime decides whether to run it.
		Runtime.getRuntime().gc();
	}

	/**
	 * Frees the pools and the bitmap, clears the ImageView, requests collection, then finishes
	 * unless destroying shows that onDestroy is already in progress.
	 */
	protected void erase() {
		sayNamePool.release();
		animalSoundPool.release();
		backgroundBitmap.recycle();
		if (backgroundBitmap != null) {
			voice.setImageBitmap(null);

		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marking destroying first keeps erase from calling finish during destruction.
		destroying = true;
		erase();

	}
}
