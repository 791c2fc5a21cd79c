/*
 * Shows one animal page: a full-screen picture that plays the animal's sound when touched, a name
 * button that speaks the name, and image buttons that go to the previous page, the next page or
 * the animal selector. onCreate fills the fields with two single-stream sound pools and a decoded
 * bitmap. Every exit path ends in erase, which releases both pools, recycles the bitmap and
 * finishes the activity. The destroying flag lets onDestroy reuse erase without calling finish
 * again.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Es2Aligator extends Activity {
	Button name;
	/**
	 * Each pool allows one stream, so a new play of the name or of the cry replaces only that
	 * pool's earlier sound.
	 */
	SoundPool csp, csp2;
	/**
	 * Both IDs stay 0 until load returns, and the listeners skip playback while an ID is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	ImageView voice;
	Bitmap bm;
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView close;
	/**
	 * Set only in onDestroy, so erase called from there skips finish.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_aligator);
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		sayName = csp.load(this, R.raw.aligator_say, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		hearAnimal = csp2.load(this, R.raw.aligator_snd, 1); 
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// erase runs after startActivity, so this page finishes and frees its sounds and
				// bitmap while the next page opens.
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESANACONDA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESTORTUGA");
				startActivity(prev);
				erase();
			}
		});
		
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 * 1024 = 32768-byte scratch buffer for the decoder.
		options.inTempStorage = new byte[32 * 1024]; 
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.aligator, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Fires on every touch event, including down, move and up, so one drag can replay
				// the sound; returning false leaves the event unconsumed.
				if (hearAnimal != 0) 
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Arguments to play are full left and right volume, priority 0, no loop and normal
				// rate 1.
				if (sayName != 0)
				csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts no activity and only finishes this one, so whatever is below it in the
				// back stack shows next.
				erase();			
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Back leads to the selector rather than to the previously shown page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Both calls only request a collection, and the runtime may ignore them.
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Calling finish is skipped while destroying, because the activity is already ending.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
