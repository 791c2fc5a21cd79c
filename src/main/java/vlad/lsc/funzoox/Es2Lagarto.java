/*
 * Shows the lizard page, the last of this run of animal pages: touching the picture plays the
 * lizard sound, the name button speaks the name, and the arrows lead back to the Komodo page or on
 * to the Gila monster page. onCreate loads two single-stream SoundPools and decodes the bitmap.
 * Each navigation path starts its target by action string and then calls erase, which releases the
 * pools, recycles the bitmap and finishes. onDestroy sets destroying before erase, so finish is
 * not called during teardown.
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

public class Es2Lagarto extends Activity {

	/**
	 * Separate pools keep the spoken name (csp) apart from the lizard sound (csp2).
	 */
	SoundPool csp, csp2;
	ImageView voice, close, bktselect, fwd, back;
	Bitmap bm;
	/**
	 * Sample IDs from load; the listeners skip play while an ID is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * Marks that erase is being called from onDestroy, where finish must be skipped.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_lagarto);

		// 1 stream at a time on the music audio stream, source quality 0.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.lagarto_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.lagarto_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);

				// erase follows startActivity so the selector is requested before this page
				// finishes.
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Forward leads to the Gila monster page; back leads to the Komodo page.
				Intent next = new Intent("vlad.lsc.ESMDGILA");
				startActivity(next);

				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESKOMODOD");
				startActivity(prev);
				erase();

			}
		});

		// Purgeable, input-shareable decoding lets older Android releases reclaim pixel memory; 32
		// * 1024 gives a 32768 byte temp buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.lagarto, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// play at volume 1 on both channels, priority 0, loop 0 (once), rate 1.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				// Returning false keeps the view's default touch handling active.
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

				// Close opens no other page; erase releases resources and finishes.
				erase();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back leads to the selector instead of the previous animal page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);

		erase();
	}

	protected void onPause() {
		super.onPause();
		// A request for collection only; the runtime may skip it.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools and the bitmap, clears the picture, requests collection, and finishes
	 * unless destroying is set.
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
		// Set before erase so that finish is not called on an activity already being destroyed.
		destroying = true;
		erase();

	}

}
