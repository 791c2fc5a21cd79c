/*
 * Runs one animal page: a picture decoded into the background view plays the animal sound on
 * touch, and the name button says the animal's name, each clip held in its own one-stream
 * SoundPool. Selector, forward and back buttons, plus the back key, open another page via intent
 * action and then call erase(). erase() releases the pools, recycles the bitmap and finishes
 * unless onDestroy has already set destroying.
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

public class Ro2Sapo extends Activity{

	ImageView bktselect, fwd, back, voice, close;
	Bitmap bm;
	int hearAnimal = 0;
	SoundPool csp, csp2;
	int sayName = 0;
	Button name;
	/**
	 * Turned on in onDestroy so that erase() leaves out finish().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_sapo);
		
		// Limit of one stream per pool; separate pools let the name and the sound overlap.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		// Keeps the sound ID returned by load; play is skipped while it is 0.
		sayName = csp.load(this, R.raw.sapo_say_ro, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.sapo_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro); 
				// The other page is launched before this one frees its sounds and bitmap and
				// finishes.
				erase();
			}
		});
	
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROTORTUGA");
				startActivity(next);  
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROSALAMANDRA");
				startActivity(prev);
				erase();
			}
		});	
	
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true; 
	    options.inInputShareable = true; 
	    // Decoding uses a 32768 byte temporary buffer and purgeable, input-shareable pixels so the
	    // system can reclaim the memory.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.sapo, options);
				voice.setImageBitmap(bm);	
				
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal !=0) {
					// Full volume left and right, priority 0, no looping, normal playback rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Not consumed; the view's default touch handling still runs.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName!=0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();   	
			}
		});
	
	
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro); 
		this.erase();
		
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
 	
 	protected void erase() {
 		csp.release();
 		csp2.release();
 		bm.recycle();
 		if (bm != null){
 			voice.setImageBitmap(null);
 		}
 		System.gc();
 		Runtime.getRuntime().gc();
 		if (!destroying) finish();
	}
 	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must precede erase() so that finish() is skipped.
		destroying = true;
		this.erase();
	}
	
		
}
