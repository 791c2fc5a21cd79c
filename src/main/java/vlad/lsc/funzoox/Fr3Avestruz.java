/*
 * Builds one animal card screen. The background view shows the decoded animal picture and plays
 * the animal sound on touch, and the name button speaks the name. Two one-stream SoundPools let
 * both clips sound together. Navigation buttons start the neighbouring screen or the selector and
 * then call Cleanup. Cleanup releases the pools, detaches the picture and finishes the activity,
 * except when onDestroy has already set destroying.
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

public class Fr3Avestruz extends Activity{
	ImageView fwd;
	ImageView back;
	ImageView voice;
	ImageView bktselect;

	Button name; 
	SoundPool csp;
	SoundPool csp2;

	int sayName = 0;
	int hearAnimal =0;

	int displayWidth;
	int displayHeight;

	ImageView close;

	Bitmap bm = null;
	/**
	 * Set in onDestroy so that Cleanup does not call finish during teardown.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.fr_3_avestruz);

		// One stream per pool, so a new play here replaces the last clip from this pool but leaves
		// csp2 untouched.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.avestruz_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// A nonzero ID from load is what the listeners test before calling play. The load
		// completes asynchronously.
		hearAnimal = csp2.load(this, R.raw.avestruz_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					// Launches the selector first, then tears down and finishes this screen.
					Cleanup();
				}
			});

		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				Intent gotoPrev = new Intent("vlad.lsc.FRAGUILAR");
				startActivity(gotoPrev);
				Cleanup();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				Intent gotoNext = new Intent("vlad.lsc.FRBENTEVEO");
				startActivity(gotoNext);
				Cleanup();
			}
		});

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = false;
	    opt.inPurgeable = true;
	    opt.inInputShareable = true;
	    // Decoder scratch space of 32 * 1024 = 32768 bytes.
	    opt.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
	    		R.drawable.avestruz,opt);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() {
		
			// Each touch event, including every move, calls play, so a drag may restart the sound
			// repeatedly. Returning false lets the event continue.
			public boolean onTouch(View v, MotionEvent event) {
				// Full volume on both channels, priority 0, played once, normal speed 1.0.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});

	    
       close = (ImageView) findViewById(R.id.salir);
		
		close.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
					// Only tears down; no other activity is started.
					Cleanup();
			  }
			});
    }

	 protected void onPause() {
			super.onPause();
			System.gc();
			Runtime.getRuntime().gc();
		}

	/**
	 * Common exit path: releases both pools, removes the bitmap from the view, requests
	 * collection, and calls finish unless destroying is set.
	 */
	private void Cleanup() {
		csp.release();
		csp2.release();
		voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	}
	
	/**
	 * Back leads to the selector instead of the previous screen in the task.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		Cleanup();
	}
	
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void onDestroy() {
		// Flag set first so that Cleanup leaves out finish while the activity is being destroyed.
		destroying = true;
		Cleanup();
		super.onDestroy();
	}
	

}
