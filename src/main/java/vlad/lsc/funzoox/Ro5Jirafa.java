/*
 * Presents one animal: touching the picture plays its sound, the name button plays the spoken
 * name, and image buttons lead to the previous screen, the next screen, the selector, or an exit.
 * onCreate sets up two sound pools with one stream each and decodes the picture into bm. All exits
 * run erase, which releases the pools, recycles the bitmap and finishes the activity. onDestroy
 * sets destroying before erase so that finish is skipped there.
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

public class Ro5Jirafa extends Activity {

	Button name;
	ImageView back, fwd, voice, close, bktselect;
	SoundPool csp, csp2;
	/**
	 * These hold IDs from SoundPool.load. Playback runs only when an ID differs from its initial
	 * 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Only onDestroy sets this, so erase knows not to call finish.
	 */
	boolean destroying = false;
	
	@Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.ro_5_jirafa );
        
		// Two pools with one stream each keep the name clip and the animal clip independent, so
		// both can sound together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.jirafa_say_ro, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.jirafa_snd, 1);
		 
		bktselect = (ImageView)findViewById(R.id.bktselect);  
    	bktselect.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// This starts the activity bound to the selector action, then erase finishes this
    	    	// one so it is not kept underneath.
    	    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
    	     	startActivity(openAnimal_selector_ro); 
    	     	erase();		 
    	    }});
    	
    	back = (ImageView)findViewById(R.id.back);  
    	back.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// The neighbouring screens are fixed action strings, so the order of screens lives
    	    	// in each class.
    	    	Intent prev = new Intent("vlad.lsc.ROJAGUAR"); 
    	     	startActivity(prev); 
    	     	erase();				    	     	 
    	    }});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);  
    	fwd.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	Intent next = new Intent("vlad.lsc.ROKOALA"); 
    	     	startActivity(next); 
    	     	erase();		 
    	    }});
    	    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false; 
        // These flags let the system free the pixel data and decode it again. The decoder reuses a
        // 32768 byte (32 * 1024) temporary buffer.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        
        voice = (ImageView)findViewById(R.id.bkground); 
        // The bitmap is held in a field for erase to recycle.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.jirafa, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// No action filter is applied, so any touch event delivered here plays the sound.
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
        
        // Exiting only calls erase, which finishes the screen without opening another.
        close = (ImageView)findViewById(R.id.salir);
    	close.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    		    	erase();		 
    	    }});
    	
	}
	
	/**
	 * The default back step is not run. The selector opens instead.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
     	startActivity(openAnimal_selector_ro); 
     	erase();		 
    }
  
    /**
     * Unlike its sibling screens, pause and stop here only call the superclass.
     */
    protected void onPause() {
        super.onPause();
      }
	
	protected void onStop()
	{
	super.onStop();
	}	
	     
	 /**
	  * Releases the pools, recycles and detaches the bitmap, asks for a GC, and finishes unless
	  * destroying is set.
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
	        // The flag comes before erase so finish is not called while the activity is being
	        // destroyed.
	        destroying = true;
	        erase(); 
	    }    
	
}
