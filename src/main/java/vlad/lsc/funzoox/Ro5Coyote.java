/*
 * Displays the coyote drawable and plays one of two preloaded clips: the spoken name from the name
 * button, or the animal sound from a touch on the picture. The selector and arrow controls start
 * another activity by action string, then call erase() to release both pools, clear the bitmap and
 * finish. onDestroy runs the same erase() after setting destroying, so finish() is not called a
 * second time.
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

public class Ro5Coyote extends Activity{


	ImageView bktselect, back, fwd, voice, close;
	Button name;
	SoundPool csp,csp2;
	/**
	 * load returns these IDs; a value of 0 makes the matching listener skip play.
	 */
	int sayName=0, hearAnimal=0;
	Bitmap bm=null;
	/**
	 * Only onDestroy sets this; while it is true, erase() does not finish the activity.
	 */
	boolean destroying = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_coyote);	
		
		// -----------------------PRELOAD SOUNDS------
			 csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 // One stream per pool, with a separate pool for each clip, so the two clips can
			 // overlap.
			 sayName = csp.load(this, R.raw.coyote_say_ro, 1);
			 csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 hearAnimal = csp2.load(this, R.raw.coyote_snd, 1);
			
			
		// -----------------------TOP ARROWS GO BACK AND FORTH-----------
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start before erase(), because erase() ends with finish() and this screen should
				// not remain below.
				Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});	//set OnClick
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back leads to ROCONEJO and forward leads to RODELFINO.
				Intent prev =  new Intent("vlad.lsc.ROCONEJO");
				startActivity(prev);
				erase();
			}
		});	//set OnClick
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next =  new Intent("vlad.lsc.RODELFINO");
				startActivity(next);
				erase();
			}
		});	//set OnClick
		
		
				
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// 32 * 1024 = 32768 bytes of temporary storage for decoding; the purgeable and
		// input-shareable flags allow the pixel memory to be reclaimed.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource( getResources(), R.drawable.coyote, options);			
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				}		
				// The clip plays on every touch event this listener receives; returning false does
				// not consume the event.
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
				
				// Finishes through erase() without navigating anywhere.
				erase();				
			}
		});
	
	}
	@Override
	public void onBackPressed() {
		// The back key is redirected to the selector, and super.onBackPressed is never called.
		Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		// These only request garbage collection; the resources are freed in erase(), not here.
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
		// Must be set before erase(), or erase() would call finish() during destruction.
		destroying = true;
		erase();
	}

}
