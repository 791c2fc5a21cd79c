/*
 * Drives one animal page: the decoded picture in the background view plays the animal's sound when
 * touched, and the name button plays the spoken name, each from its own single-stream SoundPool.
 * Navigation buttons and the back key launch the selector, next or previous page by intent action,
 * then erase() frees the pools and bitmap and finishes. The destroying flag, set in onDestroy,
 * stops erase() from calling finish() during teardown.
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

public class Ro2Salamandra extends Activity{

	ImageView bktselect, fwd, back, voice, close;
	Bitmap bm;
	int hearAnimal = 0;
	SoundPool csp, csp2;
	int sayName = 0;
	Button name;
	/**
	 * Guards the finish() call in erase().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_salamandra);
		
		
		// With one stream allowed, a fresh play on this pool may stop its earlier clip.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		// load gives back the sound ID used by play; the listeners ignore an ID of 0.
		sayName = csp.load(this, R.raw.salamandra_say_ro, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.salamandra_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro); 
				// Order matters: the next page starts, then this one releases its resources and
				// finishes.
				erase();
			}
		});
			
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROSAPO");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.RORANA");
				startActivity(prev);
				erase();
			}
		});	
	
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true; 
	    options.inInputShareable = true; 
	    // 32 * 1024 gives a 32768 byte decode buffer; purgeable and input-shareable pixels let the
	    // system reclaim bitmap memory.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.salamandra, options);
				voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal !=0) {
					// Arguments: left and right volume 1, priority 0, loop 0 so it plays once,
					// rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the touch to the view's own handling.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName!=0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();   	
			}
		});
	
	
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro); 
		this.erase();
		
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
 	
 	protected void erase() {
 		csp.release();
 		csp2.release();
 		bm.recycle();
 		if (bm != null){
 			voice.setImageBitmap(null);
 		}
 		System.gc();
 		Runtime.getRuntime().gc();
 		if (!destroying) finish();
	}
 	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Flag first, so erase() does not call finish() here.
		destroying = true;
		this.erase();
	}
	
		
}
