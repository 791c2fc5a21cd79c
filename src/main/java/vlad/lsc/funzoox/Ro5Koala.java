/*
 * Shows one animal screen and also requests a full-screen interstitial ad, which appears as soon
 * as it loads if the activity is not finishing. Touching the picture plays the animal sound, the
 * name button plays the spoken name, and image buttons go back, forward, to the selector, or
 * close. Sound pools and the decoded picture are created in onCreate. erase frees them and
 * finishes the activity. onDestroy sets destroying first so erase skips finish there.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ro5Koala extends Activity {

	ImageView back, fwd, voice, close, bktselect;
	Button name;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;

	/**
	 * This is the interstitial. It is created and loaded in onCreate and shown by showInterAd.
	 */
	private InterstitialAd interstitial;
	/**
	 * Only onDestroy sets this, so that erase skips finish.
	 */
	boolean destroying = false;
	
	@Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        
     // Create the interstitial
	      interstitial = new InterstitialAd(this);
	      // The ad request is marked for child-directed treatment before loading starts.
	      interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	          
	      // Create ad request
	      AdRequest adRequest = new AdRequest.Builder()
      		.tagForChildDirectedTreatment(true)
      		.build();
	      
	      // Begin loading your interstitial
	      interstitial.loadAd(adRequest);
	      
	      // The listener is set after loadAd. When the ad loads, it is shown unless the activity
	      // is already finishing, so no ad appears over a screen that is closing.
	      interstitial.setAdListener(new AdListener() {
				@Override
			    public void onAdLoaded() {
			      super.onAdLoaded();
			      if (!Ro5Koala.this.isFinishing()) showInterAd();
			    }
			  });
	      
	      setContentView( R.layout.ro_5_koala );
        
		// Each pool has one stream, so the spoken name and the animal sound can overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.koala_say_ro, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.koala_snd, 1);
		 
		bktselect = (ImageView)findViewById(R.id.bktselect);  
    	bktselect.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// This opens the activity for the selector action, then erase finishes this
    	    	// screen.
    	    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
    	     	startActivity(openAnimal_selector_ro); 
    	     	erase();		 
    	    }});
    	
    	back = (ImageView)findViewById(R.id.back);  
    	back.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	// Back and forward are hard-coded neighbour actions in the screen sequence.
    	    	Intent prev = new Intent("vlad.lsc.ROJIRAFA"); 
    	     	startActivity(prev); 
    	     	erase();				    	     	 
    	    }});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);  
    	fwd.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    	    	Intent next = new Intent("vlad.lsc.ROLEMUR"); 
    	     	startActivity(next); 
    	     	erase();		 
    	    }});
    	    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false; 
        // These flags let the system drop the pixels and decode them again. The temp buffer is 32
        // * 1024 = 32768 bytes.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        
        voice = (ImageView)findViewById(R.id.bkground); 
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.koala, options);
        voice.setImageBitmap(bm);

        voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Playback happens on every touch event delivered and only when the load ID is
				// non-zero. Returning false leaves the event unconsumed.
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
        
        // Close ends this screen through erase and opens nothing else.
        close = (ImageView)findViewById(R.id.salir);
    	close.setOnClickListener(new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    		    	erase();		 
    	    }});
    	
	}
	
	/**
	 * The default back behaviour is replaced by a jump to the selector.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO"); 
     	startActivity(openAnimal_selector_ro); 
     	erase();		 
    }
  
    /**
     * Pause and stop only add a GC request after the superclass call.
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
	  * Releases both pools, recycles and clears the bitmap, requests a GC, and finishes unless
	  * destroying is true.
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
	        // The flag is set before erase so finish is skipped during destruction.
	        destroying = true;
	        erase(); 
	    }   
	    
	    /**
	     * This shows the ad only if it reports as loaded. Otherwise it does nothing.
	     */
	    public void showInterAd() {
		    if (interstitial.isLoaded()) {
			    interstitial.show();
			}
		}
}
