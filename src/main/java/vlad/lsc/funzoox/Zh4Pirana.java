/*
 * Shows one animal picture with two sounds, and offers buttons that move to neighbouring screens
 * or to a selector. onCreate loads a spoken name into one SoundPool and an animal sound into a
 * second pool. It then decodes the picture into a bitmap on the image view and wires the
 * listeners: touching the picture plays the sound, the name button plays the name, and the
 * selector, back and forward images start another activity by action string. Every exit path calls
 * erase(), which frees both pools and the bitmap and then finishes the activity. onDestroy also
 * calls erase(), but sets a flag first so finish() is skipped there.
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

public class Zh4Pirana extends Activity {
	
	/**
	 * Pool for the spoken name only; the animal sound lives in csp2, so both can sound together.
	 */
	SoundPool csp;
	/**
	 * Sound ID returned by csp.load; it stays 0 until load assigns it, and the click handler plays
	 * only a nonzero ID.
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
	 * Becomes true only in onDestroy, telling erase() that the activity is already being torn
	 * down.
	 */
	boolean destroying = false;
	
	public Zh4Pirana(){
        super();
        sayName = 0;
        hearAnimal = 0;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.zh_4_pirana);
      
        // Each pool allows one stream on the music stream type, with source quality 0 as the
        // default.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.pirana_say_zh, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
        	 
            public void onClick(View v) {	
            	// The next screen is started before erase(), because erase() finishes this
            	// activity.
            	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
            	startActivity(openAnimal_selector_zh);
            	erase();
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	            Intent prev = new Intent("vlad.lsc.ZHWRASSE");
	            startActivity(prev);
	            erase();
            }
        });


        
		// inPurgeable with inInputShareable lets the system drop the decoded pixels and decode
		// them again from the kept input. inTempStorage gives the decoder a 32 * 1024 = 32768 byte
		// scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;   
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024];
	        
        voice = (ImageView) findViewById(R.id.bkground); 
	    bm =  BitmapFactory.decodeResource(getResources(), R.drawable.pirana, options);   
	    voice.setImageBitmap(bm);
        
        voice.setOnTouchListener(new View.OnTouchListener() {
			 // Returning false leaves the touch unconsumed, so the view's own touch handling still
			 // runs after the sound starts.
			 public boolean onTouch(View v, MotionEvent event) {
				 if(hearAnimal != 0){
	                  // Arguments: left and right volume 1, priority 0, loop 0 for a single play,
	                  // and rate 1 for normal speed.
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
	            Intent next = new Intent("vlad.lsc.ZHPULPO");
	            startActivity(next);
	            erase();
            }
        });
        
        // Close starts nothing new, so finishing shows whatever activity lies below this one in
        // the task.
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });
    }
	
	
	/**
	 * Replaces the default back action: opens the selector and then finishes.
	 */
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
    	startActivity(openAnimal_selector_zh);
    	erase();
    }
	
	/**
	 * onPause and onStop only request garbage collection; the pools and bitmap stay held until
	 * erase().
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
	 * Releases what onCreate allocated: both sound pools, then the bitmap, then the image view's
	 * reference to it.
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
	    // finish() runs only on a button or back path, not from within onDestroy.
	    if (!destroying) finish();
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The flag is set before erase() so that erase() skips finish() during destruction.
    	destroying = true;
    	erase();
    }
}
