/*
 * Shows one animal picture with two sounds: a touch on the picture plays the animal sound held in
 * csp2, and a tap on the name button plays the spoken name held in csp. onCreate loads each sound
 * into its own one-stream pool, decodes the picture into bm, and gives each navigation view a
 * handler that starts another screen and then calls erase(). erase() releases both pools, recycles
 * the bitmap, clears it from the view, and finishes the activity except when onDestroy, which sets
 * destroying, is the caller.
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

public class Es5Ciervo extends Activity{
	
	ImageView back;
	ImageView bktselect;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Button name;
	/**
	 * csp plays only the spoken name (sayName) and csp2 only the animal sound (hearAnimal). Each
	 * pool allows one stream.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound ids from load. The play handlers do nothing while an id is still its initial 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Only onDestroy sets this, so that erase() does not call finish() during destruction.
	 */
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_ciervo);
		
		// Initialize SoundPool
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous, so an early tap may reach play before the sample is decoded and
		// produce no sound.
		sayName = csp.load(this, R.raw.ciervo_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ciervo_snd, 1);
		
		// Set back button action
		bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener(){
              	public void onClick(View v) {
            		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
            		// startActivity comes before erase() so the selector starts before this
            		// activity finishes and frees its resources.
            		startActivity(openAnimal_selector_es);
            		erase();
        	}
        });     
        
        // Set prev button action
    	back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					Intent prev = new Intent("vlad.lsc.ESCHIMP");
					startActivity(prev);
					erase();
			}
		});
			
		// Set next button action
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
		    		Intent next = new Intent("vlad.lsc.ESCONEJO");
		    		startActivity(next);
		    		erase();
			}
		});
		
		// Set dither decoding
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;
		// Purgeable pixels can be discarded under memory pressure and decoded again from the
		// shared input. The scratch buffer is 32 * 1024 = 32768 bytes.
		options.inPurgeable=true; 
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		
		// Set animal picture
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.ciervo,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
               	// Called for every MotionEvent of a gesture (down, moves, up), so a single press
               	// can trigger several plays. Returning false does not consume the event.
               	if (hearAnimal != 0){
           		// Volume 1 on both channels, priority 0, loop 0 (once), rate 1 (normal).
           		csp2.play(hearAnimal,1,1,0,0,1);
               	}
               	return false;
            }
        });
		
		// Set animal name
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener (new Button.OnClickListener(){
			public void onClick (View v){
				if (sayName !=0){
					csp.play(sayName,1,1,0,0,1);
				}
			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// No screen is started here, so after finish() the activity below in the task is
				// shown.
				erase();
				}
		});
		
	}// End of "onCreate"
	
	@Override
	public void onBackPressed(){
		// Did the back button. Returning to the Spanish Animal Selector Screen.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		// Replaces the default back handling. super is not called, and erase() ends the activity.
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	// If it's paused, get rid of it!
	@Override
	  protected void onPause() {
		super.onPause();
		// A collection request only. Sounds and bitmap are released solely in erase().
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	// If it's been stopped, get rid of it!
	@Override
	 protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	// We're outta here! Recycle everything!
	protected void erase(){
			// Once released, the ids in sayName and hearAnimal no longer play anything.
			csp.release();
			csp2.release();
			bm.recycle();
			if (bm!=null){
				voice.setImageBitmap(null);
			}
			System.gc();
			Runtime.getRuntime().gc();
			// Handlers and onBackPressed reach here with destroying false and finish. onDestroy
			// later runs erase() again with the flag true.
			if (!destroying) finish();
		}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Set before erase() so that call skips finish().
		destroying = true;
		erase();
	}

}
