/*
 * One animal screen in the sequence. A touch on the picture plays the animal clip, and the name
 * button plays the spoken name, each from its own SoundPool. Image views start the selector,
 * previous or next screen by action string, then call erase to free the pools and bitmap and
 * finish. Unlike its neighbours, its onPause and onStop only call the superclass. GC is requested
 * in erase alone.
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

public class Es5Jirafa extends Activity {
	Button name;
	ImageView voice, close, back, fwd, bktselect;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal =0;
	Bitmap bm = null;
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_jirafa);
		
		// A single stream per pool; keeping two pools lets both clips sound at once.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		sayName = csp.load(this, R.raw.jirafa_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load hands back a sound ID, and a value of 0 makes the listener skip play.
		hearAnimal = csp2.load(this, R.raw.jirafa_snd, 1);
		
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
				// Previous screen is started before erase closes this one.
				Intent prev = new Intent("vlad.lsc.ESJAGUAR");
				startActivity(prev);
    			erase();
    			}});
		
		fwd =(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				// Next screen is opened, then erase releases and finishes this one.
				Intent next = new Intent("vlad.lsc.ESKOALA");
				startActivity(next);
    			erase();
			}});
		
		// Dithering off, purgeable pixels that may share input, and a 32768-byte decode scratch
		// buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		
		voice = (ImageView) this.findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.jirafa,options);
		voice.setImageBitmap(bm);

		// tapping on the animal image plays back the animal sound
		voice.setOnTouchListener(new OnTouchListener() {
	    	public boolean onTouch(View v, MotionEvent event) {
	    		if(hearAnimal!=0){
	    			csp2.play(hearAnimal, 1.0F, 1.0F, 0, 0, 1.0F);
	    		}
	    		// The touch stays unconsumed. Playback is triggered by each event of a gesture.
	    		return false;
	    	}
	    }
		);
				
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(sayName!=0){
	    			// Plays the name once at full volume and normal speed.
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
		// Back goes to the selector rather than to the prior activity.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	@Override
	protected void onPause() {
		// Only the superclass pause; no GC request here.
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Frees both pools and the bitmap, clears the view and asks for GC.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) {voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		// Whether finish runs depends on destroying, which is set only in onDestroy.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops erase from calling finish while the activity is already being destroyed.
		destroying = true;
		erase();
	}
}
