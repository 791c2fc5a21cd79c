/*
 * Shows one animal screen: a decoded drawable fills the background view, touching it plays a
 * shared fish sound, and the name button plays a spoken name, each sound from its own SoundPool.
 * Three image buttons start other screens by intent action (the selector, the previous animal, the
 * next animal) and then call erase. erase releases both pools, recycles the bitmap and finishes
 * the activity. onDestroy sets destroying before calling erase, so erase skips finish while the
 * activity is already being torn down.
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

public class Fr4Langosta extends Activity {

	ImageView bktselect, back, fwd, close, voice;
	SoundPool csp;
	Bitmap bm;
	SoundPool csp2;
	/**
	 * Sample IDs returned by load; they stay 0 if no sample was loaded, which is why both play
	 * listeners test for 0 first.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * Becomes true only in onDestroy, telling erase not to call finish on an activity that is
	 * already being destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_langosta);

        // With maxStreams set to 1, each pool plays one sound at a time, so the name and the
        // animal sound use separate pools and can overlap.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.langosta_say_fr, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}

		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent(
						"vlad.lsc.FRESTURION");
				startActivity(prev);

				erase();
			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRMEDUSA");
				startActivity(next);

				erase();

			}

		});

		// Purgeable and input-shareable options let the decoder free the pixel data and decode it
		// again later; inTempStorage gives decoding a 32 KB scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.langosta, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The action type is not checked, so every touch event delivered to the view plays
				// the sound.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
				}
				
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener( new OnClickListener() {
			public void onClick( View v ) {
				if (sayName != 0) {
					csp.play(sayName, 1f, 1f, 0, 0,
							1f);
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
		// Back always returns to the selector rather than the previous animal, then erase finishes
		// this screen.
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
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
	 * Teardown shared by every exit path; once it has run, neither pool can play and bm can no
	 * longer be drawn, so it must be the last step of each handler.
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
		// Set before erase so that its finish call is skipped during destruction.
		destroying = true;
		erase();
	}
}
