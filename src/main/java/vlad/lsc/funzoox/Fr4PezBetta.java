/*
 * Shows one picture screen in a chain of screens. Touching the picture plays a shared sound, the
 * name button plays a spoken sample, and the arrow images open the previous or next screen by
 * action string. onCreate sets up two single-stream SoundPools, the decoded bitmap and all
 * listeners. Every exit path then goes through erase(), which releases the pools, clears the image
 * and finishes the activity unless onDestroy is already running.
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

public class Fr4PezBetta extends Activity{

	/**
	 * Sample IDs returned by SoundPool.load. Each stays 0 until its load call returns, and the
	 * play handlers skip playback while it is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp,csp2;
	ImageView voice,bktselect,close,back,fwd;
	Button name;

	Bitmap bm;
	/**
	 * Set by onDestroy before it calls erase(), so erase() does not call finish() on an activity
	 * that is already being destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_pbetta);

		// Each pool allows one stream (first argument 1), so a new play on a pool can cut off the
		// sound already playing there. Keeping the name sample and the touch sound in separate
		// pools lets both sound at once.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.betta_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		bktselect= (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){

     		public void onClick(View v) {
     			Intent openAnimal_selector_fr 
     			= new Intent("vlad.lsc.ANIMALSELECTORFR"); 
     			startActivity(openAnimal_selector_fr);
     			erase();
     		}
     		
     	});
		back= (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){

     		public void onClick(View v) {
     			Intent prev 
     			= new Intent("vlad.lsc.FRPANGEL"); 
     			startActivity(prev);
     			erase();
     		}
     		
     	});
		fwd= (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){

     		public void onClick(View v) {
     			Intent next 
     			= new Intent("vlad.lsc.FRPCIRUJ"); 
     			startActivity(next);
     			erase();
     		}
     		
     	});

		
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false; 
		options.inPurgeable=true;
		options.inInputShareable=true;  
		// A 32 * 1024 = 32768-byte scratch buffer the decoder uses while reading the drawable
		// resource.
		options.inTempStorage=new byte[32 * 1024]; 
	
		
	    voice= (ImageView) findViewById(R.id.bkground);  
	 bm =BitmapFactory.decodeResource(getResources(), R.drawable.betta,options);
	 voice.setImageBitmap(bm);
	 voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Plays once at full volume on both channels (priority 0, loop 0, rate 1).
				// Returning false leaves the touch unconsumed, so the view's own handling still
				// runs.
				if (hearAnimal != 0) 
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
	name= (Button) findViewById(R.id.name); 
	name.setClickable(true);
	name.setOnClickListener(new OnClickListener(){

     		public void onClick(View v) {
     			
     			if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
     		}
     	});
	
	close= (ImageView) findViewById(R.id.salir);
	close.setOnClickListener(new OnClickListener(){   
 		public void onClick(View v) {
 		erase();
 		}
 	});
	 
	}

	/**
	 * Does not call super, so the default back behaviour is replaced: the selector screen is
	 * opened and erase() finishes this one.
	 */
	public void onBackPressed() {
		
		Intent openAnimal_selector_fr 
		= new Intent("vlad.lsc.ANIMALSELECTORFR"); 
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
	 * Shared teardown, reached from every navigation click, the close image, back and onDestroy.
	 * After it runs, the pools and the bitmap must not be used again.
	 */
	protected void erase(){
		 csp.release();csp2.release();
		bm.recycle();
		
		  if (bm != null) {
			  voice.setImageBitmap(null); 
			  }
			
		  System.gc();
		    Runtime.getRuntime().gc();
		    if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
