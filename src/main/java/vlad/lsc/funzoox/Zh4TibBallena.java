/*
 * Displays one animal picture and plays either its spoken name or its animal sound on demand, with
 * links to adjacent screens and a selector. onCreate fills two single-stream SoundPools and keeps
 * their IDs in sayName and hearAnimal. It decodes the picture into bm, shows it on the bkground
 * view, and attaches a touch listener for the sound and a click listener for the name. Navigation
 * images launch another activity by action string and then call erase(), which releases the pools
 * and bitmap and finishes. onDestroy reuses erase() with destroying set so finish() is not
 * repeated.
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

public class Zh4TibBallena extends Activity {
	
	/**
	 * Pool for the spoken name; a second pool keeps the animal sound independent of it.
	 */
	SoundPool csp;
	/**
	 * ID returned by csp.load, starting at 0 from the constructor; a play is attempted only when
	 * it is nonzero.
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
	 * True only once onDestroy runs; erase() reads it to decide whether to call finish().
	 */
	boolean destroying = false;
	
	public Zh4TibBallena(){
        super();
        sayName = 0;
        hearAnimal = 0;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.zh_4_tiburonba);
      
        // One stream each on the music stream type, with source quality 0 as the default.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.tibballena_say_zh, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
        	 
            public void onClick(View v) {	
            	// Launches the target screen first, then erase() finishes this one.
            	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
            	startActivity(openAnimal_selector_zh);
            	erase();
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	            Intent prev = new Intent("vlad.lsc.ZHPULPO");
	            startActivity(prev);
	            erase();
            }
        });


        
		// The decode options let pixel memory be purged and re-decoded from the kept input. A 32 *
		// 1024 = 32768 byte temp array serves as the decoder's working buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;   
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024];
	        
        voice = (ImageView) findViewById(R.id.bkground); 
	    bm =  BitmapFactory.decodeResource(getResources(), R.drawable.tibballena, options);   
	    voice.setImageBitmap(bm);
        
        voice.setOnTouchListener(new View.OnTouchListener() {
			 // The return value of false keeps the event unconsumed, so the view still processes
			 // the touch itself.
			 public boolean onTouch(View v, MotionEvent event) {
				 if(hearAnimal != 0){
	                  // Plays once (loop 0) at normal rate 1, with volume 1 on both sides and
	                  // priority 0.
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
	            Intent next = new Intent("vlad.lsc.ZHTIBURON");
	            startActivity(next);
	            erase();
            }
        });
        
        // Finishes without starting anything, returning to the activity beneath in the task.
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });
    }
	
	
	/**
	 * Overrides back to open the selector before finishing.
	 */
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
    	startActivity(openAnimal_selector_zh);
    	erase();
    }
	
	/**
	 * onPause and onStop only request collection; nothing is released until erase().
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
	 * Frees the resources onCreate made, in this order: name pool, sound pool, bitmap, then the
	 * view's image.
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
	    // finish() is left out when erase() runs from onDestroy.
	    if (!destroying) finish();
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Setting the flag first stops erase() from calling finish() while the activity is being
    	// destroyed.
    	destroying = true;
    	erase();
    }
}
