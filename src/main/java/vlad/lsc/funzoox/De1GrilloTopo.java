/*
 * Shows the grillotopo screen, like the other animal screens, plus an interstitial ad. onCreate
 * starts loading the ad with a child-directed request. Its listener shows the ad when loading
 * completes, unless the activity is already finishing. After that the screen loads a spoken name
 * and an animal sample into two one-stream pools, decodes the grillotopo drawable into bm, and
 * wires touch, name, selector, forward, back and close. The navigation paths start the target
 * screen and then call erase. erase releases the pools, recycles bm and finishes unless onDestroy
 * has set destroying.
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
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class De1GrilloTopo extends Activity {
    /**
     * Created and loaded in onCreate; shown from showInterAd.
     */
    private InterstitialAd interstitial;
	
	
	/**
	 * csp plays the spoken name and csp2 the animal sound, one stream per pool.
	 */
	SoundPool csp, csp2;
	ImageView voice, bktselect, fwd, back, close;
	/**
	 * Sample ids from load; 0 until assigned, and the play calls check for 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	Button name;
	/**
	 * Set in onDestroy so that erase leaves out its finish call.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_1_grillotopo);
        
        // The interstitial belongs to this activity and gets its ad unit id before loadAd is
        // called.
        interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
    	
      	// Create ad request.
      	AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
      	
      	// Begin loading the interstitial.
      	interstitial.loadAd(adRequest);
              	
      	// The listener is attached after loadAd. onAdLoaded shows the ad only if the activity is
      	// not finishing, so an ad that arrives after erase has called finish is not shown.
      	interstitial.setAdListener(new AdListener() {
  			
  			@Override
  			public void onAdLoaded() {
  				super.onAdLoaded();
  					if (!De1GrilloTopo.this.isFinishing()) showInterAd();
  			}
  		});
        
      	// One stream per pool, music stream, quality 0; load gives the id immediately while
      	// decoding continues.
      	csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		sayName = csp.load(this, R.raw.grillotopo_say_de, 1);
		 
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		hearAnimal = csp2.load(this, R.raw.grillotopo_snd, 1);		
		
		bktselect = (ImageView) findViewById(R.id.bktselect);       
	     // The selector screen is launched before erase finishes this one.
	     bktselect.setOnClickListener(new OnClickListener() {
	     @Override
		
	     		 public void onClick(View v) {
	    	 		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	    	 		startActivity(openAnimal_selector_de);
	    	 		
	    	 		erase();
	     }
	     });
	         
	    fwd = (ImageView) findViewById(R.id.fwd);
	    // Forward targets DEHORMIGA, whose back button targets DEGRILLOTOPO.
	    fwd.setOnClickListener(new OnClickListener() {
	    @Override
	      public void onClick(View v) 
	       
	    {
		Intent next = new Intent("vlad.lsc.DEHORMIGA");
	    startActivity(next);
	      
	    erase();
	    }
	});
		         
	        		
	    back = (ImageView) findViewById(R.id.back);
	    // Back targets DEGRILLO.
	    back.setOnClickListener(new OnClickListener() {
	        @Override
	   
	        public void onClick(View v) 
	       
	    {
	        Intent prev = new Intent("vlad.lsc.DEGRILLO");
	        startActivity(prev);
	        
	        erase();
		}
	});
	    
	    // Pixels may be purged and re-decoded from the shared input; no dithering; 32768-byte (32
	    // * 1024) decode buffer.
	    BitmapFactory.Options options = new BitmapFactory.Options();
    	    options.inDither = false;
    	    options.inPurgeable = true;
    	    options.inInputShareable = true;
    	    options.inTempStorage = new byte[32 * 1024]; 
    		               
	    voice = (ImageView)findViewById(R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.grillotopo, options); 	    
	    voice.setImageBitmap(bm);
	    
	    // Touching plays the animal sample at full volume, priority 0, once, at rate 1. Returning
	    // false leaves the event to the view.
	    voice.setOnTouchListener(new View.OnTouchListener() {
    	     
        public boolean onTouch(View v, MotionEvent event) {
        	if (hearAnimal != 0) {
    	 		csp2.play(hearAnimal, 1, 1, 0, 0, 1);
        		}
        	return false;
    }
});
	    
	    name = (Button)findViewById(R.id.name);
	    name.setClickable(true);
	    // The name button plays the spoken name the same way.
	    name.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {	
		    	if (sayName != 0) {
		       	    csp.play(sayName, 1, 1, 0, 0, 1);
		       	    }
		    }
	    });
	    
	    // Close only erases and finishes; no other screen is started.
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new OnClickListener() {
	    @Override
	      public void onClick(View v) {
		 
	     erase();
	    }
	});
}
    /**
     * Shows the interstitial only when isLoaded reports true; otherwise the call does nothing.
     */
    public void showInterAd(){
	if (interstitial.isLoaded()) {
		interstitial.show(); 
        }
	}
    
    /**
     * Back opens the selector and then erases this screen.
     */
    public void onBackPressed() {
    	Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
  		startActivity(openAnimal_selector_de);
  		
  		erase();
    	} 
    
	/**
	 * Only garbage collection is requested here; the interstitial is not paused.
	 */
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
		 * Releases csp and csp2, recycles bm and clears it from the ImageView, and requests
		 * garbage collection.
		 */
		protected void erase() {
			 csp.release();
			 csp2.release();
			 
			 bm.recycle();
			 if (bm!=null) { 
			 voice.setImageBitmap(null);
			 }	
			 
			 System.gc();
			 Runtime.getRuntime().gc();
			 // While onDestroy is running, the finish call is skipped.
			 if (!destroying) finish();
		}
		
		@Override
		protected void onDestroy() {
		super.onDestroy();
			 // destroying is set before erase so that erase omits finish.
			 destroying = true;
			 erase();
			 }
}
