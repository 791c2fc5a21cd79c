/*
 * Shows one animal page whose picture plays an animal sound when touched and whose name button
 * plays a spoken sample, each from its own single-stream SoundPool. back opens DEANACONDA, fwd
 * opens DECAIMAN, and bktselect and the back key open the selector. Every exit starts its target
 * and then calls erase, which releases the sounds and bitmap and finishes the page. onDestroy sets
 * destroying before erase so that call does not finish again.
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

public class De2Boa extends Activity {
	ImageView back, fwd, bktselect, close, voice;
	Button name;
    /**
     * IDs from SoundPool.load; a value of 0, the initial one, makes the handlers skip playing.
     */
    int sayName = 0, hearAnimal = 0;
    SoundPool csp, csp2;
    Bitmap bm;
    /**
     * Set only by onDestroy; erase checks it before calling finish.
     */
    boolean destroying = false;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_2_boa);
        
        // Single-stream pools, one per sample, so the name and the sound can overlap.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);                                                  
        sayName = csp.load(this, R.raw.boa_say_de, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.boa_snd, 1);
     
        bktselect = (ImageView) findViewById(R.id.bktselect);
	     bktselect.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
        		 // Opens the selector; erase then finishes this page so the two do not stack.
        		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	        	 startActivity(openAnimal_selector_de);
	        	 erase();	            			 
	    	  }
         });
	     fwd = (ImageView) findViewById(R.id.fwd);
	     fwd.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		 // Forward to the next page; back below opens DEANACONDA the same way.
	    		 Intent next = new Intent("vlad.lsc.DECAIMAN");
	     	 	 startActivity(next);
	     	 	erase();             			 
	   	     }
         });    
	     back = (ImageView) findViewById(R.id.back);
	     back.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		 Intent prev = new Intent("vlad.lsc.DEANACONDA");
	     	 	 startActivity(prev);
	     	 	 erase();              			 
	   	   	  }
         });
	     
	     BitmapFactory.Options options=new BitmapFactory.Options();
	     options.inDither=false;                 
	     options.inPurgeable=true;         
	     options.inInputShareable=true; 
	     // 32 * 1024 = 32768-byte buffer that decodeResource uses while reading the picture.
	     options.inTempStorage=new byte[32 * 1024]; 
	     
	     voice = (ImageView) findViewById(R.id.bkground);
	     bm = BitmapFactory.decodeResource(getResources(), R.drawable.boa, options);                                 
	     voice.setImageBitmap(bm);
	     
	     voice.setOnTouchListener(new View.OnTouchListener() {
	              @Override
	              public boolean onTouch(View v, MotionEvent event) {
	                  // Runs for each touch event on the picture and returns false, so the event
	                  // is not consumed.
	                  if (hearAnimal != 0)	               
	                  csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
	                return false;
	              }
	         });
	     
	     name = (Button) findViewById(R.id.name);
	     name.setClickable(true);
	     name.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		  // Full volume left and right, priority 0, loop 0 (once), normal rate.
	    		  if (sayName != 0)	               
	    	          csp.play(sayName, 1, 1, 0, 0, 1); 
	    	   }
	     });
	     close = (ImageView) findViewById(R.id.salir);
	     close.setOnClickListener(new View.OnClickListener() {
	        	 public void onClick(View v) {
	        		 // Finishes the page without opening any other.
	        		 erase();
		         } 
	     });	     
	}
    
    @Override
    public void onBackPressed() {
   		 // The back key goes to the selector instead of the default finish-only behaviour.
   		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
      	 startActivity(openAnimal_selector_de);
      	 erase(); 
    }
    
    @Override
    protected void onPause() {
          super.onPause();
          
          // Both calls are the same collection request; the VM is free to ignore it.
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
     * Shared teardown for the exit handlers and onDestroy: releases both pools, recycles and
     * detaches the bitmap, requests a collection, then finishes unless destroying is set.
     */
    protected void erase() {
    	csp.release();
    	csp2.release();
    	
    	// After recycling, the view gets null so it drops its reference to the freed bitmap.
    	bm.recycle();
    	if(bm != null)
    	{
    		voice.setImageBitmap(null);
    	}
    	
    	System.gc();
    	Runtime.getRuntime().gc(); 
    	
    	// Not taken when onDestroy is the caller.
    	if (!destroying) finish();
    }

        
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must precede erase so its finish call is skipped.
        destroying = true;
        erase();
    }
}
