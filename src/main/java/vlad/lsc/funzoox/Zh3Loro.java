/*
 * Builds one animal screen in onCreate: a picture that plays the animal sound when touched, and a
 * button that plays the spoken name from a separate SoundPool. Each navigation handler starts its
 * target by action string and then calls Cleanup. Cleanup releases both pools and the bitmap and
 * finishes the activity. onDestroy sets destroying first, so Cleanup run from there skips finish.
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

/**
 * Parrot screen. Back opens ZHBENTEVEO and forward opens ZHMIRLO. The selector is reachable from a
 * button and from back.
 */
public class Zh3Loro extends Activity {
	
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	Bitmap bm;
	SoundPool csp;
	Button name;
	ImageView bktselect;
	SoundPool csp2;
	/**
	 * Sound IDs from load; playback is skipped while an ID is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Read by Cleanup to decide whether to call finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.zh_3_loro);
		
		// One stream per pool, hence two pools: name and animal sound do not share a pool.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.loro_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.loro_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			    startActivity(openAnimal_selector_zh);
			    // Cleanup after startActivity finishes this screen, so screens do not pile up on
			    // the back stack.
			    Cleanup();
			}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHBENTEVEO");
            	startActivity(prev);
            	Cleanup();
			}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHMIRLO");
		        startActivity(next);
		        Cleanup();
			}
		});
		
		// inTempStorage is a 32 * 1024 = 32768-byte decode buffer; the purgeable and shareable
		// flags let the system reclaim the pixel memory.
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
	    bfOptions.inDither = false;
	    bfOptions.inPurgeable = true;
	    bfOptions.inInputShareable = true;
	    bfOptions.inTempStorage = new byte[32 * 1024];
	    
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.loro, bfOptions);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	if(hearAnimal !=0){
		    		// Volume 1 on both channels, priority 0, no loop, normal rate 1f.
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
		        }
	            // Not consuming the touch lets the view's normal touch handling continue.
	            return false;
	        }
	    });
		
		name = (Button)findViewById(R.id.name);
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
				// Only Cleanup: releases resources and finishes without opening another screen.
				Cleanup();
			}
		});
	}
	
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	    startActivity(openAnimal_selector_zh);
	    Cleanup();
	}
	
	protected void onPause() {
		super.onPause();
		// Collector hints only; the pools and bitmap stay alive until Cleanup.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop(){
	   super.onStop();
	   System.gc();
	   Runtime.getRuntime().gc();
	}
	
	private void Cleanup() {
	   csp.release();
	   csp2.release();
	   // Detach before recycle so the view never draws a recycled bitmap.
	   voice.setImageBitmap(null);
	   bm.recycle();
	   System.gc();
	   Runtime.getRuntime().gc();
	   if (!destroying) finish();		
	}

	@Override
	protected void onDestroy() {
		// Must precede Cleanup, which reads this flag to skip finish.
		destroying = true;
		Cleanup();
	   super.onDestroy();
	}
	


}
