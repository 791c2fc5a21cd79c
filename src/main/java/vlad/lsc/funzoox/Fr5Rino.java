/*
 * Shows one animal page: the picture plays the animal's sound when touched, and a button says the
 * animal's name. Arrow buttons move to the previous or next animal page, another returns to the
 * animal selector, and close ends the page. onCreate creates two sound pools and decodes bm. Each
 * exit path calls erase, which releases the pools, recycles bm and finishes the activity.
 * onDestroy also calls erase, after setting destroying so finish is not repeated.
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

public class Fr5Rino extends Activity {
	
	ImageView voice;
	ImageView back;
	ImageView bktselect;
	ImageView fwd;
	SoundPool csp;
	SoundPool csp2;
	Button name;
	ImageView close;
	
	/**
	 * Sample ids from load. Zero keeps the matching play call from running.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm = null;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_5_rino);
		
		
		
		// One stream per pool. The spoken name and the animal sound sit in separate pools, so they
		// can sound together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this,R.raw.rino_say_fr,1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this,R.raw.rino_snd,1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The selector starts before erase finishes this page, so this page does not stay
				// on the back stack.
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});
		
		
		back =(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRPUMA");
				startActivity(prev);
				erase();
			}
		});
		
		fwd =(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.FRSURI");
				startActivity(next);
				erase();
			}
		});
		

		BitmapFactory.Options options = new BitmapFactory.Options();
	       options.inDither = false;             //Disable Dithering mode
	       options.inPurgeable = true;           //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	       options.inInputShareable = true;      //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	       // A scratch buffer of 32 * 1024 = 32768 bytes for the decoder.
	       options.inTempStorage = new byte[32 * 1024]; 
	       
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.rino,options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Called for every touch event, including moves, so a drag may replay the sound.
				// play runs at full left and right volume, priority 0, no loop and rate 1.
				if(hearAnimal != 0) csp2.play(hearAnimal,1,1,0,0,1);
				// false leaves the event unconsumed for the view's own handling.
				return false;
			}
		});
		
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(sayName != 0) csp.play(sayName,1,1,0,0,1);
			}
		});
		
		close =(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Close only tears down and finishes, without starting another screen.
				erase();
			}
		});

	}
	
	/**
	 * Back leads to the animal selector rather than the previous activity, then frees and finishes
	 * this page.
	 */
	@Override
	  public void onBackPressed() {
	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
	startActivity(openAnimal_selector_fr);
	erase();
	}
	
	/**
	 * Only requests garbage collection, which the runtime may ignore. No resources are freed here.
	 */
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
	 * Common teardown: releases both sound pools, recycles bm and removes it from the picture
	 * view, then finishes unless onDestroy is the caller. Nothing may play or draw with these
	 * objects afterwards.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null)
	      {
			voice.setImageBitmap(null);
	      }
		System.gc();
		Runtime.getRuntime().gc();
		// finish is skipped while onDestroy is already ending the activity.
		if (!destroying) finish();
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Set before erase so the reused teardown does not call finish.
    	destroying = true;
    	erase();
    	
    }
	

}
