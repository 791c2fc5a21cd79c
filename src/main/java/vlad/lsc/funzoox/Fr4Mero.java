/*
 * Displays one animal with two sounds: touching the full-screen image plays the fish sound, and
 * the name button plays the spoken name, each loaded into its own single-stream SoundPool.
 * Navigation images open the selector, the previous animal or the next animal through intent
 * actions, and each calls erase afterwards. erase frees the pools and bitmap and finishes the
 * activity. When onDestroy calls erase, the destroying flag set just before keeps it from calling
 * finish.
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

public class Fr4Mero extends Activity {

	ImageView bktselect, back, fwd, close, voice;
	SoundPool csp;
	Bitmap bm;
	SoundPool csp2;
	/**
	 * Zero means nothing is loaded; load returns the sample ID stored here and the listeners skip
	 * playback while it is still 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * Lets erase tell a user-driven exit, where it finishes the activity, from cleanup inside
	 * onDestroy, where it does not.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_mero);

        // One stream per pool: the spoken name and the animal sound each have their own pool, so
        // playing one does not stop the other.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.mero_say_fr, 1);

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
						"vlad.lsc.FRMEDUSA");
				startActivity(prev);

				erase();
			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRMORENA");
				startActivity(next);

				erase();

			}

		});

		// Decoding options: no dithering, pixels that may be purged and decoded again, and a 32 KB
		// scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mero, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Plays for every touch event delivered, since the action is not checked;
				// returning false lets the view handle the touch as well.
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
		// Back always goes to the selector screen, whatever page preceded this one.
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
	 * Cleanup shared by the buttons, back and onDestroy: releases both pools, recycles the bitmap,
	 * clears it from the view and requests a collection before the optional finish.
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
		// Skipped when onDestroy is the caller, since the activity is already ending.
		if (!destroying) this.finish();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set first so the erase call below does not try to finish the activity again.
		destroying = true;
		erase();
	}
}
