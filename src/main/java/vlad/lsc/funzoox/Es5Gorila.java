/*
 * Shows one animal screen: a full-screen picture that plays the animal's sound when touched, and a
 * name button that plays the spoken name, while an interstitial ad loads in the background and is
 * shown once it arrives. onCreate builds everything: the ad request, two one-stream sound pools,
 * the decoded picture and the selector, previous, next and close handlers. Each exit handler and
 * onDestroy calls erase, which releases both pools, recycles the bitmap and finishes the screen.
 * onDestroy sets destroying before its erase call, so finish is skipped there.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Es5Gorila extends Activity {

	/**
	 * Holds the clip for the name button. Keeping it in a pool separate from csp2 lets the name
	 * and the animal sound play at the same time.
	 */
	SoundPool csp;
	SoundPool csp2;
	Button name;
	
	ImageView close;
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
	/**
	 * Loaded in onCreate and shown only from the listener, after loading has finished.
	 */
	private InterstitialAd interstitial;
	/**
	 * Set true only in onDestroy, so erase can tell that the activity is already being destroyed
	 * and leave out finish.
	 */
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    super.onCreate(savedInstanceState);

    // Create the interstitial.
	interstitial = new InterstitialAd(this);
	interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	// Create ad request.
	AdRequest adRequest = new AdRequest.Builder()
	.tagForChildDirectedTreatment(true).build();;
	// Begin loading your interstitial.
	interstitial.loadAd(adRequest);
				
	// Show the interstitial as soon as it has loaded
	 interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                      super.onAdLoaded();
                      // The user may have left by the time the ad arrives, so showing it is
                      // skipped while the activity is finishing.
                      if (!Es5Gorila.this.isFinishing()) showInterAd();
                }
	});
	
    setContentView(R.layout.es_5_gorilla);

    // Each pool allows one stream, so a new play on the same pool takes the place of a clip that
    // is still sounding.
    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    // load runs asynchronously and returns a nonzero sound ID. The field starts at 0, and the play
    // handlers check for that value.
    sayName = csp.load(this, R.raw.gorila_say, 1);
    
    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    hearAnimal = csp2.load(this, R.raw.gorila_snd, 1);

    bktselect = (ImageView) findViewById (R.id.bktselect);
   	bktselect.setOnClickListener (new OnClickListener() {
      
  		@Override
  		public void onClick(View v) {
  			// This is an implicit intent, so the target is whichever activity declares this
  			// action. It is started before erase, whose finish removes this screen, so the new
  			// screen replaces it instead of stacking on top.
  			Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			startActivity(openAnimal_selector_es);            

  			erase();
  			
  		}
  	});
  	
    back = (ImageView) findViewById (R.id.back);
	back.setOnClickListener (new OnClickListener() {
	      
		@Override
		public void onClick(View v) {
			// Opens the previous animal in the sequence, using the same start-then-erase order as
			// the selector button.
			Intent prev = new Intent("vlad.lsc.ESGNU");
			startActivity(prev);            

			erase();
			
		}
	});
	
	fwd = (ImageView) findViewById (R.id.fwd);	
	fwd.setOnClickListener (new OnClickListener() {
	      
		@Override
		public void onClick(View v) {
			Intent next = new Intent("vlad.lsc.ESGUEPARDO");
			startActivity(next);            

			erase();
			
		}
	});
  
	final Options options = new Options();
	options.inDither = false;
	options.inPurgeable = true;
	options.inInputShareable = true;
	// 32 * 1024 = 32768 bytes of scratch space for the decoder to use while decoding.
	options.inTempStorage = new byte[32 * 1024];
	
    
	voice = (ImageView) findViewById(R.id.bkground);
	// The bitmap is kept in a field so that erase can recycle it when the screen closes.
	bm = BitmapFactory.decodeResource(getResources(), R.drawable.gorila, options);
	voice.setImageBitmap(bm);
			
	voice.setOnTouchListener(new OnTouchListener() {
	      @Override
	      public boolean onTouch(View v, MotionEvent ev) {
	    	// No action is checked, so every touch event this listener receives plays the clip.
	    	// Returning false leaves the event unconsumed.
	    	if (hearAnimal != 0) {
	    	    	csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	    	    	}

			return false;
	      }
	    });
    
    name = (Button) findViewById (R.id.name);
    name.setClickable(true);
  	name.setOnClickListener (new OnClickListener() {
        
    	@Override
		public void onClick(View v) {
			if (sayName != 0) {
		    	csp.play(sayName, 1, 1, 0, 0, 1);
			}
    	}
  	});
          
    close = (ImageView) findViewById (R.id.salir);
  	close.setOnClickListener (new OnClickListener() {
        
    	@Override
		public void onClick(View v) {
			erase();        
    	}
  	});
}    

	@Override
	public void onBackPressed() {
    
    	// Replaces the default back behaviour: back always leads to the selector, and erase
    	// finishes this screen.
    	Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);            
		erase();
	}
    

	@Override
    protected void onPause() {
        super.onPause();
        // Both calls only request a collection; the runtime decides whether one runs.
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
     * Shared teardown: it releases both pools, recycles the bitmap and detaches it from the view,
     * then calls finish unless the caller is onDestroy. After this runs, neither the pools nor the
     * bitmap can be used again.
     */
    protected void erase () {
        csp.release();
        csp2.release();
    	
		bm.recycle();
		  if (bm != null) {
			  voice.setImageBitmap(null);
		  }               
          
        System.gc();
        Runtime.getRuntime().gc();
        if (!destroying) finish();
    }	
			
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Set before erase so that erase leaves out finish while the activity is being destroyed.
    	destroying = true;
    	erase();
        }			
  
    int sayName = 0;
    int hearAnimal = 0;
    Bitmap bm = null;
  
      /**
       * isLoaded guards show. This method is called from onAdLoaded.
       */
      public void showInterAd() {
        if (interstitial.isLoaded()) {
        	interstitial.show();
              }
        }
    
}
