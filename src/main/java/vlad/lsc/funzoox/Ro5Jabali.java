/*
 * Shows one animal screen: a full-screen picture that plays the animal's sound when touched, a
 * name button that plays the spoken name, and image buttons that go to the previous or next
 * screen, to the selector, or close. onCreate builds two single-stream sound pools and decodes the
 * picture into a field. Every exit path calls erase, which frees those resources and then finishes
 * the activity. onDestroy sets destroying before calling erase, so erase does not call finish from
 * there.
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

public class Ro5Jabali extends Activity {

	ImageView back, fwd, voice, close, bktselect;
	Button name;
	SoundPool csp, csp2;
	/**
	 * Both hold the sound IDs returned by SoundPool.load. Each listener plays its sound only when
	 * the ID is not 0, the initial value.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Only onDestroy sets this. It tells erase that the activity is already ending.
	 */
	boolean destroying = false;
	
	@Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.ro_5_jabali );
        
		// The name and the animal sound each get their own pool with one stream, so the two can be
		// heard at the same time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.jabali_say_ro, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.jabali_snd, 1);
		 
		bktselect = (ImageView)findViewById(R.id.bktselect);  
    	bktselect.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// The selector action opens the activity registered for it. erase then finishes
    	    	// this screen so it does not stay below the new one.
    	    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
    	     	startActivity(openAnimal_selector_ro); 
    	     	erase();		 
    	    }});
    	
    	back = (ImageView)findViewById(R.id.back);  
    	back.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// Back and forward use fixed neighbouring actions, which makes the screens a
    	    	// hand-linked sequence.
    	    	Intent prev = new Intent("vlad.lsc.ROHURON"); 
    	     	startActivity(prev); 
    	     	erase();				    	     	 
    	    }});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);  
    	fwd.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	Intent next = new Intent("vlad.lsc.ROJAGUAR"); 
    	     	startActivity(next); 
    	     	erase();		 
    	    }});
    	    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false; 
        // Purgeable and input-shareable let the system drop the pixel memory and decode it again
        // later. inTempStorage gives the decoder a 32 * 1024 = 32768 byte buffer.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        
        voice = (ImageView)findViewById(R.id.bkground); 
        // The bitmap is kept in bm so erase can recycle it.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.jabali, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Nothing filters by event action, so every touch event delivered here plays the
				// sound. Returning false leaves the event unconsumed.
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
        
        // Close only calls erase, so this screen finishes without opening another one.
        close = (ImageView)findViewById(R.id.salir);
    	close.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    		    	erase();		 
    	    }});
    	
	}
	
	/**
	 * There is no super call, so the default back behaviour is replaced by a jump to the selector.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
     	startActivity(openAnimal_selector_ro); 
     	erase();		 
     }
  
    /**
     * Both pause and stop only ask for a garbage collection after the superclass call.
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
	  * Runs in this order: release both pools, recycle the bitmap, detach it from the view,
	  * request a GC, and finish.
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
	        // The flag is set before erase, so erase skips its finish step during destruction.
	        destroying = true;
	        erase(); 
	    }    
	
}
