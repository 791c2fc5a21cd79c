/*
 * Runs one animal screen in a chain: touching the picture plays the cry, and the name button plays
 * the spoken name. onCreate loads each sound into its own SoundPool, decodes the picture into bm
 * and wires the controls. Every way out, whether back, fwd, selector or the back key, starts the
 * next screen by intent action and then calls erase, which releases the pools, recycles the bitmap
 * and finishes this activity. The destroying flag keeps erase from calling finish when onDestroy
 * runs it.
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

public class Ro5Ballena extends Activity {
	
	SoundPool csp;
    SoundPool csp2;
    int sayName = 0;
    int hearAnimal = 0;
    Bitmap bm = null;
    Button name;
    ImageView back;
    ImageView bktselect;
    ImageView fwd;
    ImageView voice;
    ImageView close;
    boolean destroying = false;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_5_ballena);
  		
        // Single-stream pools on the music stream; separate pools let the name and the cry play at
        // the same time.
        csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
  		sayName = csp.load(this, R.raw.ballena_say_ro, 1);
  		csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
  		hearAnimal = csp2.load(this, R.raw.ballena_snd, 1);
  		
  		bktselect =(ImageView) findViewById(R.id.bktselect);
  		 bktselect.setOnClickListener(new OnClickListener (){
 			@Override
 			public void onClick(View v) {
 				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
        		startActivity(openAnimal_selector_ro); 
        		erase();
        		}
 		      });
  		 
  		 back =  (ImageView) findViewById(R.id.back);
         back.setOnClickListener(new OnClickListener (){
  			@Override
  			public void onClick(View v) {
  				// Back opens ROBABUINO and fwd opens ROBISONTE, the screens on either side of this
  				// one.
  				Intent prev = new Intent("vlad.lsc.ROBABUINO");
  				startActivity(prev);
  			 	erase();
  			}
  		});
         
         
   		fwd = (ImageView) findViewById(R.id.fwd);
         fwd.setOnClickListener(new OnClickListener (){
  			@Override
  			public void onClick(View v) {
  				Intent next = new Intent("vlad.lsc.ROBISONTE");
  				startActivity(next);
  			 	erase();
  			}
  		});
         
         
  		 
  		// No dithering, purgeable input-shareable pixels, and a 32768-byte (32 * 1024) decode
  		// buffer.
  		BitmapFactory.Options options = new BitmapFactory.Options();
      	options.inDither = false;                     
      	options.inPurgeable = true;                  
      	options.inInputShareable = true;              
      	options.inTempStorage = new byte[32 * 1024]; 
      	
  		voice = (ImageView) findViewById(R.id.bkground); 
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.ballena, options);
  		voice.setImageBitmap(bm);
  	    voice.setOnTouchListener(new OnTouchListener (){
  	    	@Override
  			public boolean onTouch(View v, MotionEvent event) {
  	    		// Plays the cry on each touch event received; returning false keeps the event
  	    		// unconsumed so the view's own handling proceeds.
  	    		if (hearAnimal != 0)
  				{ csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
  		return false;}		
  		});
  	    
  	    name = (Button) findViewById(R.id.name);
   		 name.setClickable(true);
   		name.setOnClickListener(new OnClickListener (){
   			@Override
   			public void onClick(View v) {
   					// A sound ID of 0 means no playback; otherwise one play at full volume,
   					// priority 0, loop 0, rate 1.
   					if (sayName != 0)
   					{ csp.play(sayName, 1, 1, 0, 0, 1); }
   				}
   		});
        
   		// Close calls only erase, so this screen finishes without starting another.
   		close =  (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener (){
 			@Override
 			public void onClick(View v) {
 				erase();}
 		      });
  
    }
	
	@Override
    public void onBackPressed() {
      	// The back key goes to the selector, not to the previous animal.
      	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    	startActivity(openAnimal_selector_ro); 
    	erase();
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
	
	/**
	 * Releases both pools and recycles the bitmap, then clears the view so it drops the recycled
	 * image; the gc calls merely request a collection.
	 */
	protected void erase(){
		csp.release();
   	 	csp2.release();
   	 	bm.recycle();
		if (bm != null)
		{ voice.setImageBitmap(null); }
		System.gc();
	 	Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
  	protected void onDestroy() {
  		super.onDestroy();
  		// Raised before erase so erase skips finish while the activity is already being destroyed.
  		destroying = true;
  		erase();
  	}
	
	
}
