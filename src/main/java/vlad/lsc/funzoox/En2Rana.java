/*
 * Shows one animal screen: a picture that plays the animal sound on touch and a name button that
 * plays the spoken name, with no ad on this screen. onCreate loads each sound into its own
 * one-stream SoundPool and decodes the picture into bm. The arrows and the hardware back key start
 * another screen and then call erase(), which releases the pools and bitmap and finishes this
 * activity. onDestroy sets destroying so erase() frees resources without calling finish() again.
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

public class En2Rana extends Activity{

	ImageView close, voice, fwd, bktselect, back;
    SoundPool csp, csp2;
    Button name;
    int sayName = 0; 
    int hearAnimal = 0;
    Bitmap bm;
    boolean destroying = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_2_rana);
		
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns 0 on failure; the name button checks sayName before playing.
        sayName = csp.load(this, R.raw.ranadearbol_say_en, 1);
        
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.ranadearbol_snd, 1);
		
		bktselect=(ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new View.OnClickListener() {
	    
	    public void onClick(View view) {
	    	Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
	    	startActivity(openAnimal_selector_en);
	       	erase();
	    	}
	    });
	        
	    fwd=(ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new View.OnClickListener() {
	        
	    public void onClick(View view) {
	       // Starts the next animal screen, then erase() finishes this one so only the new screen
	       // remains.
	       Intent next = new Intent ("vlad.lsc.ENSALAMANDRA");
	       startActivity(next);
	       erase();
	    	}
	    	});
	    
	    back=(ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new View.OnClickListener() {
	        
	    public void onClick(View view) {
	       // The back arrow goes to the previous animal's screen, not to the selector.
	       Intent prev = new Intent ("vlad.lsc.ENPITON");
	       startActivity(prev);
	       erase();
	    	}
	    	});
	        
	    BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;		
		options.inPurgeable = true;		
		options.inInputShareable = true;		
		// Uses a 32 * 1024 = 32768-byte temporary buffer while decoding the picture.
		options.inTempStorage = new byte[32 * 1024];
		voice=(ImageView) findViewById(R.id.bkground);	        	 
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ranadearbol, options);		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
		
			public boolean onTouch(View view, MotionEvent event){
					// Called for every MotionEvent, so a press, each drag step and the release can
					// each start the sound. Returning false passes the event on.
					if(hearAnimal != 0){
						csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
					}
				return false;
			}
		});
			
			name=(Button) findViewById(R.id.name);
			name.setClickable(true);
			name.setOnClickListener(new View.OnClickListener() {
			    
			    public void onClick(View view) {
			    	if(sayName != 0){
						csp.play(sayName, 1f, 1f, 0, 0, 1f);
					}
				   
		    	}
			    }); 
			
	    close=(ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new View.OnClickListener() {
	    
	    public void onClick(View view) {
	    	erase();
	    	}
	    });
	}
		  
	@Override
	public void onBackPressed(){
    	// The hardware back key opens the animal selector instead of the default back action, then
    	// finishes this screen.
    	Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
    	startActivity(openAnimal_selector_en);
       	erase();    	
		}	
	@Override
	protected void onPause(){
		super.onPause();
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
	 * Releases both SoundPools, recycles the bitmap pixels and clears the view so it no longer
	 * draws them, then requests a GC.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!= null)voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
		}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must be set before erase() so that finish() is not called during destruction.
		destroying = true;
		erase();
	}	
	

}
