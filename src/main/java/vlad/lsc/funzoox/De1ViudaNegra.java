/*
 * Shows one animal page: a full-screen picture that plays an animal sound when touched and a name
 * button that plays a spoken sample. Each sample sits in its own single-stream SoundPool, and its
 * ID is checked before playing. The back and fwd images open the neighbouring pages DETARANTULA
 * and DEABEJA by intent action, and bktselect and the back key open the selector. Each of these
 * then calls erase, which frees the pools and bitmap and finishes, so one page replaces another.
 * onDestroy sets destroying before its own erase so that call skips finish.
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

public class De1ViudaNegra extends Activity {
	ImageView back, fwd, bktselect, close, voice;
	Button name;
    /**
     * Sample IDs returned by SoundPool.load; both play handlers skip while an ID is still 0, its
     * starting value.
     */
    int sayName = 0, hearAnimal = 0;
    SoundPool csp,csp2;
    Bitmap bm;
    /**
     * Set only in onDestroy, telling erase the activity is already ending so it must not call
     * finish.
     */
    private boolean destroying = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_1_viudanegra);
        
        // Each pool allows one stream (first argument 1); name and animal sound use separate pools
        // so one can play while the other does.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);                                                  
        sayName = csp.load(this, R.raw.viudanegra_say_de, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
     
        bktselect = (ImageView) findViewById(R.id.bktselect);
	     bktselect.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
        		 // Implicit intent by action string; it is started before erase so the selector
        		 // opens while this page finishes itself.
        		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	        	 startActivity(openAnimal_selector_de);
	        	 erase();	            			 
	    	  }
         });
	     fwd = (ImageView) findViewById(R.id.fwd);
	     fwd.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		 Intent next = new Intent("vlad.lsc.DEABEJA");
	     	 	 startActivity(next);
	     	 	erase();             			 
	   	     }
         });    
	     back = (ImageView) findViewById(R.id.back);
	     back.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		 Intent prev = new Intent("vlad.lsc.DETARANTULA");
	     	 	 startActivity(prev);
	     	 	 erase();              			 
	   	   	  }
         });
	     
	     BitmapFactory.Options options=new BitmapFactory.Options();
	     options.inDither=false;                 
	     options.inPurgeable=true;         
	     options.inInputShareable=true; 
	     // Decoding scratch buffer of 32 * 1024 = 32768 bytes, passed with the other options to
	     // decodeResource below.
	     options.inTempStorage=new byte[32 * 1024]; 
	     
	     voice = (ImageView) findViewById(R.id.bkground);
	     bm = BitmapFactory.decodeResource(getResources(), R.drawable.viudanegra, options);                                 
	     voice.setImageBitmap(bm);
	     
	     voice.setOnTouchListener(new View.OnTouchListener() {
	              @Override
	              public boolean onTouch(View v, MotionEvent event) {
	                  // Runs for each touch event the view receives; returning false leaves the
	                  // event unconsumed.
	                  if (hearAnimal != 0)	               
	                	  csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
	                return false;
	              }
	         });
	     
	     name = (Button) findViewById(R.id.name);
	     name.setClickable(true);
	     name.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		  // Arguments: full left and right volume, priority 0, no loop, normal rate 1.0.
	    		  if (sayName != 0)	               
	    	          csp.play(sayName, 1, 1, 0, 0, 1); 
	    	   }
	     });
	     close = (ImageView) findViewById(R.id.salir);
	     close.setOnClickListener(new View.OnClickListener() {
	        	 public void onClick(View v) {
	        		 // Releases and finishes without starting another page, so the user lands on
	        		 // whatever lies below this one in the task.
	        		 erase();
		         } 
	     });	     
	}
    
    @Override
    public void onBackPressed() {
   		 // Replaces the default back action: instead of only finishing, it opens the selector and
   		 // then erases this page.
   		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
      	 startActivity(openAnimal_selector_de);
      	 erase(); 
    }
    
    @Override
    protected void onPause() {
          super.onPause();
          
          // System.gc() delegates to Runtime.getRuntime().gc(), so this is one collection request
          // made twice, which the VM may ignore.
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
     * Frees both sound pools and the bitmap, then finishes unless the screen is already being
     * destroyed. Every exit path and onDestroy reach
     * it.
     */
    protected void erase() {
    	csp.release();
    	csp2.release();
    	
    	// Recycling frees the pixel memory; the view is then given null so it stops referencing
    	// the recycled bitmap.
    	bm.recycle();
    	if(bm != null)
    	{
    		voice.setImageBitmap(null);
    	}
    	
    	System.gc();
    	Runtime.getRuntime().gc(); 
    	
    	// False on the button and back-key paths, which end the page here; true when onDestroy
    	// calls in.
    	if (!destroying)
    		finish();
    }
        
    @Override
    protected void onDestroy() {      
        super.onDestroy();
        // Must be set before erase runs, or erase would call finish on an activity already being
        // destroyed.
        destroying = true;
        erase();
    }
}
