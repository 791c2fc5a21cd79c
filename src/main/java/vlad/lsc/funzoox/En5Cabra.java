/*
 * Goat page that also carries a banner ad, whose pause, resume and destroy follow the activity's
 * lifecycle. onCreate sets the layout, adds a LARGE_BANNER view and loads a child-directed ad
 * request, then sets up the same page as the other animals: touching the picture plays the
 * animal's call, the name button speaks the English word, and arrows step to the neighbouring
 * animals. Every exit path calls erase to release both SoundPools and the bitmap and to finish the
 * activity.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class En5Cabra extends Activity {
	ImageView bktselect,close,voice,back,fwd;
	Button name;
	/**
	 * Two pools with one stream each, keeping the name and the animal sound independent.
	 */
	SoundPool csp, csp2;
	int sayName = 0; 
	/**
	 * 0 until load returns an ID; the handlers play only nonzero IDs.
	 */
	int hearAnimal= 0;
	Bitmap bm=null;
	// Banner ad view
	private AdView advert;
	/**
	 * Set in onDestroy so erase does not call finish while the activity is being destroyed.
	 */
	boolean destroying = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.en_5_cabra);
        
		// Get a new AdView object once activity created!
		advert = new AdView(this);
		// Get the size of the ad banner given type!
		advert.setAdSize(AdSize.LARGE_BANNER);
		// Add ad unit id to the view object!
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		// Get the relative layout that hosts the ad banner
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.cabra);
		// Add advert view as a new child to the layout!
		layout.addView(advert);
		
		// Load the ad into the layout's adView
		advert = (AdView) this.findViewById(R.id.adView);
		// From here on, advert refers to the layout's own adView rather than the view added above,
		// so this load and the later pause, resume and destroy calls act on that view. The request
		// is tagged as child-directed.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	// load works asynchronously, so an early tap may find the sound not yet ready.
    	sayName = csp.load(this, R.raw.cabra_say_en, 1);
    	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.cabra_snd, 1);
    	
    	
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
          	// Neighbours are started by action name; erase then closes this page so navigating
          	// does not stack screens.
          	Intent prev =new Intent("vlad.lsc.ENCABALLO");
          	startActivity(prev);
          	erase();
  		}		
        });
      fwd = (ImageView) findViewById(R.id.fwd);
      fwd.setOnClickListener(new OnClickListener(){

  		@Override
  		public void onClick(View v) {
          	Intent next =new Intent("vlad.lsc.ENCANGURO");
          	startActivity(next);
          	erase();
  		}		
        });
      
        	Options options = new Options();
			options.inDither = false;
			options.inPurgeable=true;
			options.inInputShareable=true;
			// No dithering, pixels the system may purge and re-decode, and a 32 KB scratch buffer
			// for decoding.
			options.inTempStorage = new byte[32 * 1024];        
            /* ------------- Image Voice and Sound---------- */
            voice = (ImageView) findViewById(R.id.bkground);
            bm=BitmapFactory.decodeResource(getResources(), R.drawable.cabra,options);
            voice.setImageBitmap(bm);
            voice.setOnTouchListener(new OnTouchListener(){
            	
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				if(hearAnimal != 0){
    					// Volume 1 left and right, priority 0, loop 0, rate 1.
    					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
    				}
    				// The touch is left unconsumed.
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
     
          	// Without a super call, back opens the selector and erase finishes this page.
          	Intent openAnimal_selector_en =new Intent("vlad.lsc.ANIMALSELECTOREN");
        	startActivity(openAnimal_selector_en);
    		erase();
		     return;
       }
	// GARBAGE COLLECTION
	  @Override
	    protected void onPause() {
	      // Pausing the banner before super.onPause stops its activity while the page is hidden;
	      // onResume below resumes it after super.
	      advert.pause();
	      super.onPause();
	      System.gc();
		  Runtime.getRuntime().gc();
	   }
	  @Override
	    protected void onResume() {
	      super.onResume();
	      advert.resume();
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
	        // Releases both pools and recycles bm, clearing the ImageView so the recycled bitmap
	        // is not drawn; finish runs only outside onDestroy.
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
			// The banner is torn down first, then the flag is set so erase frees the page's
			// resources without calling finish.
			advert.destroy();
			super.onDestroy();
			destroying = true;
			erase();
			
		}

}
