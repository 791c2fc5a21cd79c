/*
 * Shows one animal page whose picture plays an animal sound on touch and whose name button plays a
 * spoken sample, each from its own one-stream SoundPool. Navigation leads back to DETORTUGA,
 * forward to DEANACONDA, or to the selector from bktselect and the back key. Each exit starts the
 * target page first and then calls erase, which releases sounds and bitmap and finishes. onDestroy
 * marks destroying so its erase call does not finish again.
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

public class De2Aligator extends Activity {
	ImageView back, fwd, bktselect, close, voice;
	Button name;
    /**
     * Sample IDs from load; 0 means unset, and the touch and click handlers play nothing while an
     * ID is 0.
     */
    int sayName = 0, hearAnimal = 0;
    SoundPool csp,csp2;
    Bitmap bm;
    /**
     * Only onDestroy sets this, which keeps erase from calling finish during teardown.
     */
    boolean destroying = false;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_2_aligator);
        
        // Max streams 1 per pool; the two pools let name and sound overlap.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);                                                  
        sayName = csp.load(this, R.raw.aligator_say_de, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.aligator_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
	     bktselect.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
        		 // Action-string intent to the selector; erase afterwards finishes this page so
        		 // pages do not stack.
        		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	        	 startActivity(openAnimal_selector_de);
	        	 erase();	            			 
	    	  }
         });
	     fwd = (ImageView) findViewById(R.id.fwd);
	     fwd.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		 // Next page in the sequence; the back handler below opens DETORTUGA the same way.
	    		 Intent next = new Intent("vlad.lsc.DEANACONDA");
	     	 	 startActivity(next);
	     	 	erase();             			 
	   	     }
         });    
	     back = (ImageView) findViewById(R.id.back);
	     back.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		 Intent prev = new Intent("vlad.lsc.DETORTUGA");
	     	 	 startActivity(prev);
	     	 	 erase();              			 
	   	   	  }
         });
	     
	     BitmapFactory.Options options=new BitmapFactory.Options();
	     options.inDither=false;                 
	     options.inPurgeable=true;         
	     options.inInputShareable=true; 
	     // 32 * 1024 = 32768-byte temporary buffer used while decoding the picture.
	     options.inTempStorage=new byte[32 * 1024]; 
	     
	     voice = (ImageView) findViewById(R.id.bkground);
	     bm = BitmapFactory.decodeResource(getResources(), R.drawable.aligator, options);                                 
	     voice.setImageBitmap(bm);
	     
	     voice.setOnTouchListener(new View.OnTouchListener() {
	              @Override
	              public boolean onTouch(View v, MotionEvent event) {
	                  // Fires on each touch event delivered to the picture; returning false does
	                  // not consume it.
	                  if (hearAnimal != 0)	               
	                  csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
	                return false;
	              }
	         });
	     
	     name = (Button) findViewById(R.id.name);
	     name.setClickable(true);
	     name.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		  // Full volume on both channels, priority 0, loop 0 (play once), rate 1.0.
	    		  if (sayName != 0)	               
	    	          csp.play(sayName, 1, 1, 0, 0, 1); 
	    	   }
	     });
	     close = (ImageView) findViewById(R.id.salir);
	     close.setOnClickListener(new View.OnClickListener() {
	        	 public void onClick(View v) {
	        		 // Ends the page without opening another one.
	        		 erase();
		         } 
	     });	     
	}
    
    @Override
    public void onBackPressed() {
   		 // Overrides the default back behaviour, which would only finish; here the selector opens
   		 // first.
   		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
      	 startActivity(openAnimal_selector_de);
      	 erase(); 
    }
    
    @Override
    protected void onPause() {
          super.onPause();
          
          // Same request twice, since System.gc() calls Runtime.getRuntime().gc(); the VM may skip
          // it.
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
     * Shared teardown for the exit handlers and onDestroy: releases both pools, recycles the
     * bitmap, detaches it from the view, requests a collection, then finishes unless destroying is
     * set.
     */
    protected void erase() {
    	csp.release();
    	csp2.release();
    	
    	// After recycling, the image view is cleared so it no longer points at the freed bitmap.
    	bm.recycle();
    	if(bm != null)
    	{
    		voice.setImageBitmap(null);
    	}
    	
    	System.gc();
    	Runtime.getRuntime().gc(); 
    	
    	// Skipped when called from onDestroy, where the activity is already finishing.
    	if (!destroying) finish();
    }
        
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before erase so the finish call inside it is skipped.
        destroying = true;
        erase();
    }
}
