/*
 * Builds one animal page: the background view shows a decoded drawable and plays a fish sound on
 * touch, while the name button speaks the name, each from a one-stream SoundPool. The selector,
 * back and forward images launch other screens by action string and then call erase. erase
 * releases the pools, recycles the bitmap and finishes. Unlike onDestroy, which also calls erase
 * with destroying set so finish is skipped, onPause and onStop only call through to the
 * superclass.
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

public class Fr4Morena extends Activity {

	ImageView bktselect, back, fwd, close, voice;
	SoundPool csp;
	Bitmap bm;
	SoundPool csp2;
	/**
	 * IDs from load; the value 0 marks a sample that did not load, and the listeners then play
	 * nothing.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * Set in onDestroy before erase runs, so that erase does not call finish a second time.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_morena);

        // A separate single-stream pool for each sound lets the name and the animal sound play at
        // the same time.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.morena_say_fr, 1);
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
						"vlad.lsc.FRMERO");
				startActivity(prev);

				erase();
			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRPANGEL");
				startActivity(next);

				erase();

			}

		});

		// The purgeable and input-shareable flags allow the decoded pixels to be freed and
		// rebuilt; decoding uses a 32 KB scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.morena, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The listener reacts to any touch event delivered here, not only taps, and
				// returns false so the view still receives it.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
				}
				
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
		// Back opens the selector instead of the previous animal, then erase closes this page.
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);

		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Every exit ends here: both pools are released and the bitmap is recycled and removed from
	 * the view, so no sound or image use may follow; finish is called unless destroying is set.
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
		// Marked before cleanup so erase skips finish.
		destroying = true;
		erase();
	}
}
