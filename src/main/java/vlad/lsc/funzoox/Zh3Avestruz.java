/*
 * Shows the ostrich screen, in which a touch on the picture plays its call and the name button
 * plays the spoken name. The previous, next, selector and close controls each lead through
 * Cleanup. onCreate loads one sample into each of two single-stream SoundPools and keeps the
 * returned IDs. Listeners play a sample only when its ID is non-zero. Cleanup frees the pools and
 * the displayed bitmap, and it finishes the activity unless onDestroy has already marked it as
 * being destroyed.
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

public class Zh3Avestruz extends Activity {
	
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	SoundPool csp;
	int displayWidth;
	int displayHeight;
	Button name;
	ImageView bktselect;
	SoundPool csp2;
	int sayName = 0;
	/**
	 * Stays 0 until csp2.load returns; the touch handler checks for 0 before playing.
	 */
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * True only once onDestroy runs; it keeps Cleanup from calling finish a second time.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.zh_3_avestruz);
		
		// Priority 1 at load and 0 at play are only compared within a pool, and each pool holds a
		// single sound.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.avestruz_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.avestruz_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			    startActivity(openAnimal_selector_zh);
			    Cleanup();
			}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous screen in the sequence is reached through an implicit intent with
				// this action string.
				Intent prev = new Intent("vlad.lsc.ZHAGUILAR");
            	startActivity(prev);
            	Cleanup();
			}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHBENTEVEO");
		        startActivity(next);
		        Cleanup();
			}
		});
		
		// inTempStorage hands the decoder a reusable 32 KB buffer, 32 * 1024 = 32768 bytes,
		// instead of letting it allocate its own.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
	    
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.avestruz, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	if(hearAnimal !=0){
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
		        }
	            // Returning false leaves the event unconsumed, so other handling of the same touch
	            // still happens.
	            return false;
	        }
	    });
		
		name = (Button)findViewById(R.id.name);
		// Makes sure the button reports clicks, so the name is spoken on each press.
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(sayName != 0){
		    		csp.play(sayName, 1, 1, 0, 0, 1f);
		        }
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Cleanup();
			}
		});
	}
	
	/**
	 * Back always returns to the selector screen rather than to the previous animal.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	    startActivity(openAnimal_selector_zh);
	    Cleanup();
	}
	
	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Reached from every navigation button, from close, from back and from onDestroy. Clearing the
	 * image lets the bitmap be collected.
	 */
	private void Cleanup(){
	    csp.release();
	    csp2.release();
	    voice.setImageBitmap(null);
	    System.gc();
		Runtime.getRuntime().gc();
	    if (!destroying) finish();
	}
	
	protected void onStop(){
	   super.onStop();
	   System.gc();
	   Runtime.getRuntime().gc();
	}

	@Override
	protected void onDestroy() {
		// The flag is set before Cleanup, so Cleanup skips finish while the system is tearing the
		// activity down.
		destroying = true;
		Cleanup();
	   super.onDestroy();
	}

}
