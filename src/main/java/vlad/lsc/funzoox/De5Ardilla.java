/*
 * Runs a single picture page: the background image sounds an animal clip when touched and the name
 * button speaks the name. Resources come from onCreate as two SoundPools with one stream each plus
 * a decoded bitmap. They are freed by erase, which every button, the back key and onDestroy call.
 * Moving to another page starts it by intent action string and then finishes this one through
 * erase.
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

public class De5Ardilla extends Activity {
	ImageView back, voice, fwd, close, bktselect;
	Button name;
	SoundPool sayNamePool, animalSoundPool;
	/**
	 * Ids start at 0 and are replaced by load's result; the touch and click handlers play only a
	 * nonzero id.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap backgroundBitmap;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_ardilla);
		
		sayNamePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = sayNamePool.load(De5Ardilla.this,
				R.raw.ardilla_say_de, 1);
		animalSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The animal clip gets its own pool so that it and the spoken name can sound at once.
		hearAnimal = animalSoundPool.load(De5Ardilla.this, R.raw.ardilla_snd, 1);
		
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
				Intent prev = new Intent("vlad.lsc.DEZORRO");
				startActivity(prev);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// The purgeable and input-shareable flags ask the decoder for pixel memory the system may
		// reclaim and rebuild from the encoded data, on platforms that honour them.
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ardilla, options);
		voice.setImageBitmap(backgroundBitmap);
		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					animalSoundPool.play(hearAnimal, 1, 1, 0, 0, 1);

				}
				// Not consuming the event lets the ImageView's own touch handling proceed.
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
				Intent openArmadillo = new Intent("vlad.lsc.DEARMADILLO");
				startActivity(openArmadillo);
				erase();

			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Close frees resources and finishes without starting another activity.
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
	 * Releases both pools, recycles the bitmap and clears it from the ImageView, asks for a
	 * collection, and calls finish only when not reached from onDestroy.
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
		// The flag must be set before erase, or erase would call finish from inside onDestroy.
		destroying = true;
		erase();

	}
}
