/*
 * Shows one picture page: touching the background plays an animal sound, the name button plays a
 * spoken name, and the other image views navigate. onCreate builds two one-stream SoundPools and
 * decodes the background bitmap, and each exit path ends in erase, which releases them and
 * finishes the activity. Navigation starts the target by an implicit intent action before erase
 * runs, so pages replace each other rather than stack.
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

public class De4TibBallena extends Activity {
	ImageView back, voice, fwd, close, bktselect;
	Button name;
	SoundPool sayNamePool, animalSoundPool;
	/**
	 * Sound ids from SoundPool.load; they stay 0 until load returns, and the play handlers skip a
	 * 0 id.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap backgroundBitmap;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_tiburonba);

		// With maxStreams 1 each pool plays one clip at a time, so the name and the animal sound
		// use separate pools and can overlap.
		sayNamePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = sayNamePool.load(De4TibBallena.this, R.raw.tibballena_say_de,
				1);
		animalSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = animalSoundPool.load(De4TibBallena.this, R.raw.fish_snd, 1);
				
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEPULPO");
				startActivity(prev);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 gives the decoder a 32768-byte scratch buffer instead of letting it allocate
		// its own.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tibballena, options);
		voice.setImageBitmap(backgroundBitmap);
		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					animalSoundPool.play(hearAnimal, 1, 1, 0, 0, 1);

				}
				// Returning false leaves the touch unconsumed, so the view's default handling
				// still runs after the sound starts.
				return false;
			}

		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (sayName != 0) {
					sayNamePool.play(sayName, 1, 1, 0, 0, 1);

				}

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DETIBURON");
				startActivity(next);
				erase();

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
		Runtime.getRuntime().gc();
	}

	/**
	 * Frees what onCreate allocated: it releases both pools, recycles the bitmap, detaches it from
	 * the ImageView, then finishes unless called from onDestroy. It relies on fields set in
	 * onCreate.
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
		// Set before erase so that erase skips finish on an activity already being destroyed.
		destroying = true;
		erase();

	}
}
