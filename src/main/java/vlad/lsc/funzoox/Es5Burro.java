/*
 * Shows a single animal screen: one picture that plays the animal's sound on touch, plus a button
 * that plays its spoken name. Both sounds go into separate SoundPools that each allow one stream,
 * and the picture is decoded into bm with purgeable options. Back, forward and selector buttons
 * start other screens by intent action and then call erase. The exit button and a back press also
 * call erase, which releases the pools and the bitmap and finishes the activity unless onDestroy
 * set destroying first.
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

public class Es5Burro extends Activity {
	ImageView fwd;
	ImageView back;
	ImageView bktselect;
	ImageView voice;
	ImageView close;
	Button name;
	SoundPool saySound;
	SoundPool animalSound;
	/**
	 * Holds the ID returned by load; the name button plays nothing while it is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Raised only by onDestroy, so that erase skips finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_burro);
		// maxStreams 1 means a new play of this pool's sound stops one that is already playing.
		saySound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = saySound.load(this, R.raw.burro_say, 1);
		animalSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = animalSound.load(this, R.raw.burro_snd, 1);

		// animal selector button
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				// Launching before erase hands the screen over first; erase then finishes this
				// activity, so it does not stay beneath the new one.
				startActivity(openAnimal_selector_es);
				erase();
			}
		});

		// back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESBUFALO");
				startActivity(prev);
				erase();
			}
		});

		// forward button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESCABALLO");
				startActivity(next);
				erase();
			}
		});

		// optimize heap method
		BitmapFactory.Options options = new BitmapFactory.Options();
		// use the best decoding options
		options.inDither = false;
		// These flags only matter on older platforms, where they let the decoded pixels be purged
		// and decoded again.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// set 32 kb block of cache memory
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.burro, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					animalSound.play(hearAnimal, 1, 1, 0, 0, 1);
				// Not consuming the touch keeps the view's normal touch handling working.
				return false;
			}
		});

		// name button
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arguments give full volume on both sides, priority 0, no loop and rate 1.
				if (sayName != 0)
					saySound.play(sayName, 1, 1, 0, 0, 1);
			}
		});

		// exit button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back returns to the selector with the same cleanup as the selector button.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These collection requests are hints only and have no guaranteed effect.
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
		// erase is the shared teardown for navigation, exit, back and onDestroy: sounds first,
		// then the bitmap, then a collection request.
		saySound.release();
		animalSound.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// When called from onDestroy, destroying is already true and finish is skipped.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set ahead of erase so the teardown does not try to finish during destruction.
		destroying = true;
		erase();
	}

}
