/*
 * Shows the gecko page in the same chain of animal pages: the picture plays the animal sound when
 * touched, the name button speaks the name, and the arrows lead back to the skink page or on to
 * the iguana page. onCreate loads two single-stream SoundPools and decodes the bitmap. Each
 * navigation path starts its target by action string and then calls erase, which releases the
 * pools, recycles the bitmap and finishes. onDestroy sets destroying first, so erase skips finish
 * during teardown.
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

public class Es2Gecko extends Activity {

	/**
	 * One pool per sound: csp for the spoken name, csp2 for the gecko call.
	 */
	SoundPool csp, csp2;
	ImageView voice, close, bktselect, fwd, back;
	Bitmap bm;
	/**
	 * IDs from load; the listeners do not call play while an ID is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * Tells erase it was reached from onDestroy, where finish must not be called again.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_gecko);

		// Each pool allows 1 stream at a time on the music stream, with source quality 0.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.gecko_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.gecko_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);

				// Called after startActivity so the selector is already requested before this page
				// finishes.
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Forward leads to the iguana page; back leads to the skink page.
				Intent next = new Intent("vlad.lsc.ESIGUANA");
				startActivity(next);

				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESESCINCO");
				startActivity(prev);
				erase();

			}
		});

		// Purgeable, input-shareable decoding lets older Android releases reclaim pixel memory,
		// and a 32768 byte temp buffer (32 * 1024) is reused during decoding.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gecko,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// play with volume 1 on both channels, priority 0, no loop and normal rate 1.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				// false means the touch is not consumed, so default view handling continues.
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);

			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Close starts no other page; it only releases resources and finishes through
				// erase.
				erase();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back always returns to the selector.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);

		erase();
	}

	protected void onPause() {
		super.onPause();
		// These are requests for a collection, not guarantees that one runs.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both SoundPools and the bitmap, detaches the picture from the view, asks for a
	 * collection and finishes unless destroying is set.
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

	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that erase knows the activity is already being destroyed.
		destroying = true;
		erase();

	}
}
