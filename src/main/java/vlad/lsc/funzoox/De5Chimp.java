/*
 * Shows a chimp picture with two sounds and navigation to neighbouring animal screens. onCreate
 * loads one sound into each of two single-stream pools, decodes the picture and wires the
 * controls. Touching the picture plays the animal sound, and the name button plays the spoken
 * name. Each exit starts its target screen if it has one, then calls erase, which releases the
 * pools and bitmap and finishes unless onDestroy is the caller.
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

public class De5Chimp extends Activity {
	/**
	 * Separate one-stream pools for the name and the animal sound, so that the two can sound at
	 * the same time.
	 */
	SoundPool csp;
	SoundPool csp2;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Button name;
	/**
	 * They hold 0 until load returns an ID in onCreate, and the handlers play only a nonzero ID.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	ImageView voice;
	ImageView close;
	/**
	 * Tells erase it runs from onDestroy, so it must not call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.de_5_chimp);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.chimp_say_de, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.chimp_snd, 1);

		//// boton que lleva al selector animal///////
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes to the selector, then erase frees resources and finishes this screen.
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}
		});
		///////////////////// ----BACK ---BUTTON-------------////////////////
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DECERDO");
				startActivity(prev);
				erase();
			}
		});
		///////////////////// ----FORWARD ---BUTTON-------------////////////
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DECIERVO");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 16 * 1024 * 2 = 32768-byte decode buffer. The purgeable and shareable flags let the
		// pixels be discarded and re-decoded under memory pressure.
		options.inTempStorage = new byte[16 * 1024 * 2];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),R.drawable.chimp, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Every touch event delivered plays the sound once at full volume, with no loop
				// and rate 1. The false return leaves the event unconsumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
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

	/**
	 * Overrides the default Back, which would just finish, so Back lands on the selector instead.
	 */
	@Override
	public void onBackPressed() {
		// go to the animal selector instead of the default back behaviour
		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Requests garbage collection; the runtime is free to ignore the request.
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	///// FUNCION RELEASE DE SONIDS Y MEMORY /////////////
	protected void erase() {
		// The pools and bitmap are unusable after these calls, so erase comes last in every
		// handler.
		csp.release();
		csp2.release();

		// Recycles the pixels, then clears the view so it stops drawing the recycled bitmap.
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when called from onDestroy.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must be set before erase so that erase skips finish.
		destroying = true;
		erase();
	}
}
