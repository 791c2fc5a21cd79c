/*
 * Shows the titi page with a picture, a name button and a touchable picture. The name and the
 * animal sound each play from their own single-stream SoundPool. The back arrow starts ROTIGRE,
 * the forward arrow starts ROTOPO, and the selector button and back key start the selector action.
 * Each then calls erase(), which releases both pools, recycles the bitmap and finishes the
 * activity. The destroying flag, set only in onDestroy, keeps erase() from calling finish() during
 * destruction.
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

public class Ro5Titi extends Activity {

	SoundPool csp;
	SoundPool csp2;
	ImageView voice;

	Button name;
	int sayName = 0;
	/**
	 * These sample ids start at 0; the handlers play a sound only once its id is non-zero.
	 */
	int hearAnimal = 0;

	Bitmap bm = null;

	ImageView fwd, back, close, bktselect;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ro_5_titi);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); // CALL FOR VOICE
																// SETTINGS
		sayName = csp.load(this, R.raw.titi_say_ro, 1); // FILLING WITH DATA

		// A pool limited to one stream stops the current playback when the same sound is tapped
		// again. Keeping the voice and the animal in separate pools lets both sound at once.
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); // CALL FOR ANIMAL
																// SETTINGS
		hearAnimal = csp2.load(this, R.raw.titi_snd, 1); // FILLING WITH DATA

		// CALLED THROUGH FILTERS AT MANIFEST
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent(
						"vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				// The new page is launched first; erase() then finishes this one so it is not kept
				// in the back stack.
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROTIGRE");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROTOPO");
				startActivity(next);
				erase();
			}
		});

		// MANEJO BITMAP
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Older Android versions may drop these purgeable pixels under memory pressure and
		// re-decode them from the shared resource input.
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.titi, options);

		voice.setImageBitmap(bm);

		// FOR ANIMAL SOUND.
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Every touch event, not just the first press, reaches here, so one touch can
				// replay the sound. Returning false leaves the event unconsumed.
				if ((hearAnimal != 0)) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});

		// FOR CHILD VOICE
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);

		name.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Without starting a page, finishing shows whatever activity lies below this one.
				erase();
			}
		});
	} // FIN ONCREATE

	@Override
	public void onBackPressed() { // go back to the animal selector
		Intent openAnimal_selector_ro = new Intent(
				"vlad.lsc.ANIMALSELECTORRO");
		// super.onBackPressed() is skipped; erase() finishes the activity after the selector
		// starts.
		startActivity(openAnimal_selector_ro);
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

	// Releases sounds and bitmap, then finishes the activity
	protected void erase() {
		csp.release();
		csp2.release();

		bm.recycle();
		if (bm != null) {
			// The recycled bitmap can no longer be drawn, so the view drops it.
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

}// FIN DE CLASE
