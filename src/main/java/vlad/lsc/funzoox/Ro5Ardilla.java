/*
 * Shows one animal picture with a spoken name and an animal cry, and links to its neighbours in a
 * chain of similar screens. onCreate loads both sounds into separate SoundPools, decodes the
 * picture into bm and wires the controls. Each navigation handler starts its target screen by
 * intent action and then calls erase, which releases the pools, recycles the bitmap and finishes
 * this activity, so screens replace one another instead of stacking up.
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

public class Ro5Ardilla extends Activity {
	
	SoundPool csp;
    SoundPool csp2;
    int sayName = 0;
    int hearAnimal = 0;
    Button name;
    ImageView back;
    ImageView bktselect;
    ImageView fwd;
    ImageView voice;
    ImageView close;
    Bitmap bm;
    boolean destroying = false;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_5_ardilla);
  		
        // Each pool allows one stream on the music stream; the name and the cry get separate pools
        // so one can play without cutting off the other.
        csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
  		sayName = csp.load(this, R.raw.ardilla_say_ro, 1);
  		csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
  		hearAnimal = csp2.load(this, R.raw.ardilla_snd, 1);
  		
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
  				// Back leads to ROZORRO and fwd leads to ROARMADILLO, the neighbours of this
  				// screen in the chain.
  				Intent prev = new Intent("vlad.lsc.ROZORRO");
  				startActivity(prev);
  			 	erase();
  			}
  		});
  		 
  		// No dithering, purgeable and input-shareable pixel memory, and a 32 * 1024 = 32768-byte
  		// scratch buffer for the decoder.
  		BitmapFactory.Options options = new BitmapFactory.Options();
      	options.inDither = false;                     
      	options.inPurgeable = true;                  
      	options.inInputShareable = true;              
      	options.inTempStorage = new byte[32 * 1024]; 
      		
  		voice = (ImageView) findViewById(R.id.bkground); 
  		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ardilla, options);
  		voice.setImageBitmap(bm);
  	    voice.setOnTouchListener(new OnTouchListener (){
  	    	@Override
  			public boolean onTouch(View v, MotionEvent event) {
  	    		// Plays the cry on each touch event the listener receives; returning false leaves
  	    		// the event unconsumed, so the view's own touch handling still runs.
  	    		if (hearAnimal != 0)
  				{ csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
  		return false;}		
  		});
  	    
  	    name = (Button) findViewById(R.id.name);
   		name.setClickable(true);
   		name.setOnClickListener(new OnClickListener (){
   			@Override
   			public void onClick(View v) {
   					// A sound ID of 0 skips playback; otherwise the name plays once at full volume
   					// on both sides, priority 0, no loop and normal rate 1.
   					if (sayName != 0)
   					{ csp.play(sayName, 1, 1, 0, 0, 1); }
   				}
   		});
   		
   	
  		fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener (){
 			@Override
 			public void onClick(View v) {
 				Intent openArmadillo = new Intent("vlad.lsc.ROARMADILLO");
        		startActivity(openArmadillo); 
        		erase();
        		}
 		      });
        
        	
        close =  (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener (){
 			@Override
 			public void onClick(View v) {
 				erase();}
 		      });
  
    }
	
	@Override
    public void onBackPressed() {
      	// The system back key returns to the selector rather than to the previous animal.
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
	 * The image is cleared from the view after recycling so the view no longer refers to the
	 * recycled bitmap; the gc calls only request a collection.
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
  		// Set before erase so that erase skips finish while the activity is already being
  		// destroyed.
  		destroying = true;
  		erase();
  	}
	
	
}
