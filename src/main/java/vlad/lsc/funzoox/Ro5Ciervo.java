/*
 * Shows the ciervo drawable full-screen with two preloaded clips: touching the picture plays the
 * animal sound, and tapping the name button plays the spoken name. The selector, back and forward
 * controls start another activity by action string and then call erase(). erase() releases both
 * SoundPools, drops the bitmap and finishes this activity so it is not left underneath. onDestroy
 * sets destroying before calling erase(), so the same cleanup runs there without a second
 * finish().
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

public class Ro5Ciervo extends Activity{


	ImageView bktselect, back, fwd, voice, close;
	Button name;
	SoundPool csp,csp2;
	/**
	 * Sound IDs returned by SoundPool.load; the play handlers skip playback while an ID is still
	 * 0.
	 */
	int sayName=0, hearAnimal=0;
	Bitmap bm=null;
	/**
	 * Set only in onDestroy; it tells erase() that the activity is already ending.
	 */
	boolean destroying = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_ciervo);	
		
		// -----------------------PRELOAD SOUNDS------
			 csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 // Each clip has its own single-stream pool, so the name and the animal sound can play
			 // at the same time.
			 sayName = csp.load(this, R.raw.ciervo_say_ro, 1);
			 csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 hearAnimal = csp2.load(this, R.raw.ciervo_snd, 1);
			
			
		// -----------------------TOP ARROWS GO BACK AND FORTH-----------
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start the next activity first, then erase() finishes this one so it does not
				// stay on the back stack.
				Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});	//set OnClick
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ROCHIMP comes before this screen and ROCONEJO after it in the sequence.
				Intent prev =  new Intent("vlad.lsc.ROCHIMP");
				startActivity(prev);
				erase();
			}
		});	//set OnClick
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next =  new Intent("vlad.lsc.ROCONEJO");
				startActivity(next);
				erase();
			}
		});	//set OnClick
		
		
				
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// 32 * 1024 gives a 32768-byte scratch buffer for decoding; the purgeable and shareable
		// flags let the system reclaim the pixel memory.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource( getResources(), R.drawable.ciervo, options);			
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				}		
				// Play runs for every touch event delivered here, not just the press; returning
				// false leaves the event unconsumed.
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				if(sayName != 0)
					csp.play(sayName, 1.0f, 1.0f, 0, 0, 1.0f);
			}
		});
		
		
		//-----------------------------CLOSE(X)
		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Close only cleans up and finishes; it opens no other screen.
				erase();				
			}
		});
	
	}
	@Override
	public void onBackPressed() {
		// super is not called, so the back key opens the selector instead of returning to the
		// previous screen.
		Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		// These calls only request a collection; the sounds and the bitmap stay alive until
		// erase().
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
		if(bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();			
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// This must come before erase(), otherwise erase() would also call finish().
		destroying = true;
		erase();
	}

}
