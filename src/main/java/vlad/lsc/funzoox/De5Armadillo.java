/*
 * Presents one picture page with a touchable background that plays an animal sound and a name
 * button that plays a spoken name. onCreate sets up two one-stream SoundPools, the navigation
 * listeners and the decoded background bitmap, and erase tears all of that down and finishes the
 * activity. Back, forward and selector buttons first start their target by intent action, then
 * call erase, and onDestroy calls erase with finishing suppressed.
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

public class De5Armadillo extends Activity {
	ImageView back, voice, fwd, close, bktselect;
	Button name;
	SoundPool sayNamePool, animalSoundPool;
	int sayName = 0, hearAnimal = 0;
	/**
	 * Holds the decoded background from onCreate until erase recycles it.
	 */
	Bitmap backgroundBitmap = null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_armadillo);

		// Each pool allows one stream, so a new tap stops the clip still playing in that pool and
		// starts it again.
		sayNamePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = sayNamePool
				.load(De5Armadillo.this, R.raw.armadillo_say_de, 1);
		animalSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = animalSoundPool.load(De5Armadillo.this, R.raw.armadillo_snd, 1);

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
				Intent openArdilla = new Intent("vlad.lsc.DEARDILLA");
				startActivity(openArdilla);
				// erase follows startActivity so this page finishes once the previous page has
				// been launched.
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent openBabuino = new Intent("vlad.lsc.DEBABUINO");
				startActivity(openBabuino);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Scratch buffer of 32 * 1024 = 32768 bytes for the decoder to use while reading the
		// resource.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.armadillo, options);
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

	/**
	 * Overrides the default so Back goes to the selector and this page is finished through erase.
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();

	}

	@Override
	protected void onPause() {
		// Only a request to the runtime to collect garbage as the page leaves the foreground.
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
	 * Single teardown path for the buttons, Back and onDestroy: it releases both SoundPools,
	 * recycles and unsets the bitmap, requests collection, and finishes unless destroying is true.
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
		destroying = true;
		erase();

	}
}
