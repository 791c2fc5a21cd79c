/*
 * Shows one full-screen picture with two sounds, each loaded into its own SoundPool: touching the
 * picture plays one clip, and pressing the name button plays the other. Four image views lead
 * elsewhere. Three of them start the selector, previous or next screen by action string and then
 * call erase. The fourth calls erase only. erase frees the pools and the bitmap and finishes the
 * activity. onDestroy sets destroying before calling erase, so that erase skips finish there.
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

public class Es5Huron extends Activity {
	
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

		setContentView(R.layout.es_5_huron);
		
		// A pool with one stream plays one clip at a time. With two pools, the name and the animal
		// sound can play together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		// load returns the sound ID that play needs. The listeners below skip play while the ID is
		// still 0.
		sayName = csp.load(this, R.raw.huron_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.huron_snd, 1);
		
		bktselect =(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				// The target screen is started first, then erase releases this screen's sounds and
				// bitmap and finishes it.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
    			erase();
			}});
		
		back =(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				Intent prev = new Intent("vlad.lsc.ESHORMIGUERO");
				startActivity(prev);
    			erase();
    			}});
		
		fwd =(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				Intent next = new Intent("vlad.lsc.ESJABALI");
				startActivity(next);
    			erase();
			}});

		// No dithering, purgeable pixel memory that may share the input data, and a 32 * 1024 =
		// 32768-byte scratch buffer for the decoder.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) this.findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.huron, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
	    	// Runs for every touch event the picture receives, not only taps. Returning false
	    	// leaves the event unconsumed.
	    	public boolean onTouch(View v, MotionEvent event) {
	    		if(hearAnimal!=0){
	    			// Left and right volume 1.0, priority 0, loop 0 so the clip plays once, rate
	    			// 1.0 for normal speed.
	    			csp2.play(hearAnimal, 1.0F, 1.0F, 0, 0, 1.0F);
	    		}
	    		return false;
	    	}
	    }
		);	
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(sayName!=0){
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
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Both calls only ask the VM to run a collection.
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
	 * Shared cleanup for the buttons, back press and onDestroy. It releases both pools, recycles
	 * the bitmap, detaches it from the view and requests GC.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) {voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		// finish is called only when cleanup did not come from onDestroy.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must be set before erase runs so that erase does not call finish on an activity already
		// being destroyed.
		destroying = true;
		erase();
	}
}
