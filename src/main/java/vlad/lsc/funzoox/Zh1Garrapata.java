/*
 * Shows one animal picture without ads, between the ZHESCORPION and ZHGORGOJO screens. A click on
 * the name button plays the spoken name, and a touch on the picture plays the insect sound. Every
 * exit starts its target screen, if any, then calls erase to release both pools and the bitmap and
 * finish. onDestroy sets destroying so its erase call skips finish.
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

public class Zh1Garrapata extends Activity {
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Bitmap bm;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	/**
	 * Stays 0 until load returns an ID, and the touch handler checks it before playing.
	 */
	int hearAnimal = 0;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_1_garrapata);
				
		// Two single-stream pools keep the spoken name and the animal sound independent.
		csp = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.garrapata_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		bktselect= (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				
			Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			startActivity(openAnimal_selector_zh);
			erase();
			}
		});	
		fwd= (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
			// Erase after startActivity finishes this screen, so forward and back moves replace
			// pages instead of stacking them.
			Intent next = new Intent("vlad.lsc.ZHGORGOJO");
			startActivity(next);
			erase();
			}
		});
		back= (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
			Intent prev = new Intent("vlad.lsc.ZHESCORPION");
			startActivity(prev);
			erase();
			}
		});
		// Purgeable, input-shareable decoding with a 32 * 1024 = 32768-byte scratch buffer lets
		// older Android versions drop and re-decode the pixels.
		BitmapFactory.Options options= new BitmapFactory.Options();
		options.inDither= false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);						
		bm= BitmapFactory.decodeResource(getResources(), R.drawable.garrapata,options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					  if (hearAnimal != 0)
	                        csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the event unconsumed for the view's own handling.
				return false;
				}
			});
		name= (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				 if (sayName != 0)
			            csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});	
		close= (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
			erase();
			}
		});
	}
	@Override
	public void onBackPressed(){
		
	// Back always goes to the selector, not to the activity below.
	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
}
	@Override
	protected void onPause() {
		super.onPause();		
		// Only a request; the runtime may or may not collect.
		System.gc();
		Runtime.getRuntime().gc();	
	}
		@Override
		protected void onStop() { //Activity stops
			super.onStop();
			
			System.gc();
			Runtime.getRuntime().gc();
		}
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();			//trying to erase everything from memory (Garbage collection)
        if (bm != null)			
        	voice.setImageBitmap(null);
        System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that erase releases the pools and bitmap but does not call finish
		// during destruction.
		destroying = true;
		erase();
	}
}
