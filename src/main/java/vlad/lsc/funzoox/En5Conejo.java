/*
 * Shows one animal screen: a picture decoded from a drawable fills the bkground view, touching it
 * plays the animal sound and the name button plays the spoken name, each from its own SoundPool.
 * The selector, back and forward buttons each start another activity by action string and then
 * call erase, which releases both pools, recycles the bitmap and finishes this activity. The back
 * key does the same as the selector button. onDestroy sets destroying before its own call to erase
 * so that erase skips finish there.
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

public class En5Conejo  extends Activity  {  

	    ImageView close, bktselect, back, fwd, voice;
	    /**
	     * Sample IDs returned by SoundPool.load; both listeners skip playing while an ID is still
	     * 0.
	     */
	    int sayName = 0, hearAnimal = 0;
	    /**
	     * csp plays the spoken name and csp2 the animal sound; each pool is built with a limit of
	     * one stream.
	     */
	    SoundPool csp, csp2;
	    Bitmap bm = null; 
		Button name;
		/**
		 * Set only in onDestroy, so erase can tell whether it is running during teardown.
		 */
		boolean destroying = false;
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.en_5_conejo);
	  	           
	        // One stream at a time, the music audio stream and quality 0; load uses priority 1 and
	        // returns at once, since SoundPool loads samples asynchronously.
	        csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
	        sayName = csp.load(this, R.raw.conejo_say_en, 1);
	
	        csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
	        hearAnimal = csp2.load(this, R.raw.conejo_snd, 1);
	        
	          //back to animals selector   
	      bktselect = (ImageView) findViewById(R.id.bktselect);        
	      bktselect.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		// The next screen is started first, then erase releases this one's sounds and
	      		// bitmap and finishes it.
	      		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	      		startActivity(openAnimal_selector_en);
	      		erase();
	      			}
	      		}); 
	      
	      // back goes to the previous animal
	      back = (ImageView) findViewById(R.id.back);
	      back.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		  Intent prev = new Intent("vlad.lsc.ENCIERVO");
	    		  startActivity(prev);
	    		  erase();
	    			}
	    		}); 
	      
	      //forward goes to the next animal
	      fwd = (ImageView) findViewById(R.id.fwd); 
	      fwd.setOnClickListener(new View.OnClickListener() {
	      	public void onClick(View v) {
	      		Intent next = new Intent("vlad.lsc.ENCOYOTE");
	      		startActivity(next);
	      		erase();
	      			}
	      		}); 
	        
		    // No dithering, purgeable and input-shareable pixels so the system may drop and
		    // redecode them, and a 32 * 1024 = 32768-byte scratch buffer for the decoder.
		    BitmapFactory.Options options=new BitmapFactory.Options();
		    options.inDither=false;
		    options.inPurgeable=true;
		    options.inInputShareable=true;
		    options.inTempStorage=new byte[32 * 1024];
		    
		    voice = (ImageView)findViewById(R.id.bkground);
		    // Kept in a field so erase can recycle it.
		    bm = BitmapFactory.decodeResource(getResources(), R.drawable.conejo ,options);
		    voice.setImageBitmap(bm);
		    
	    voice.setOnTouchListener(new View.OnTouchListener(){
       	// There is no check of the event's action, so a sound is requested for every touch event
       	// delivered; returning false leaves the event unconsumed.
       	public boolean onTouch(View v, MotionEvent event) {
       		//on touch lets hear the animal's sound
       		if (hearAnimal !=0)    
       		csp2.play(hearAnimal, 1, 1, 0, 0, 1f);	
                      return false;
       	}
       });
	    
	    name = (Button) findViewById(R.id.name);        
	    name.setClickable (true);
		name.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (sayName !=0)
				csp.play(sayName, 1, 1, 0, 0, 1f);
			}

		});
		
	    close = (ImageView) findViewById(R.id.salir);        
        // Close only tears down; unlike the other buttons it starts no new activity.
        close.setOnClickListener(new View.OnClickListener() {  
        public void onClick(View v) {  
		  erase();
			 }  
			}); 
        
	    }
	    
	    
	    /**
	     * super is not called, so instead of the default back handling this opens the selector
	     * action and erase then finishes the activity.
	     */
	    @Override
	    public void onBackPressed() {
	    	
	    Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	    startActivity(openAnimal_selector_en);
	    erase();
	    }
	    
	    @Override
	    protected void onPause() {
	    super.onPause();
	    // System.gc and Runtime.getRuntime().gc only ask the VM to collect; nothing here waits for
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
	     * Releases both pools, recycles the bitmap, detaches it from the view, then finishes
	     * unless onDestroy is the caller.
	     */
	    protected void erase(){
	  
		    csp.release();
		    csp2.release();
	    bm.recycle();
		if(bm!=null){
			
			// Clear the view so it no longer refers to the recycled bitmap.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when destroying, since the activity is already being destroyed.
		if (!destroying) finish();
	    }
	    
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Set before erase so erase does not call finish from within onDestroy.
	        destroying = true;
	        erase();
	        
	    }
}
