/*
 * Shows one animal picture, plays a spoken name clip when the name button is clicked and an animal
 * sound when the picture is touched. Back and forward controls open the neighbouring screens by
 * action string, and the selector control and the back key open the selector. Each of these calls
 * erase() right after startActivity. erase() frees both sound pools and the bitmap, then finishes
 * the screen. onDestroy runs erase() once more with destroying set, so finish() is not called
 * during destruction.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class De1Abejorro extends Activity
{
	
	ImageView voice, bktselect, close, fwd, back;
    /**
     * The two single-stream pools let the name clip and the animal sound play at the same time.
     */
    SoundPool csp, csp2;
    /**
     * Sound IDs from load(). The handlers play only when the ID is non-zero.
     */
    int sayName = 0;
    int hearAnimal = 0;
    Bitmap bm;
    Button name;
    /**
     * Set true in onDestroy before its erase() call so that erase() skips finish().
     */
    boolean destroying = false;
    
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.de_1_abejorro);
        
        // maxStreams 1 means a new play on a busy pool can cut off the clip already playing in it.
        csp = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.abejorro_say_de, 1);
        
        csp2 = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
        // Loads abeja_snd, the same sound resource De1Abeja loads.
        hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);
            
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
                startActivity(openAnimal_selector_de);
                // Finishing after startActivity keeps only the newly opened screen in the back
                // stack.
                erase();
            }
        });
        
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent prev = new Intent("vlad.lsc.DEABEJA");
                startActivity(prev);
                erase();
            }
        });
        
        Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder gets a 32 * 1024 = 32768-byte temporary buffer.
		options.inTempStorage = new byte[32 * 1024];
        
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.abejorro, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Plays once (loop 0) at full volume, priority 0 and normal rate 1. Returning
				// false leaves the touch event unconsumed.
				if(hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
        
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() 
        {
    		@Override
    		public void onClick(View v) {
    			if(sayName != 0)
    				csp.play(sayName, 1, 1, 0, 0, 1);
    		}
    	}); 
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.DEARANALOBO");
                startActivity(next);
                erase();
            }
        });
        
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                erase();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key leads to the selector, not to the previously shown activity.
        Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
        startActivity(openAnimal_selector_de);
        erase();
    }
    
    @Override
    protected void onPause(){
		super.onPause();
		// Only hints the runtime to collect garbage; it is not guaranteed to run.
		System.gc();
		Runtime.getRuntime().gc();
	}
  
	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
    /**
     * Releases the pools and recycles the bitmap before clearing it from the view. It finishes
     * only when not called from onDestroy.
     */
    protected void erase(){
        csp.release();
        csp2.release();
        bm.recycle();
        if(bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
    
    @Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Must precede erase() so that erase() does not call finish() here.
		destroying = true;
		erase();
	}
}
