/*
 * Shows one animal screen. A decoded picture fills the background view, touching it plays the
 * animal sound, and the name button plays the spoken name. Image buttons open the previous screen,
 * the next screen or the selector, each by starting the target activity and then calling Cleanup.
 * The close button calls Cleanup alone. Each SoundPool holds one clip, so the name and the animal
 * sound can overlap.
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

public class Fr3Aguila extends Activity{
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
	 * Set only in onDestroy; Cleanup reads it to decide whether to call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.fr_3_aguila);

		// One stream per pool, so a new play on this pool stops the clip it is still playing,
		// while the other pool keeps playing.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns the sound ID that play needs. Loading is asynchronous, so an early tap may
		// play nothing.
		sayName = csp.load(this, R.raw.aguilacalva_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.aguilacalva_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					// Runs after startActivity, so the selector is already launched when this
					// screen finishes.
					Cleanup();
				}
			});

		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				Intent gotoLast = new Intent("vlad.lsc.FRURRACA");
				startActivity(gotoLast);
				Cleanup();
			}
		});

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = false;
	    opt.inPurgeable = true;
	    opt.inInputShareable = true;
	    // A 32 * 1024 = 32768-byte scratch buffer for the decoder.
	    opt.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
	    		R.drawable.aguilacalva,opt);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() {
		
			// Runs for each touch event (down, every move, up), so one drag can restart the clip
			// several times. Returning false leaves the event unconsumed.
			public boolean onTouch(View v, MotionEvent event) {
				// Full left and right volume, priority 0, no loop, rate 1.0 (normal speed).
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
		

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRAGUILAR");
				startActivity(next);
				Cleanup();
			}
		});
		
	    
       close = (ImageView) findViewById(R.id.salir);
		
		close.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
					// Closes this screen without starting any other activity.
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
	 * Shared teardown: releases both pools, detaches the bitmap from the view, requests garbage
	 * collection, and finishes unless onDestroy is the caller.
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
	 * Back opens the selector instead of returning to the previous activity in the task.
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
		// Set before Cleanup so that Cleanup skips finish while the activity is already being
		// destroyed.
		destroying = true;
		Cleanup();
		super.onDestroy();
	}
	

}
