/*
 * Shows one animal picture with a spoken name and an animal sound, and links this screen to its
 * neighbours, all wired up in onCreate. Touching the picture plays the animal sound from one
 * SoundPool, and the name button plays the spoken name from a second pool. The selector, back,
 * forward and close views and the system back key all end in Cleanup, which releases both pools
 * and the bitmap and then finishes the activity. The destroying flag, set by onDestroy, stops
 * Cleanup from calling finish during destruction.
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

public class Ro3Urraca extends Activity {
	
	SoundPool csp;
	SoundPool csp2;
	ImageView voice, fwd, back, close, bktselect;
	Button name;
	/**
	 * Sound IDs returned by load; the handlers play a sound only when its ID is nonzero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	/**
	 * True only inside onDestroy, where Cleanup must skip finish.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	System.gc();
    	setContentView(R.layout.ro_3_urraca);
    	// Each pool allows one stream, so the name and the animal sound each get their own pool.
    	csp  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.urraca_say_ro,1);
		
		csp2  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.urraca_snd,1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Starts the selector by action string, then Cleanup finishes this screen so it
            	// does not stay under the selector.
            	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	Cleanup();
            }
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent prev = new Intent("vlad.lsc.ROOCA");
            	startActivity(prev);
            	Cleanup();
            }
		});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent next = new Intent("vlad.lsc.ROAGUILA");
            	startActivity(next);
                Cleanup();
            }
		});
    	
    	
		// inTempStorage gives the decoder a 32 * 1024 = 32768-byte scratch buffer; the purgeable
		// and shareable flags let the system reclaim the pixel memory.
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inInputShareable = true;
		bfOptions.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.urraca, bfOptions);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(hearAnimal != 0){
                	// Left and right volume 1, priority 0, loop 0 (play once), rate 1 (normal
                	// speed).
                	csp2.play(hearAnimal,1,1,0,0,1);
                }
                // False leaves the touch unconsumed, so the view's own touch handling still runs.
                return false;
            }
    });
		
		name = (Button)findViewById(R.id.name);
    	name.setClickable(true);
    	name.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			if(sayName != 0){
                	csp.play(sayName,1,1,0,0,1);
    			}	
	      	}
				});

    	
    	close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Close opens no other screen; it only releases resources and finishes.
            	Cleanup();
            }
		});
    }

    
    /**
     * The system back key goes to the selector, not to the previous animal.
     */
    public void onBackPressed(){
    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    	startActivity(openAnimal_selector_ro);
    	Cleanup();
    }
    
    
	@Override
	protected void onPause() {
		super.onPause();
    	// Only a hint to the collector; no resources are released on pause.
    	System.gc();
        Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
    	System.gc();
        Runtime.getRuntime().gc();
	}
	
	private void Cleanup(){
    	csp.release();
    	csp2.release();
		// The view must drop the bitmap before recycle, since drawing a recycled bitmap fails.
		voice.setImageBitmap(null);
		bm.recycle();
		System.gc();
    	Runtime.getRuntime().gc();
    	if (!destroying) finish();
	}
	
	 @Override
		protected void onDestroy() {
		 // Set before Cleanup so that Cleanup does not call finish on an activity already being
		 // destroyed.
		 destroying = true;
		 Cleanup();
			super.onDestroy();
		}
	
	
}
