/*
 * Presents one animal with a picture and two sounds, wired the same way as its neighbouring
 * screens but without an ad. The name button plays the spoken name and touching the picture plays
 * the animal's call. The back, forward and selector buttons start the screen named by an action
 * string and then call erase. erase frees the sound pools and bitmap and finishes the activity
 * unless onDestroy is already running.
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

public class Fr2Rana extends Activity {

	ImageView back, fwd, voice, close, bktselect;
	Button name;
	Bitmap bm;
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_2_rana);

		// Two single-stream pools, one per sound, so a name playback does not cut off the animal
		// sound.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(Fr2Rana.this, R.raw.ranadearbol_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(Fr2Rana.this, R.raw.ranadearbol_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Forward and back move through the chain of animal screens by action string. Here
				// back opens FRPITON and forward opens FRSALAMANDRA.
				Intent next = new Intent("vlad.lsc.FRSALAMANDRA");
				startActivity(next);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRPITON");
				startActivity(prev);
				erase();
			}

		});
		
		// Decode options: a 32 KB temporary buffer and no dithering. The purgeable flags have no
		// effect on newer Android versions.
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ranadearbol,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The sound ID is checked against 0 before playing once at full volume, with no
				// loop and normal speed.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// The touch is not consumed, leaving default handling in place.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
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

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent(
				"vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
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
	 * Release order matters to the view: the bitmap is recycled and then cleared from the
	 * ImageView so the view does not hold it. finish runs only while destroying is false.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set before erase, so the teardown path frees resources but does not call
		// finish.
		destroying = true;
		erase();
	}
}
