/*
 * Displays a picture page with two sounds: a touch on the background plays the animal clip and the
 * name button plays the spoken name. The arrow and selector views launch another page by implicit
 * intent action, then call erase, which releases the SoundPools and bitmap created in onCreate and
 * finishes this activity. onDestroy also runs erase, with a flag that stops it from finishing
 * again.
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

public class De4Tiburon extends Activity {
	ImageView back, voice, fwd, close, bktselect;
	Button name;
	SoundPool sayNamePool, animalSoundPool;
	int sayName = 0, hearAnimal = 0;
	Bitmap backgroundBitmap;
	/**
	 * True only once onDestroy has begun; erase reads it to decide whether to call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_tiburon);

		// One stream per pool: a second play on the same pool can cut off the clip still sounding.
		sayNamePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = sayNamePool.load(De4Tiburon.this, R.raw.tiburon_say_de, 1);
		animalSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = animalSoundPool.load(De4Tiburon.this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				// The selector is started first and erase finishes this page afterwards, so it
				// does not stay behind in the back stack.
				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DETIBBALLENA");
				startActivity(prev);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 * 1024 = 32768-byte buffer reused by the decoder while reading the drawable.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tiburon, options);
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

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEANGUILA");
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

	/**
	 * Back opens the selector and finishes this page instead of simply returning to the previous
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Requests garbage collection when the page is paused; whether anything is freed is up to
		// the runtime.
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
	 * Shared exit path: it releases both SoundPools, recycles backgroundBitmap and clears it from
	 * the view, requests a collection, and finishes unless destroying is set.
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
