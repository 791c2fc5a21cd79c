/*
 * Presents the eel screen: touching the picture plays a fish sound, and the name button plays the
 * spoken name. onCreate sets up two single-stream SoundPools, decodes the picture with purgeable
 * options and attaches click and touch listeners. Selector, previous, next, close and back all end
 * in erase. erase releases the pools, recycles the bitmap, clears the view and then finishes
 * unless the destroying flag is set. onDestroy calls the superclass first and then runs erase with
 * the flag already true.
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

public class Zh4Anguila extends Activity {
	
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	SoundPool csp;
	Button name;
	ImageView bktselect;
	SoundPool csp2;
	int sayName = 0;
	/**
	 * Returned by csp2.load; 0 makes the touch handler stay silent.
	 */
	int hearAnimal = 0;
	Bitmap bm;
	/**
	 * Only onDestroy sets this. With it true, erase does not call finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_anguila);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.anguila_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// This sound resource is fish_snd rather than a sound named for this animal.
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			    startActivity(openAnimal_selector_zh);
			    erase();
			}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the previous screen by its intent action and then tears this one down.
				Intent prev = new Intent("vlad.lsc.ZHTIBURON");
            	startActivity(prev);
            	erase();
			}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHATUN");
		        startActivity(next);
		        erase();
			}
		});
		
		// Options for decoding the full-screen picture: no dithering, purgeable, shareable input
		// pixels, and a 32 * 1024 = 32768-byte temp buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
	    
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.anguila, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	if(hearAnimal !=0){
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
		        }
	            // False leaves the touch event to any further handling by the view.
	            return false;
	        }
	    });
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The spoken name plays only once a sample ID has been assigned.
				if(sayName != 0){
		    		csp.play(sayName, 1, 1, 0, 0, 1f);
		        }
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	    startActivity(openAnimal_selector_zh);
	    erase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop(){
	   super.onStop();
	   System.gc();
	   Runtime.getRuntime().gc();
	}
	
	/**
	 * Shared by every exit path. After it runs, neither pool can play and the bitmap cannot be
	 * drawn.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set before erase, so erase does not call finish while the activity is being
		// destroyed.
		destroying = true;
		erase();
	}
	
}
