/*
 * Shows one animal page: a full-screen picture that plays the animal's sound when touched, and a
 * button that speaks the animal's name. Arrows lead to the previous and next pages, and another
 * button leads to the selector. onCreate loads both sounds and the picture into fields that
 * erase() later releases. Each way out the page offers (arrows, selector, close, back key) calls
 * erase(), which also finishes the activity; the arrows, selector and back key first start the
 * target screen. onDestroy sets destroying before it calls erase(), so that erase does not call
 * finish() on an activity that is already being destroyed.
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

public class Es5Morsa extends Activity {

	ImageView voice;
	/**
	 * There are two pools, each limited to one stream. The spoken name and the animal sound can
	 * overlap, while replaying either one replaces only that pool's own stream.
	 */
	SoundPool csp,csp2;
	/**
	 * These hold the sample IDs returned by load(). A value of 0 means no sample, and both
	 * handlers check for it before playing.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	ImageView bktselect,back,fwd;
	Bitmap bm = null;
	ImageView close;	
	Button name;
	/**
	 * This flag is set only in onDestroy, so erase() can tell whether it still has to call
	 * finish().
	 */
	boolean destroying = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_morsa);
				
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.morsa_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.morsa_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
					startActivity(openAnimal_selector_es);
					// The next screen is started first, then this page's sounds and bitmap are
					// released and the page finishes, so visited pages don't build up on the back
					// stack.
					erase();
				
			}
		});
			
			back = (ImageView) findViewById(R.id.back);
			back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						// The arrows walk a fixed chain of action strings; this page sits between
						// ESMARMOTA and ESNUTRIA.
						Intent prev = new Intent("vlad.lsc.ESMARMOTA");
						startActivity(prev);
						erase();
				}
			});
			
			fwd = (ImageView) findViewById(R.id.fwd);
			fwd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						Intent next = new Intent("vlad.lsc.ESNUTRIA");
						startActivity(next);
						erase();
				}
			});
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;			
			// 16 * 1024 * 2 = 32768 bytes of scratch buffer for the decoder. The purgeable and
			// input-shareable options let the system drop the pixel data and decode it again from
			// the resource.
			options.inTempStorage = new byte[16 * 1024 * 2];
			
				voice = (ImageView) findViewById(R.id.bkground);				
				bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.morsa, options);
	        voice.setImageBitmap(bm);
	        
	        voice.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
							// This runs for every MotionEvent delivered, with no check on the
							// action. The play call uses full left and right volume, priority 0,
							// loop 0 (play once) and rate 1 (normal speed). Returning false leaves
							// the event unconsumed.
							if(hearAnimal != 0)
								csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, 1);
					
					return false;
				}
			});
	        
	        name = (Button) findViewById(R.id.name);
	        name.setClickable(true);
	        name.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						if (sayName != 0)
							csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0,1);
						
				}
			});
			close = (ImageView) findViewById(R.id.salir);	
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					erase();
					}
				});
	}
	/**
	 * The back key returns to the selector, not to the previous animal.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();

	}
	protected void erase(){
		
		csp.release();
		csp2.release();
		bm.recycle();
		
		
		// The recycled bitmap is detached from the view so it is not drawn again.
		if(bm != null)
			voice.setImageBitmap(null);
		
		System.gc();						
		Runtime.getRuntime().gc();
		// When erase runs from onDestroy the activity is already closing, so finish() is skipped.
		if (!destroying) finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
