/*
 * Runs one fish card: touching the picture plays a sound from fish_snd, the name button plays the
 * spoken name, and image buttons open the previous card, the next card or the selector. onCreate
 * creates two one-stream SoundPools and stores the sample ids used by the listeners. Each exit
 * calls erase after any startActivity; erase releases the pools, recycles the bitmap, clears the
 * view and finishes the activity. onDestroy marks destroying and then calls erase, so finish is
 * skipped on that path.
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
import android.widget.Button;
import android.widget.ImageView;

public class Ro4Anguila extends Activity {
	SoundPool csp;
	SoundPool csp2;
	ImageView voice, fwd, back, close, bktselect;
	Button name;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	/**
	 * Written only in onDestroy; erase checks it before calling finish.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_4_anguila);
		
		// Separate single-stream pools let the name and the animal sound play at the same time.
		csp  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.anguila_say_ro,1);
		
		csp2  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.fish_snd,1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	// erase runs after the new screen is started, so finishing here removes this card
            	// from the back stack.
            	erase();
            }
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent prev = new Intent("vlad.lsc.ROTIBURON");
            	startActivity(prev);
            	erase();
            }
		});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);
    	fwd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent next = new Intent("vlad.lsc.ROATUN");
            	startActivity(next);
                erase();
            }
		});
    	
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 gives the decoder 32768 bytes of temporary storage.
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.anguila, options);
		voice.setImageBitmap(bm);
		
		// Every touch event on the picture, whatever its action, asks for the sound.
		voice.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(hearAnimal != 0){
                	csp2.play(hearAnimal,1,1,0,0,1);
                }
                // The touch stays unconsumed because false is returned.
                return false;
            }
    });
		
		name = (Button)findViewById(R.id.name);
    	name.setClickable(true);
    	name.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			// A zero id means the clip failed to load, so nothing is played.
    			if(sayName != 0){
                	// Volume 1 left and right, priority 0, played once, at normal rate 1.
                	csp.play(sayName,1,1,0,0,1);
    			}	
	      	}
				});

    	
    	close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Shuts the card without starting another activity.
            	erase ();
            }
		});
    }

    /**
     * Sends back presses to the selector instead of the previous screen.
     */
    public void onBackPressed(){
    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    	startActivity(openAnimal_selector_ro);
    	erase ();
    }
    
    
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
	
	
	protected void erase (){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
	    Runtime.getRuntime().gc();
	    // While destroying, the activity is already ending, so finish is not called.
	    if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set before erase so erase takes the no-finish path.
		destroying = true;
		erase ();
	}
}
