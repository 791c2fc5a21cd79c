/*
 * Runs a single animal screen. Touching the picture plays the animal's sound, the name button
 * plays the spoken name, and image buttons go to the neighbouring screens, to the selector, or
 * close. onCreate loads two one-stream sound pools and keeps the decoded picture in a field. Each
 * navigation path starts its target and then calls erase, which releases the pools and bitmap and
 * finishes the activity. onDestroy marks destroying first, so erase skips finish in that path.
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

public class Ro5Jaguar extends Activity {

	ImageView back, fwd, voice, close, bktselect;
	Button name;
	SoundPool csp, csp2;
	/**
	 * These are the load IDs used by play. A value of 0, the initial one, makes the listeners skip
	 * playback.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * True only once onDestroy has run. erase checks it before calling finish.
	 */
	boolean destroying = false;
	
	@Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.ro_5_jaguar );
        
		// The separate single-stream pools let the spoken name and the animal sound play at the
		// same time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.jaguar_say_ro, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.jaguar_snd, 1);
		 
		bktselect = (ImageView)findViewById(R.id.bktselect);  
    	bktselect.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// The activity registered for the selector action is opened, and erase closes this
    	    	// screen so it is not left on the back stack.
    	    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
    	     	startActivity(openAnimal_selector_ro); 
    	     	erase();		 
    	    }});
    	
    	back = (ImageView)findViewById(R.id.back);  
    	back.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// Back and forward point at fixed neighbouring actions, so the screen order is set
    	    	// by hand in each class.
    	    	Intent prev = new Intent("vlad.lsc.ROJABALI"); 
    	     	startActivity(prev); 
    	     	erase();				    	     	 
    	    }});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);  
    	fwd.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	Intent next = new Intent("vlad.lsc.ROJIRAFA"); 
    	     	startActivity(next); 
    	     	erase();		 
    	    }});
    	    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false; 
        // The purgeable and shareable flags let the system discard the pixels and decode them
        // again. The temp buffer is 32 * 1024 = 32768 bytes.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        
        voice = (ImageView)findViewById(R.id.bkground); 
        // bm keeps the bitmap so erase can recycle it and clear it from the view.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.jaguar, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Every delivered touch event triggers playback, since no action is checked.
				// Returning false does not consume the event.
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
        
        // This exit finishes the screen through erase without starting any other activity.
        close = (ImageView)findViewById(R.id.salir);
    	close.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    		    	erase();		 
    	    }});
    	
	}
	
	/**
	 * This overrides the default back action and sends the user to the selector instead.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
     	startActivity(openAnimal_selector_ro); 
     	erase();		 
     }
  
    /**
     * Pause and stop each request a GC after the superclass call.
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
	  * Frees both sound pools and the bitmap, clears the view's image, requests a GC and, unless
	  * the activity is being destroyed, finishes it.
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
	        // Setting the flag before erase stops erase from calling finish during destruction.
	        destroying = true;
	        erase(); 
	    }    
	
}
