/*
 * Presents one animal picture with a spoken name and an animal sound, plus navigation to the
 * previous screen, the next screen and a selector. onCreate builds two SoundPools, one for each
 * clip, and records the sound IDs they return. The decoded picture fills the bkground view; a
 * touch there plays the sound, and the name button plays the name. Each navigation image starts
 * its target activity by action string and calls erase(), which releases the pools and bitmap and
 * finishes. onDestroy calls erase() as well, after setting a flag that suppresses finish().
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
import android.widget.Button;
import android.widget.ImageView;

public class Zh4Tiburon extends Activity {
	
	/**
	 * Name pool; the animal sound uses csp2, so the two clips play independently.
	 */
	SoundPool csp;
	/**
	 * Sound ID from csp.load, initially 0, which the click handler treats as "not loaded".
	 */
	int sayName;
	SoundPool csp2;
	int hearAnimal;
	Button name;
	ImageView voice;
	Bitmap bm;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView close;
	/**
	 * Set only in onDestroy so that erase() can skip finish() during teardown.
	 */
	boolean destroying = false;
	
	public Zh4Tiburon(){
        super();
        sayName = 0;
        hearAnimal = 0;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.zh_4_tiburon);
      
        // Each pool has one stream on the music stream type and default source quality 0.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.tiburon_say_zh, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
        	 
            public void onClick(View v) {	
            	// Starting the selector before erase() matters because erase() finishes the
            	// activity.
            	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
            	startActivity(openAnimal_selector_zh);
            	erase();
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	            Intent prev = new Intent("vlad.lsc.ZHTIBBALLENA");
	            startActivity(prev);
	            erase();
            }
        });


        
		// Purgeable, shareable decoding lets the system reclaim pixel memory and decode again from
		// the retained input. inTempStorage supplies a 32 * 1024 = 32768 byte scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;   
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024];
	        
        voice = (ImageView) findViewById(R.id.bkground); 
	    bm =  BitmapFactory.decodeResource(getResources(), R.drawable.tiburon, options);   
	    voice.setImageBitmap(bm);
        
        voice.setOnTouchListener(new View.OnTouchListener() {
			 // Not consuming the event (false) leaves the view's own touch processing in place.
			 public boolean onTouch(View v, MotionEvent event) {
				 if(hearAnimal != 0){
	                  // Volume 1 left and right, priority 0, loop 0 for one play, and rate 1 for
	                  // unchanged speed.
	                  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	            	  }
				return false;
			 }
	    });
        
        
        name = (Button) findViewById(R.id.name);
        
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            if(sayName != 0){
	            	csp.play(sayName, 1, 1, 0, 0, 1);
	            }
            }
        });
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	            Intent next = new Intent("vlad.lsc.ZHANGUILA");
	            startActivity(next);
	            erase();
            }
        });
        
        // Close just erases, so the activity below in the task becomes visible again.
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });
    }
	
	
	/**
	 * Back is redirected to the selector screen rather than only closing this one.
	 */
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
    	startActivity(openAnimal_selector_zh);
    	erase();
    }
	
	/**
	 * onPause and onStop only suggest garbage collection; resources remain until erase().
	 */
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
	
	
	/**
	 * Common cleanup for every exit: both pools are released, the bitmap is recycled, and the
	 * view's image is cleared.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();		
		if (bm != null) {
		     voice.setImageBitmap(null);
		}
		System.gc();
	    Runtime.getRuntime().gc();
	    // finish() runs only for user exits, not from onDestroy.
	    if (!destroying) finish();
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// destroying must be true before erase(), so that erase() does not call finish() inside
    	// destruction.
    	destroying = true;
    	erase();
    }
}
