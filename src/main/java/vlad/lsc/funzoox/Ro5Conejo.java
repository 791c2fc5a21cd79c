/*
 * Shows the conejo drawable with two clips: the name button plays the spoken name, and touching
 * the picture plays the animal sound. Every navigation control starts its target by action string
 * and then calls erase(), which frees the sound pools and the bitmap and finishes the screen. The
 * back key leads to the selector. onDestroy reuses erase() with destroying set so that finish() is
 * skipped.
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

public class Ro5Conejo extends Activity{


	ImageView bktselect, back, fwd, voice, close;
	Button name;
	SoundPool csp,csp2;
	/**
	 * Both IDs start at 0, and the listeners play nothing until load has returned a nonzero ID.
	 */
	int sayName=0, hearAnimal=0;
	Bitmap bm=null;
	/**
	 * Set only in onDestroy, and read by erase() to decide whether to call finish().
	 */
	boolean destroying = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_conejo);	
		
		// -----------------------PRELOAD SOUNDS------
			 csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 // Two separate pools with one stream each keep the name and the animal sound from
			 // sharing a stream.
			 sayName = csp.load(this, R.raw.conejo_say_ro, 1);
			 csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 hearAnimal = csp2.load(this, R.raw.conejo_snd, 1);
			
			
		// -----------------------TOP ARROWS GO BACK AND FORTH-----------
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selector opens first; erase() then releases resources and finishes this
				// screen.
				Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});	//set OnClick
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ROCIERVO is the previous screen and ROCOYOTE is the next one.
				Intent prev =  new Intent("vlad.lsc.ROCIERVO");
				startActivity(prev);
				erase();
			}
		});	//set OnClick
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next =  new Intent("vlad.lsc.ROCOYOTE");
				startActivity(next);
				erase();
			}
		});	//set OnClick
		
		
				
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// This 32768-byte (32 * 1024) buffer is reused by the decoder instead of allocating its
		// own.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource( getResources(), R.drawable.conejo, options);			
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				}		
				// Not consuming the touch lets the view keep its normal handling; the sound plays
				// for each event that reaches this listener.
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
				
				// Close just frees the sounds and the bitmap and finishes, without starting any
				// activity.
				erase();				
			}
		});
	
	}
	@Override
	public void onBackPressed() {
		// super is skipped, so the back key goes to the selector and not to the previous activity.
		Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		// This only asks for a collection; nothing is released on pause or stop.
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
		// Setting this first means erase() skips finish() while the activity is being destroyed.
		destroying = true;
		erase();
	}

}
