/*
 * Shows the delfino drawable inside the ro_5_delfin layout, with a spoken-name clip on the name
 * button and an animal sound on a touch of the picture. Navigation to the selector, to ROCOYOTE or
 * to RODIABLO starts the target by action string and then calls erase(). erase() releases the
 * pools and the bitmap and finishes this screen. onDestroy calls erase() again with destroying
 * already set, so finish() is skipped.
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

public class Ro5Delfino extends Activity{


	ImageView bktselect, back, fwd, voice, close;
	Button name;
	SoundPool csp,csp2;
	/**
	 * Zero until SoundPool.load returns an ID; both play handlers check for 0 before playing.
	 */
	int sayName=0, hearAnimal=0;
	Bitmap bm=null;
	/**
	 * erase() reads this so that it calls finish() only when the activity is not already being
	 * destroyed.
	 */
	boolean destroying = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_delfin);	
		
		// -----------------------PRELOAD SOUNDS------
			 csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 // Two pools with one stream each, one per clip, so the name and the animal sound
			 // never compete for a stream.
			 sayName = csp.load(this, R.raw.delfino_say_ro, 1);
			 csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 hearAnimal = csp2.load(this, R.raw.delfino_snd, 1);
			
			
		// -----------------------TOP ARROWS GO BACK AND FORTH-----------
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Open the selector, then erase() finishes this activity so it is not kept on the
				// back stack.
				Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});	//set OnClick
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ROCOYOTE is the previous screen in the sequence.
				Intent prev =  new Intent("vlad.lsc.ROCOYOTE");
				startActivity(prev);
				erase();
			}
		});	//set OnClick
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next =  new Intent("vlad.lsc.RODIABLO");
				startActivity(next);
				erase();
			}
		});	//set OnClick
		
		
				
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// The 32 * 1024 = 32768-byte buffer is scratch space for the decode.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource( getResources(), R.drawable.delfino, options);			
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				}		
				// play is called on each delivered touch event; false leaves the event to the
				// view's default handling.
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
				
				// The close control frees resources and finishes, starting nothing else.
				erase();				
			}
		});
	
	}
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour: super is not called, and the selector is opened
		// instead.
		Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		// This only requests a collection; the pools and the bitmap are still held.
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
		// Setting this before erase() stops erase() from calling finish() while the activity is
		// being destroyed.
		destroying = true;
		erase();
	}

}
