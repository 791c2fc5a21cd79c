/*
 * Shows one animal page without ads: the picture plays the animal's sound when touched, the name
 * button speaks its name, and arrows and a selector button move to other pages. onCreate loads two
 * single-stream sound pools and decodes the picture. Every exit path starts the target activity by
 * action string, then calls erase to release the pools and bitmap and to finish. onDestroy marks
 * destroying first, so that its own erase call does not call finish again.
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

public class De5Guepardo extends Activity {

	/**
	 * The spoken name and the animal sound each get a pool of their own, so they can play
	 * together.
	 */
	SoundPool csp, csp2;
	ImageView voice, close, back, fwd, bktselect;
	Button name;
	/**
	 * IDs returned by load; a 0 ID stops the matching play call.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap bm= null;
	/**
	 * Becomes true in onDestroy; erase calls finish only while it is false.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_guepardo);
		
		// One stream, on the music (media) volume.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.guepardo_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.guepardo_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		// After starting the selector, erase finishes this page so it leaves the back stack.
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				De5Guepardo.this.startActivity(openAnimal_selector_de);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent prev = new Intent("vlad.lsc.DEGORILA"); 
				De5Guepardo.this.startActivity(prev);
				erase();
			}
		});
		
 
		fwd = (ImageView) findViewById(R.id.fwd);
		
		// Goes forward by starting whatever handles the next action, then closes this page through
		// erase.
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent next = new Intent("vlad.lsc.DEHIENA"); 
				De5Guepardo.this.startActivity(next);
				erase();
			}
		});
		
		// No dithering, pixels marked purgeable and input-shareable, and a 32 * 1024 = 32768-byte
		// decode buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.guepardo, options);
		voice.setImageBitmap(bm);		
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {				
				// Plays at full volume with priority 0, no loop and rate 1; returning false does
				// not consume the touch.
				if(hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}			
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		//runs animal name
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		// exit
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});

	}
	// back button function
	public void onBackPressed() {
		// The back key returns to the selector, not to the previous animal.
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Frees both pools and the bitmap and clears the image; the pools and bm cannot be used after
	 * this.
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
		if (!destroying) finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Flag before erase, so finish is skipped during destruction.
		destroying = true;
		erase();
	}

}
