/*
 * Shows one animal screen. Two single-stream SoundPools are loaded, one with a name clip and one
 * with a sound resource named for insects in general, and a decoded bitmap becomes the background
 * image. Touching the image plays the sound, and the name button plays the clip. The selector,
 * forward and back buttons and the Back key start another activity by action string and then call
 * erase, which releases the pools, recycles the bitmap and finishes. onDestroy sets destroying
 * before erase so that erase skips finish().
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

public class Fr1ViudaNegra extends Activity {
	ImageView back, fwd, bktselect, voice, close;
	int sayName = 0, hearAnimal = 0;
	SoundPool csp, csp2;
	Bitmap bm;
	Button name;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_1_viudanegra);

		// Each clip has its own pool limited to one stream on the music stream. The ID that load
		// returns is what play uses.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); 
		sayName = csp.load(this, R.raw.viudanegra_say_fr, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); 
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		
		/** Animal selector button */
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				// startActivity precedes erase, so navigation is requested before this screen
				// frees its resources and finishes.
				erase();
			}
		});
		/** forward button */
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRABEJA");
				startActivity(next);
				erase();
			}
		});
		/** backward button */
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRTARANTULA");
				startActivity(prev);
				erase();
			}
		});
		/** Voice image */
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// The purgeable and input-shareable flags let the pixel memory be reclaimed and re-decoded
		// from the kept input. inTempStorage is a scratch buffer of 32 * 1024 = 32768 bytes.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.viudanegra, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A stored ID of 0 is treated as no sound. The play call uses volume 1 on the left
				// and right channels, priority 0, loop 0 to play once and rate 1 for normal speed.
				// It runs for every touch event, whatever its action.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// false keeps the event unconsumed so default view touch handling continues.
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
		
		/** Close button */
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
		
	}
	/** What to do with Back key */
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
	 * Single cleanup used by every exit. It needs both pools, bm and voice, all assigned in
	 * onCreate.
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
		// The flag is true only on the onDestroy call, where finish() is skipped because the
		// activity is already ending.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must precede erase so its finish() step is skipped.
		destroying = true;
		erase();
		
	}

}
