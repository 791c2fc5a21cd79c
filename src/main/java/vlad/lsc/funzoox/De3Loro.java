/*
 * Shows the loro picture with the DE name recording. Clicking the name button plays the spoken
 * name, and touching the picture plays the animal's call. Three controls start another screen by
 * intent action: the selector, the previous animal or the next animal. Every exit starts its
 * target first and then calls Cleanup, which frees both sound pools and the bitmap and finishes
 * the screen. onDestroy reuses Cleanup with the destroying flag set.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class De3Loro extends Activity {
	Bitmap bm;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	Button name;
	ImageView close;
	/**
	 * Two pools, each allowed one stream, so the name and the call can sound at the same time.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound IDs returned by load; the handlers play only when the ID is nonzero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.de_3_loro);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = (csp.load(this, R.raw.loro_say_de, 1));
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = (csp2.load(this, R.raw.loro_snd, 1));
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target is started before Cleanup, because Cleanup finishes this screen and
				// removes it from the stack.
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				Cleanup();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In the ring the previous animal is DEBENTEVEO and the next is DEMIRLO; the
				// neighbouring screens must point back the same way.
				Intent prev = new Intent("vlad.lsc.DEBENTEVEO");
				startActivity(prev);
				Cleanup();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEMIRLO");
				startActivity(next);
				Cleanup();
			}
		});
		Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inInputShareable = true;
		// 32 * 1024 = 32768-byte scratch buffer for decoding; the purgeable and shareable flags
		// let the system drop the pixel data and decode it again when memory is short.
		bfOptions.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.loro,
				bfOptions);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Plays once for each touch event delivered: volume 1 on both sides, priority 0,
				// no loop, normal rate. Returning false leaves the event unconsumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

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

				// Close starts nothing and only cleans up and finishes, so whatever lies beneath
				// shows again.
				Cleanup();
			}

		});
	}

	@Override
	public void onBackPressed() {
		// Back goes to the selector instead of the previous screen in the task.
		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		Cleanup();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These calls only request a collection.
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	
	private void Cleanup()
	{
		csp.release();
		csp2.release();

		// The bitmap is detached before it is recycled, so the view never draws recycled pixels.
		voice.setImageBitmap(null);
		bm.recycle();

		System.gc();
		Runtime.getRuntime().gc();
		// From a button this finishes, and onDestroy later runs Cleanup a second time.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		// This is set before Cleanup so that Cleanup skips finish while the activity is already
		// being destroyed.
		destroying = true;
		Cleanup();
		super.onDestroy();
	}

}
