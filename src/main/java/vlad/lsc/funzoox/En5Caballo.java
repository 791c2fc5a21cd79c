/*
 * Horse page that also loads a full-screen interstitial ad and shows it as soon as it arrives. The
 * rest matches the other animal pages: touching the picture plays the animal's call, the name
 * button speaks the English word, arrows move to the neighbouring animals, and every exit calls
 * erase to free both SoundPools and the bitmap before finishing. The ad is requested at the start
 * of onCreate, and its listener calls showInterAd once loading completes.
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

public class En5Caballo extends Activity {
	ImageView bktselect,close,voice,back,fwd;
	Button name;
	/**
	 * Separate single-stream pools for the name and the animal sound, so the two can overlap.
	 */
	SoundPool csp, csp2;
	int sayName = 0; 
	/**
	 * ID from load, or 0 before loading; playback is skipped while it is 0.
	 */
	int hearAnimal= 0;
	Bitmap bm=null;
	// Interstitial ad shown as soon as it has loaded
	private InterstitialAd interstitial;
	/**
	 * Set in onDestroy so that erase does not call finish again.
	 */
	boolean destroying = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        // Built before the layout is set, so the ad request starts as early as possible.
        interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    	
    // Create ad request.  
    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
    
  // Begin loading your interstitial.  
 interstitial.loadAd(adRequest);
    // Set the adListener
    interstitial.setAdListener(new AdListener(){
    
    // Called when the ad finishes loading, possibly after the user has already left this page.
    @Override
    public void onAdLoaded(){
    super.onAdLoaded();
    // The finishing check keeps the ad from appearing after erase or finish has already run for
    // this page.
    if (!En5Caballo.this.isFinishing()) showInterAd();
    
    }
    
    });
      
      
        setContentView(R.layout.en_5_caballo);
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.caballo_say_en, 1);
    	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.caballo_snd, 1);
    	
    	
      bktselect = (ImageView) findViewById(R.id.bktselect);
      bktselect.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
        	Intent openAnimal_selector_en =new Intent("vlad.lsc.ANIMALSELECTOREN");
        	startActivity(openAnimal_selector_en);
        	erase();
		}		
      });
      
      back = (ImageView) findViewById(R.id.back);
      back.setOnClickListener(new OnClickListener(){

  		@Override
  		public void onClick(View v) {
          	// Previous and next animals are opened by action name; erase then closes this page so
          	// the back stack does not grow.
          	Intent prev =new Intent("vlad.lsc.ENBURRO");
          	startActivity(prev);
          	erase();
  		}		
        });
      fwd = (ImageView) findViewById(R.id.fwd);
      fwd.setOnClickListener(new OnClickListener(){

  		@Override
  		public void onClick(View v) {
          	Intent next =new Intent("vlad.lsc.ENCABRA");
          	startActivity(next);
          	erase();
  		}		
        });
      
        	Options options = new Options();
			options.inDither = false;
			options.inPurgeable=true;
			options.inInputShareable=true;
			// Dithering off, purgeable and input-shareable pixels, and a 32 KB decode buffer.
			options.inTempStorage = new byte[32 * 1024];        
            /* ------------- Image Voice and Sound---------- */
            voice = (ImageView) findViewById(R.id.bkground);
            bm=BitmapFactory.decodeResource(getResources(), R.drawable.caballo,options);
            voice.setImageBitmap(bm);
            voice.setOnTouchListener(new OnTouchListener(){
            	
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				if(hearAnimal != 0){
    					// Volume 1 on both channels, priority 0, no loop and normal rate.
    					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
    				}
    				// Returning false leaves the event unconsumed.
    				return false;
    			}
    		});
            name = (Button) findViewById(R.id.name);
            name.setClickable(true);
            name.setOnClickListener(new OnClickListener(){

    			@Override
    			public void onClick(View v) {
                        if(sayName != 0){
                            csp.play(sayName, 1, 1, 0, 0, 1);
                        }
    			}});
            close = (ImageView) findViewById(R.id.salir);
            close.setOnClickListener(new OnClickListener(){
    			
    			@Override
    			public void onClick(View v) {
    				erase();
    			}
            	
            });
    		
	      }
	
	
	// Device back button returns to the animal selector
	@Override
	public void onBackPressed() {
     
          	// Replaces the default back action, since super is not called: open the selector, then
          	// erase.
          	Intent openAnimal_selector_en =new Intent("vlad.lsc.ANIMALSELECTOREN");
        	startActivity(openAnimal_selector_en);
    		erase();
		     return;
       }
	// GARBAGE COLLECTION
	  @Override
	    protected void onPause() {
	      super.onPause();
	      System.gc();
		  Runtime.getRuntime().gc();
	   }
	  // GARBAGE COLLECTION
	  @Override
	    protected void onStop() {
	      super.onStop();
	      System.gc();
		  Runtime.getRuntime().gc();
	   }
	  //--------------------> RELEASE MEMORY
		protected void erase(){
	        // Frees both pools and the picture, then detaches the picture from the ImageView so it
	        // is not drawn after recycling.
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
			// Must be set before erase so that erase skips finish.
			destroying = true;
			erase();
			
		}
		public void showInterAd(){
	    	// Guards show, which needs a loaded ad; while nothing has loaded, nothing happens.
	    	if(interstitial.isLoaded()){
	    		interstitial.show();
	    	}
	    }

}
