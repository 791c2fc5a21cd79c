/*
 * One animal screen: touching the picture plays a shared fish sound, and the name button speaks
 * the animal's name. onCreate loads both sounds into separate single-stream SoundPools and decodes
 * the picture with memory-saving options. Back, forward and selector controls start another screen
 * by intent action and then call erase(). erase() frees the pools and bitmap and finishes the
 * activity unless the destroying flag shows onDestroy is already in progress.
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

public class Es4PezGlobo extends Activity {
	
	/**
	 * One pool per sound, each allowing one stream, so the name and the animal sound do not share
	 * a stream.
	 */
	SoundPool csp, csp2;
	/**
	 * IDs from load(), checked for nonzero before play.
	 */
	int sayName = 0, hearAnimal = 0;
	Button name;
	ImageView close, voice, bktselect, back, fwd;
	Bitmap bm;
	/**
	 * True once onDestroy starts; keeps erase() from calling finish().
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    setContentView(R.layout.es_4_pglobo);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pglobo_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        		startActivity(openAnimal_selector_es);	
        		erase();
        		
        		
        	}
        });
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		// The action string picks the target screen; erase() then closes this one.
        		Intent prev = new Intent("vlad.lsc.ESPGATO");
        		startActivity(prev);	
        		erase();
        		
        		
        	}
        });
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		Intent next = new Intent("vlad.lsc.ESPLEON");
        		startActivity(next);	
        		erase();
        		
        		
        	}
        });
		
		// Decoding uses no dithering, purgeable shared-input pixels and a 32768-byte (32 * 1024)
		// temporary buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;     
		options.inPurgeable = true;         
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pglobo, options);
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every delivered touch event plays the sound, whatever its action; returning
				// false does not consume it.
				if(hearAnimal != 0) 
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		        
				return false;
			}
		});
		

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Volume 1 on both channels, priority 0, no looping, normal playback rate.
				if(sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
				
			}
		});

		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		erase();
        		
        		
        	}
        });
	}
	
	@Override
	public void onBackPressed() {

		// Back goes to the selector and tears down this screen; super is never called.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);	
		erase();
		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		// Requests garbage collection; the runtime may ignore the request.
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

		// Removes the recycled bitmap from the view so it is not drawn again.
		if(bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc(); 
		
		if (!destroying) this.finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Flag set before erase() so erase() does not call finish() during destruction.
		destroying = true;
		erase();
	}
}
