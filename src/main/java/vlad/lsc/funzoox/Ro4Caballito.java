/*
 * Shows one animal's picture, plays its spoken name from a button and a fish sound on touch, with
 * no ad. onCreate loads the two clips into separate SoundPools and the picture into bm, then
 * connects the buttons. Selector, back and forward clicks start another screen by action string
 * and then call erase(). erase frees both pools and the bitmap and finishes the activity, and
 * onDestroy sets destroying first so that finish is skipped there.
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

public class Ro4Caballito extends Activity {
	ImageView bktselect, voice, back, fwd, close;
	Button name;
	
	Bitmap bm;
	
	SoundPool csp, csp2;
	/**
	 * The ids assigned by load in onCreate. The play calls run only once an id is non-zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Set only during onDestroy, where it stops erase from finishing the activity a second time.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_4_caballito);
        
        // Each clip sits in its own pool with a single stream, so the spoken name and the animal
        // sound can overlap.
        csp = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
        sayName = csp.load(this, R.raw.caballito_say_ro, 1);
        csp2 = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
    	bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The next screen starts before erase, which then releases the media and finishes
				// this activity.
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
    	});
        
    	back = (ImageView) findViewById(R.id.back);
    	back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Back leads to ROBARRACUDA and forward to ROCAMARON, each followed by erase.
				Intent prev = new Intent("vlad.lsc.ROBARRACUDA");
				startActivity(prev);
				erase();
			}
    	});
    	
    	fwd = (ImageView) findViewById(R.id.fwd);
    	fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROCAMARON");
				startActivity(next);
				erase();
			}
    	});
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The decoding buffer is 32768 bytes (32 * 1024), and the image is decoded purgeable and
        // input-shareable.
        options.inTempStorage = new byte[32 * 1024];
		
     	voice = (ImageView) findViewById(R.id.bkground);
     	bm = BitmapFactory.decodeResource(getResources(), R.drawable.caballito, options);
     	voice.setImageBitmap(bm);
        
        voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent m) {
            	
            	// Because the touch action is not checked, each touch event delivered here
            	// restarts the sound. Returning false does not consume the event.
            	if(hearAnimal!=0){
            		csp2.play(hearAnimal, 1.0f, 1.0f,0, 0, 1.0f );
            	}
            	
				return false;
			}
     	});
        	
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);     	
        name.setOnClickListener(new OnClickListener() {
        	
        	public void onClick(View v) {
        		if(sayName!=0){  
    				csp.play(sayName, 1.0f, 1.0f,0, 0, 1.0f );
    			}
        	}
         });
        
        close = (ImageView) findViewById(R.id.salir);
    	close.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {
				erase();
			}		
		});
    }
    
    /**
     * Back always opens the selector and then closes this screen through erase.
     */
    public void onBackPressed() {
    	  Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    		startActivity(openAnimal_selector_ro);
    		erase();
    	}
    
    @Override
	protected void onPause(){
		super.onPause();
	        // Garbage collection is requested here, but the VM may ignore the request.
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
     * Single cleanup path: it releases both pools, recycles the bitmap, removes it from the view,
     * asks for collection and finishes unless onDestroy called it.
     */
    protected void erase(){
    	csp.release();
    	csp2.release();
    	bm.recycle();
       	if(bm !=null){
    		voice.setImageBitmap(null);
    	}
       	System.gc();
        Runtime.getRuntime().gc();
    	if (!destroying) this.finish();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Setting the flag before erase keeps teardown from calling finish.
    	destroying = true;
    	erase();
    }
}
