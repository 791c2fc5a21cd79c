/*
 * Shows one picture page with two sounds: clicking the name button plays a spoken name clip, and
 * touching the picture plays the fish_snd clip. onCreate loads each clip into its own SoundPool,
 * decodes the picture into a Bitmap and wires the navigation buttons. Each navigation handler
 * starts another activity by action string and then calls erase, which releases the pools,
 * recycles the bitmap and finishes this page. onDestroy sets destroying before it calls erase, so
 * erase skips finish there. The pause and stop hooks only request garbage collection.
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

public class De4Caballito extends Activity {
	ImageView back, fwd, close, bktselect, voice;
	Bitmap bm;
	Button name;

	/**
	 * csp plays the name clip and csp2 plays the animal clip; each pool is built with one stream,
	 * so a pool plays at most one clip at a time.
	 */
	SoundPool csp, csp2;

	/**
	 * Sound IDs returned by load. They stay 0 until load returns, and the play handlers skip
	 * playback while an ID is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_caballito);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.caballito_say_de, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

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

				Intent prev = new Intent("vlad.lsc.DEBARRACUDA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.DECAMARON");
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder gets a 32768-byte scratch buffer; inPurgeable and inInputShareable only take
		// effect on older Android releases.
		options.inTempStorage = new byte[32768];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.caballito, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				// Returning false leaves the touch event unconsumed, so the view's own touch
				// handling still runs.
				return false;
			}

		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				erase();
			}
		});

	}

	/** Called when back key is pressed. */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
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
	 * Erase is the single teardown path for the pools and the bitmap, and every button and the
	 * back key reach it.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
