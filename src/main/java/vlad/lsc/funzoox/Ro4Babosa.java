/*
 * Presents one animal's picture with its spoken name and a shared fish sound, with no ad. onCreate
 * fills two SoundPools and the bitmap bm and then attaches the listeners. The name button plays
 * the name clip, a touch on the picture plays the fish sound, and three image buttons move to the
 * selector, the previous screen or the next screen. Each exit calls erase(), which releases the
 * pools and the bitmap and finishes the activity unless the call comes from onDestroy.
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

public class Ro4Babosa extends Activity {

	ImageView bktselect, voice, back, fwd, close;
	Button name;
	Bitmap bm;
	
	SoundPool csp, csp2;
	/**
	 * Sound ids are filled in by load in onCreate, and a 0 id keeps play from being called.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Set in onDestroy just before it calls erase, so that the finish call in erase is skipped
	 * there.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_4_babosa);

        // Two pools with one stream each let the name and the animal sound play at the same time
        // without either cutting off the other.
        csp = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
        sayName = csp.load(this, R.raw.babosa_say_ro, 1);
        csp2 = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
    	bktselect.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Each navigation click starts the target screen first, then calls erase so that
				// this screen releases its media and finishes.
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		
    	});
        
    	back = (ImageView) findViewById(R.id.back);
    	back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The back button goes to ROATUN and the forward button to ROBARRACUDA, matching
				// the order of the screens.
				Intent prev = new Intent("vlad.lsc.ROATUN");
				startActivity(prev);
				erase();
			}
    	});
    	
    	fwd = (ImageView) findViewById(R.id.fwd);
    	fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROBARRACUDA");
				startActivity(next);
				erase();
			}
    	});
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The decoder gets a 32768-byte temporary buffer, and the picture is decoded as purgeable
        // and input-shareable.
        options.inTempStorage = new byte[32 * 1024];
		
     	voice = (ImageView) findViewById(R.id.bkground);
     	bm = BitmapFactory.decodeResource(getResources(), R.drawable.babosa, options);
     	voice.setImageBitmap(bm);
        
        voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent m) {
            	
            	// No action filter is applied, so down, move and up events can each trigger
            	// playback. Returning false does not consume the touch.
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
     * Overrides the default so that back opens the selector, and erase closes this screen.
     */
    public void onBackPressed() {
    	  Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    		startActivity(openAnimal_selector_ro);
    		erase();
    	}
    
    @Override
	protected void onPause(){
		super.onPause();
	        // Pause and stop only ask the VM for a garbage collection; nothing is released here.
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
     * Releases both pools, recycles bm and detaches it from the view, asks for collection, and
     * then finishes unless destroying is set.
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
    	// The flag must be set before erase runs so that teardown frees media without calling
    	// finish again.
    	destroying = true;
    	erase();
    }
}
