/*
 * Shows the hormiga screen, like the other animal screens, with a banner ad. onCreate adds a
 * LARGE_BANNER AdView to the hormiga layout, then sends a child-directed ad request to the
 * layout's adView. It loads the spoken name and animal samples into two one-stream pools, decodes
 * the hormiga drawable into bm, and wires the handlers. Navigation starts the target screen and
 * then calls erase, which releases the pools, recycles bm and finishes unless onDestroy has set
 * destroying. The banner is paused in onPause, resumed in onResume and destroyed at the start of
 * onDestroy.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class De1Hormiga extends Activity {
   
	/**
	 * Name and animal-sound pools, each limited to one stream.
	 */
	SoundPool csp, csp2;
	ImageView voice, bktselect, fwd, back, close;
	/**
	 * Sample ids from load; play is skipped while an id is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	Button name;
	/**
	 * After onCreate this refers to the layout's adView, which receives the ad request and the
	 * pause, resume and destroy calls.
	 */
	private AdView advert;
	/**
	 * Set only by onDestroy, so that erase does not call finish there.
	 */
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_1_hormiga);
       
        // The banner is built in code with the large banner size and ad unit id, then appended to
        // the RelativeLayout with id hormiga.
        advert = new AdView(this);
    	advert.setAdSize(AdSize.LARGE_BANNER);
    	advert.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
    	
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.hormiga);
    	layout.addView(advert);
    	
    	// From here on advert is the view found by R.id.adView. The child-directed request is
    	// loaded into that view.
    	advert = (AdView) findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
    	
    	advert.loadAd(adRequest);
        
      	// One stream, music stream, quality 0 for both pools.
      	csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		sayName = csp.load(this, R.raw.hormiga_say_de, 1);
		 
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		hearAnimal = csp2.load(this, R.raw.hormiga_snd, 1);
         
		bktselect = (ImageView) findViewById(R.id.bktselect);       
	     // Starts the selector before erase finishes this screen.
	     bktselect.setOnClickListener(new OnClickListener() {
	     @Override
		
	     		 public void onClick(View v) {
	    	 		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	    	 		startActivity(openAnimal_selector_de);
	    	 		
	    	 		erase();
	     }
	     });
	         
	    fwd = (ImageView) findViewById(R.id.fwd);
	    // Forward targets DELIBELULA.
	    fwd.setOnClickListener(new OnClickListener() {
	    @Override
	      public void onClick(View v) 
	       
	    {
		Intent next = new Intent("vlad.lsc.DELIBELULA");
	     startActivity(next);
	    	
	      
	     erase();
	    }
	});
		         
	       		
	    back = (ImageView) findViewById(R.id.back);
	    // Back targets DEGRILLOTOPO, whose forward button leads here.
	    back.setOnClickListener(new OnClickListener() {
	        @Override
	   
	        public void onClick(View v) 
	       
	    {
	        Intent prev = new Intent("vlad.lsc.DEGRILLOTOPO");
	        startActivity(prev);
	        
	        erase();
		}
	});
	    
	    // No dithering, purgeable and input-sharing pixels, and a 32 * 1024 = 32768-byte decode
	    // buffer.
	    BitmapFactory.Options options = new BitmapFactory.Options();
    	    options.inDither = false;
    	    options.inPurgeable = true;
    	    options.inInputShareable = true;
    	    options.inTempStorage = new byte[32 * 1024]; 
    		               
	    voice = (ImageView)findViewById(R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.hormiga, options); 	    
	    voice.setImageBitmap(bm);
	    
	    // Each touch delivered to the picture plays the animal sample at full volume, once, at
	    // rate 1; the event is left unconsumed.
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
	    // Plays the spoken name through csp once its id is set.
	    name.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {	
		    	if (sayName != 0) {
		       	    csp.play(sayName, 1, 1, 0, 0, 1);
		       	    }
		    }
	    });
	    
	    close = (ImageView) findViewById(R.id.salir);
	    // Close ends the screen through erase without launching another.
	    close.setOnClickListener(new OnClickListener() {
	    @Override
	      public void onClick(View v) {	    
	     erase();
	    }
	});
}
   	    
    /**
     * The back key opens the selector, then erases this screen.
     */
    public void onBackPressed() {
    	Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
  		startActivity(openAnimal_selector_de);
  		
  		erase();
    	}    
    
	/**
	 * The banner is paused before the superclass pause, then garbage collection is requested.
	 */
	@Override
    protected void onPause() {
	advert.pause();
	super.onPause();

	System.gc();
    Runtime.getRuntime().gc();
	}

	/**
	 * The banner resumes only after the superclass has resumed, so it runs only while the screen
	 * is in the foreground.
	 */
	@Override
    protected void onResume() {
	super.onResume();
	advert.resume();
	}
		
		@Override
		protected void onStop() {
		super.onStop();
		
		System.gc();
		Runtime.getRuntime().gc();
		}
		
		/**
		 * Releases both pools, recycles bm, clears the ImageView and requests garbage collection.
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
			 // finish is left out when onDestroy is the caller.
			 if (!destroying) finish();
		}
		
		@Override
		protected void onDestroy() {
		// The banner is destroyed before super.onDestroy and before erase runs.
		advert.destroy();
		super.onDestroy();
			 destroying = true;
			 erase();
			 }
}
