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

public class De4Dragondm extends Activity {
	ImageView back, fwd, close, bktselect, voice;
	Bitmap bm;
	Button name;

	SoundPool csp, csp2;

	int sayName = 0;
	int hearAnimal = 0;
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_dragondmar);

		// The returned sound ID stays 0 until load returns, and the name handler skips play while
		// it is 0.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.dragondmar_say_de, 1);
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

				Intent prev = new Intent("vlad.lsc.DECARPA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.DEESTRELLA");
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.dragondmar, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// play uses volume 1 on both channels, priority 0, no loop and normal rate.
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
	 * Every button and the back key reach this teardown after any navigation they start.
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
		// The flag is set before erase, so erase frees the resources without calling finish.
		destroying = true;
		erase();
	}
}
