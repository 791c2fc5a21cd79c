/*
 * Shows one animal screen, where touching the picture plays the animal sound, the name button
 * plays the spoken name, and image buttons go to the previous or next screen, the selector, or
 * close. onCreate creates two single-stream sound pools and decodes the picture into bm. Every
 * exit path calls erase, which releases the pools and bitmap and then finishes the activity.
 * onDestroy sets destroying first, so erase does not call finish from inside destruction.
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

public class Ro5Lemur extends Activity {

	ImageView back, fwd, voice, close, bktselect;
	Button name;
	SoundPool csp, csp2;
	/**
	 * Both store the IDs from SoundPool.load. The listeners play only when the matching ID is not
	 * its initial 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Only onDestroy sets this. erase reads it before calling finish.
	 */
	boolean destroying = false;
	
	@Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.ro_5_lemur );
        
		// Splitting the clips into two one-stream pools lets the name and the animal sound play
		// together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.lemur_say_ro, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.lemur_snd, 1);
		 
		bktselect = (ImageView)findViewById(R.id.bktselect);  
    	bktselect.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// This starts whatever activity is registered for the selector action, and erase
    	    	// finishes this screen so it is not left behind.
    	    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
    	     	startActivity(openAnimal_selector_ro); 
    	     	erase();		 
    	    }});
    	
    	back = (ImageView)findViewById(R.id.back);  
    	back.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// Back and forward name fixed neighbouring actions, so each screen hard-codes its
    	    	// place in the sequence.
    	    	Intent prev = new Intent("vlad.lsc.ROKOALA"); 
    	     	startActivity(prev); 
    	     	erase();				    	     	 
    	    }});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);  
    	fwd.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	Intent next = new Intent("vlad.lsc.ROLEON"); 
    	     	startActivity(next); 
    	     	erase();		 
    	    }});
    	    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false; 
        // The purgeable and shareable flags let the system free the pixel memory and decode it
        // again. inTempStorage supplies a 32 * 1024 = 32768 byte buffer.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        
        voice = (ImageView)findViewById(R.id.bkground); 
        // bm keeps the bitmap for erase to recycle.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.lemur, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// No event action is checked, so every touch event delivered plays the sound.
				// Returning false leaves the event unconsumed.
				if (hearAnimal != 0) {
		  	      	  csp2.play(
		  	      		hearAnimal,   // sound ID
		  	      		1,  // left volume
						1,  // right volume
						0,     // priority 
						0,     // no repeating ( -1 for repeating)
						1);    // playback rate 

					}
				return false;
			}
		});
         
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {		

   	 	public void onClick(View v) {
   	 		if (sayName != 0) {

 	      		csp.play(
 	      		sayName,   // sound ID
 	      		1,  // left volume
				1,  // right volume
				0,     // priority 
				0,     // no repeating ( -1 for repeating)
				1);    // playback rate 

				}
   	     }});    
        
        // Close calls only erase, which ends the screen without starting another one.
        close = (ImageView)findViewById(R.id.salir);
    	close.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    		    	erase();		 
    	    }});
    	
	}
	
	/**
	 * Without a super call, back goes to the selector rather than doing the default step.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
     	startActivity(openAnimal_selector_ro); 
     	erase();		 
    }
  
    /**
     * Pause and stop only request a GC after calling the superclass.
     */
    protected void onPause() {
        super.onPause();
        System.gc();
        Runtime.getRuntime().gc();
      }
	
	protected void onStop()
	{
	super.onStop();
	System.gc();
	Runtime.getRuntime().gc();
	}	
	     
	 /**
	  * Releases both pools, recycles the bitmap and clears it from the view, asks for a GC, and
	  * finishes unless destroying is set.
	  */
	 protected void erase()
	    {
	    	csp.release(); 
			csp2.release();
			bm.recycle();        			
	        if (bm != null) {  
	        	voice.setImageBitmap(null);
	        }		        
	        System.gc();
	        Runtime.getRuntime().gc();
	        if (!destroying) finish(); //destroy your activity here
	    }
	    
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Because this is set before erase runs, erase skips finish during destruction.
	        destroying = true;
	        erase(); 
	    }    
	
}
