/*
 * Screen for one animal: a decoded picture plays its sound when touched, and a button plays its
 * name. Three image views start the selector, previous or next screen through action strings. A
 * fourth view, like back press, goes through erase, which releases both SoundPools and the bitmap.
 * The destroying flag decides whether erase also calls finish. It is false for user actions and
 * true once onDestroy has begun.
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

public class Es5Jabali extends Activity {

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
		
		setContentView(R.layout.es_5_jabali);

		
		// Separate single-stream pools keep the name clip and the animal clip from taking each
		// other's stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		sayName = csp.load(this, R.raw.jabali_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// A zero ID keeps the touch listener from calling play.
		hearAnimal = csp2.load(this, R.raw.jabali_snd, 1);
		
		bktselect =(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
    			erase();
			}});
		
		back =(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				// Previous screen in the sequence. erase then closes this one.
				Intent prev = new Intent("vlad.lsc.ESHURON");
				startActivity(prev);
    			erase();
    			}});
		
		fwd =(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				// Next screen in the sequence, opened before this one is released.
				Intent next = new Intent("vlad.lsc.ESJAGUAR");
				startActivity(next);
    			erase();
			}});

		// Decoding options: dithering off, purgeable input-shareable pixels, and a 32768-byte
		// temporary buffer (32 * 1024).
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		
		voice = (ImageView) this.findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.jabali, options);
		voice.setImageBitmap(bm);
		
		// tapping on the animal image plays back the animal sound
		voice.setOnTouchListener(new OnTouchListener() {
	    	public boolean onTouch(View v, MotionEvent event) {
	    		if(hearAnimal!=0){
	    			csp2.play(hearAnimal, 1.0F, 1.0F, 0, 0, 1.0F);
	    		}
	    		// false means the touch is not consumed, and the listener fires for each event of
	    		// a gesture.
	    		return false;
	    	}
	    }
		);
				
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(sayName!=0){
	    			// Plays once (loop 0) at full volume on both channels and at normal rate.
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
		// Back leads to the selector rather than to the previous activity, and erase finishes this
		// screen.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}	
	@Override
	protected void onPause() {
		super.onPause();
		// Requests GC when the screen is paused, after the superclass has handled the pause.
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
	 * Frees both pools and the bitmap, clears the view and requests a collection.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) {voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		// When called from onDestroy, destroying is true, so finish is skipped.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks destruction so the shared erase path does not call finish.
		destroying = true;
		erase();
	}
}
