/*
 * Shows one animal picture that plays its own animal sound when touched and its spoken name when
 * the name button is pressed. onCreate loads each clip into its own single-stream SoundPool and
 * decodes the picture into the bkground view. The selector, back and forward images start another
 * activity by action string and then call erase(), which releases both pools and the bitmap and
 * finishes. Back does the same for the selector, and close only erases. onDestroy also runs
 * erase() after setting a flag that keeps finish() from being called.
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

public class Zh5Ardilla extends Activity {
	
	/**
	 * Pool used only for the spoken name; csp2 holds the animal sound separately.
	 */
	SoundPool csp;
	/**
	 * Holds csp.load's sound ID; the constructor sets it to 0, and a play is tried only when it is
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
	 * Only onDestroy sets this; erase() checks it before calling finish().
	 */
	boolean destroying = false;
	
	public Zh5Ardilla(){
        super();
        sayName = 0;
        hearAnimal = 0;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.zh_5_ardilla);
      
        // One stream per pool on the music stream type, with source quality 0 as the default.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.ardilla_say_zh, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ardilla_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
        	 
            public void onClick(View v) {	
            	// The selector is started ahead of erase(), because erase() ends this activity.
            	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
            	startActivity(openAnimal_selector_zh);
            	erase();
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	            Intent prev = new Intent("vlad.lsc.ZHZORRO");
	            startActivity(prev);
	            erase();
            }
        });


        
		// Purgeable, input-shareable decoding allows the pixels to be freed and decoded again
		// later. The temp storage gives 32 * 1024 = 32768 bytes of decode scratch space.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;   
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024];
	        
        voice = (ImageView) findViewById(R.id.bkground); 
	    bm =  BitmapFactory.decodeResource(getResources(), R.drawable.ardilla, options);   
	    voice.setImageBitmap(bm);
        
        voice.setOnTouchListener(new View.OnTouchListener() {
			 // Because false is returned, the touch is not consumed and the view's normal handling
			 // continues.
			 public boolean onTouch(View v, MotionEvent event) {
				 if(hearAnimal != 0){
	                  // One play (loop 0) at normal rate 1, volume 1 on each channel, and priority
	                  // 0.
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
	            Intent openArmadillo = new Intent("vlad.lsc.ZHARMADILLO");
	            startActivity(openArmadillo);
	            erase();
            }
        });
        
        // Close opens nothing, so finishing returns to the activity under this one in the task.
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });
    }
	
	
	/**
	 * Back is sent to the selector screen instead of only leaving this one.
	 */
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
    	startActivity(openAnimal_selector_zh);
    	erase();
    }
	
	/**
	 * onPause and onStop only request collection; the pools and bitmap are freed in erase().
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
	 * Undoes onCreate's allocations: releases the name and sound pools, recycles the bitmap, and
	 * clears the image view.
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
	    // finish() is skipped when erase() is reached from onDestroy.
	    if (!destroying) finish();
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The flag goes up before erase() so that erase() leaves out finish() during destruction.
    	destroying = true;
    	erase();
    }
}
