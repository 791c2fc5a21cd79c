/*
 * Presents a single animal page without ads: the background view shows a decoded picture, the name
 * button plays a spoken clip, and touching the picture plays the animal's call. The selector,
 * forward and back buttons and the back key each start another page by intent action and then run
 * erase(). erase() releases both SoundPools, recycles the bitmap and finishes. onDestroy flags
 * destroying before running erase(), so that path does not call finish().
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

public class Ro2Rana extends Activity{
	
	ImageView bktselect, fwd, back, voice, close;
	Bitmap bm;
	int hearAnimal = 0;
	SoundPool csp, csp2;
	int sayName = 0;
	Button name;
	/**
	 * True only once onDestroy has begun; read by erase().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_rana);
		
	
		// A maximum of one stream per pool; the name clip and the animal sound each get their own
		// pool so they can play together.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		// The returned sound ID is kept for play; 0 makes the listeners do nothing.
		sayName = csp.load(this, R.raw.ranadearbol_say_ro, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ranadearbol_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro); 
				// Starting the new page before erase() keeps a page on screen while this one
				// finishes.
				erase();
			}
		});
			
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROSALAMANDRA");
				startActivity(next);  	
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROPITON");
				startActivity(prev);
				erase();
			}
		});	
	
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true; 
	    options.inInputShareable = true; 
	    // Decode settings: no dithering, purgeable and input-shareable pixels, and a 32768 byte
	    // temporary buffer.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ranadearbol, options);
				voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal !=0) {
					// Plays once at full volume on both channels, priority 0, normal rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// The touch is not consumed, so the view still handles it.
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
		// Set before erase() so that it skips finish().
		destroying = true;
		this.erase();
	}
	
		
	
}
