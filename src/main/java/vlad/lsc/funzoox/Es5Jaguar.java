/*
 * Presents an animal picture and two clips, using one SoundPool for the name and one for the
 * animal sound. Navigation views start other screens by action string: the selector, the previous
 * one or the next one. Each of them then calls erase to release audio and image memory and finish.
 * Back press behaves like the selector view. onDestroy reuses erase with destroying set, so that
 * finish is not called a second time during teardown.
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

public class Es5Jaguar extends Activity {

	Button name;
	ImageView voice, close, back, fwd, bktselect;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal =0;
	Bitmap bm = null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.es_5_jaguar);
		
		// maxStreams 1 and srcQuality 0: each pool plays a single stream, so two pools are used.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		sayName = csp.load(this, R.raw.jaguar_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The ID from load is kept and tested against 0 before every play.
		hearAnimal = csp2.load(this, R.raw.jaguar_snd, 1);
		
		bktselect =(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				// Selector screen is started, then this screen is released and finished by erase.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
    			erase();
			}});
		
		back =(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				// Previous screen, followed by erase so this activity does not stay behind it.
				Intent prev = new Intent("vlad.lsc.ESJABALI");
				startActivity(prev);
    			erase();
    			}});
		
		fwd =(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				// Next screen, followed by erase.
				Intent next = new Intent("vlad.lsc.ESJIRAFA");
				startActivity(next);
    			erase();
			}});

		// Options for the picture: no dither, purgeable and input-shareable pixels, and a
		// temporary decode buffer of 32 * 1024 = 32768 bytes.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) this.findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.jaguar, options);
		voice.setImageBitmap(bm);
		
		// tapping on the animal image plays the animal sound
		voice.setOnTouchListener(new OnTouchListener() {
	    	public boolean onTouch(View v, MotionEvent event) {
	    		if(hearAnimal!=0){
	    			csp2.play(hearAnimal, 1.0F, 1.0F, 0, 0, 1.0F);
	    		}
	    		// Returning false leaves the touch unconsumed. The sound plays on each event the
	    		// view receives.
	    		return false;
	    	}
	    }
		);
		
		// tapping on the name button plays the animal's name
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(sayName!=0){
	    			// Volume 1.0 on both sides, priority 0, no looping, normal playback rate.
	    			csp.play(sayName, 1.0F, 1.0F, 0, 0, 1.0F);
	    		}
			}
		});
		
		close = (ImageView) this.findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				
				erase();
			}});
	}
	@Override
	public void onBackPressed() {
		// Back goes to the selector screen instead of the previous activity, then erase closes
		// this one.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only a request to the VM; a collection is not guaranteed.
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
	 * Releases both SoundPools, recycles the bitmap, removes it from the view and requests GC.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) {voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		// finish is skipped when onDestroy started the cleanup.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set first so that erase leaves finish out during destruction.
		destroying = true;
		erase();
	}
}
