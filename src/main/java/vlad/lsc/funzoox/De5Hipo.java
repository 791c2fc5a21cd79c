/*
 * Shows one animal page without ads: the picture plays the animal's sound when touched, and a
 * button speaks its name. Arrows and a selector button start other screens by intent action
 * string. Every way out, including the close button and the back key, calls erase. erase releases
 * both sound pools, recycles the picture and finishes the activity. onDestroy sets destroying
 * first, so that its own erase call does not request finish again.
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

public class De5Hipo extends Activity {

	/**
	 * Each pool has a single stream; the name and the animal sound use separate pools so they can
	 * sound together.
	 */
	SoundPool csp, csp2;
	ImageView voice, close, back, fwd, bktselect;
	Button name;
	/**
	 * IDs from load; a play call is skipped while its ID is 0.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap bm= null;
	/**
	 * True only after onDestroy starts; erase checks it before calling finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_hipo);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.hipo_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.hipo_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		// Starts the selector, then finishes this page through erase so that it leaves the back
		// stack.
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				De5Hipo.this.startActivity(openAnimal_selector_de);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent prev = new Intent("vlad.lsc.DEHIENA"); 
				De5Hipo.this.startActivity(prev);
				erase();
			}
		});
		
 
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent next = new Intent("vlad.lsc.DEHORMIGUERO"); 
				De5Hipo.this.startActivity(next);
				erase();
			}
		});
		
		// No dithering, purgeable and input-shareable pixels, and a 32768-byte (32 * 1024) decoder
		// scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.hipo, options);
		voice.setImageBitmap(bm);		
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {				
				// Full volume on both sides, priority 0, no loop, rate 1; the listener returns
				// false so the touch is not consumed.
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
		// The back key goes to the selector rather than to the previous animal.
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
	 * Frees both pools and the bitmap; csp, csp2 and bm are unusable afterwards.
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
		// Set before erase so that finish is skipped while the activity is being destroyed.
		destroying = true;
		erase();
	}

}
