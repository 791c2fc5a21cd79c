/*
 * Shows one animal picture with a spoken name and an animal sound, and links to neighbouring
 * screens and a selector. onCreate creates two SoundPools, one for the name and one for the sound,
 * and stores their sound IDs. It decodes the picture onto the bkground view, where touching plays
 * the sound and the name button plays the name. The selector, back and forward images start
 * another activity by action string and then call erase(), which releases the pools and bitmap and
 * finishes. onDestroy sets a flag and calls erase() so that finish() is skipped there.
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

public class Zh4Pulpo extends Activity {
	
	/**
	 * Holds only the spoken name, so it never competes with the animal sound in csp2.
	 */
	SoundPool csp;
	/**
	 * Sound ID from csp.load; the constructor sets 0, and the name is played only once it is
	 * nonzero.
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
	 * Switched on only in onDestroy, so erase() can tell teardown apart from a user exit.
	 */
	boolean destroying = false;
	
	public Zh4Pulpo(){
        super();
        sayName = 0;
        hearAnimal = 0;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.zh_4_pulpo);
      
        // A maximum of one stream per pool, routed to the music stream; source quality 0 is the
        // default value.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.pulpo_say_zh, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
        	 
            public void onClick(View v) {	
            	// startActivity comes before erase(), since erase() ends this activity with
            	// finish().
            	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
            	startActivity(openAnimal_selector_zh);
            	erase();
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	            Intent prev = new Intent("vlad.lsc.ZHPIRANA");
	            startActivity(prev);
	            erase();
            }
        });


        
		// Purgeable and shareable input let the system free the pixel memory and re-decode from
		// the kept data. The temp buffer gives decoding 32 * 1024 = 32768 bytes of scratch space.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;   
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024];
	        
        voice = (ImageView) findViewById(R.id.bkground); 
	    bm =  BitmapFactory.decodeResource(getResources(), R.drawable.pulpo, options);   
	    voice.setImageBitmap(bm);
        
        voice.setOnTouchListener(new View.OnTouchListener() {
			 // Returns false, so the event is not consumed and the image view's default touch
			 // handling still gets it.
			 public boolean onTouch(View v, MotionEvent event) {
				 if(hearAnimal != 0){
	                  // Full volume on both channels, priority 0, loop 0 (play once), and rate 1
	                  // (normal speed).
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
	            Intent next = new Intent("vlad.lsc.ZHTIBBALLENA");
	            startActivity(next);
	            erase();
            }
        });
        
        // Only erases, so no new screen opens and the previous activity in the task comes forward.
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });
    }
	
	
	/**
	 * Back goes to the selector screen instead of simply leaving this one.
	 */
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
    	startActivity(openAnimal_selector_zh);
    	erase();
    }
	
	/**
	 * onPause and onStop just ask for garbage collection; resources are freed only in erase().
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
	 * Shared cleanup for all exits: releases both pools, recycles the bitmap, and detaches it from
	 * the view.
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
	    // Skips finish() when already called from onDestroy.
	    if (!destroying) finish();
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The flag must be set before erase(), or erase() would call finish() during destruction.
    	destroying = true;
    	erase();
    }
}
