/*
 * Shows the gorilla screen. A full-screen interstitial ad, requested as child-directed before the
 * layout is set, is shown once loaded if the screen is not finishing. The picture plays the animal
 * sound on touch and the name button plays the spoken name, each through its own single-stream
 * SoundPool. Arrows open vlad.lsc.FRGNU and vlad.lsc.FRGUEPARDO; another image and the back key
 * open the animal selector. Every exit and onDestroy run erase(). erase() releases both pools,
 * recycles the bitmap, requests garbage collection and calls finish() unless destruction is under
 * way.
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

public class Fr5Gorila extends Activity  {

    	/**
    	 * Interstitial ad created and loaded in onCreate and shown from its load callback.
    	 */
    	private InterstitialAd interstitial;
    	
    	ImageView bktselect;
       	ImageView back;
    	ImageView fwd;
    	ImageView voice;
    	ImageView close;
    	Button name; //get from resources
    	/**
    	 * csp2 plays the animal sound (hearAnimal), csp the spoken name (sayName).
    	 */
    	SoundPool csp2; 
    	SoundPool csp;
        /**
         * IDs from SoundPool.load; play is skipped while an ID is 0.
         */
        int sayName=0;
        int hearAnimal=0;
    	/**
    	 * Recycled by erase(); not drawable afterwards.
    	 */
    	Bitmap bm=null;
    	/**
    	 * Set only in onDestroy so erase() does not call finish() there.
    	 */
    	boolean destroying = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        
        //request ad for children
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        // The ad request starts before setContentView, so loading overlaps the screen setup below.
        interstitial.loadAd(adRequest);
        
        // The listener is attached right after loadAd; onAdLoaded fires when the ad is ready.
        interstitial.setAdListener(new AdListener() {
            
        	@Override
            public void onAdLoaded() {
                super.onAdLoaded();
              // A screen already being left, for example after a navigation click, does not show
              // the ad.
              if (!Fr5Gorila.this.isFinishing()) showInterAd();
            }
        	
        });
        
        
        // The layout is set after the ad setup; the findViewById calls below depend on it.
        setContentView(R.layout.fr_5_gorilla);
    	
    	  
    	// One stream per pool; two pools let the name and the sound overlap.
    	csp= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.gorila_say_fr, 1); 
    	 
    	csp2= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.gorila_snd, 1);
    	
    	
    	//back selector
         
    	bktselect= (ImageView)findViewById(R.id.bktselect);
        // Navigation order: start the target activity by action string, then erase() to free and
        // finish this screen.
        bktselect.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
        		startActivity(openAnimal_selector_fr);
        		erase();	
        	} 
        });
        
        //go back
    	back= (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent prev = new Intent("vlad.lsc.FRGNU");
        		startActivity(prev);
                erase(); 
        	} 
        });
    
        //go fwd
    	fwd= (ImageView)findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent next = new Intent("vlad.lsc.FRGUEPARDO");
        		startActivity(next);
        		erase();
        	} 
        });
   	  
    	  
    	//get animal's pic
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false; 
        options.inPurgeable = true;                 
        options.inInputShareable = true;            
        // 32 * 1024 = 32768-byte decoding buffer.
        options.inTempStorage=new byte[32 * 1024];
        
        voice =(ImageView)findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.gorila, options);
        voice.setImageBitmap(bm);
         
        voice.setOnTouchListener(new View.OnTouchListener() {
        	public boolean onTouch(View v, MotionEvent evnt) {
        		// Volume 1 both sides, priority 0, loop 0, rate 1; false leaves the event
        		// unconsumed.
        		if (hearAnimal!=0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
        		return false;
        	}
        });
        
        //get the animal name
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
        	
        	public void onClick(View v) { 
        		if (sayName!=0) csp.play(sayName, 1, 1, 0, 0, 1);
         
        	}
        });  
         
        //close
        close =(ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		// Starts nothing; erase() calls finish() because destroying is false.
        		erase(); 
        	} 
        });
        
	    
        }
         
        @Override
        public void onBackPressed() {
        	
    		// Overrides back without calling super; the selector opens instead.
    		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    		startActivity(openAnimal_selector_fr);
    		erase();
        	
        }

        
    	@Override
    	protected void onPause() { // activity is not visible anymore
    	super.onPause();
    	// Only asks for a collection; erase() does the freeing.
    	System.gc(); 
    	Runtime.getRuntime().gc();
    	}
    	@Override
    	protected void onStop() { // activity is not visible anymore
    	super.onStop();
    	System.gc(); 
    	Runtime.getRuntime().gc();
    	}

    	
    	/**
    	 * Common teardown for every exit path, called after any startActivity.
    	 */
    	protected void erase() {
    		
    		//release all images, sounds	&views
    	csp.release();
    	csp2.release();
    		
    	bm.recycle();
    		
    	// The view drops its reference to the recycled bitmap.
    	if (bm != null) voice.setImageBitmap(null);
    		
    	System.gc(); 
    	Runtime.getRuntime().gc();
    	if (!destroying) finish(); 
    		
    	}
    
    	
    	@Override
        protected void onDestroy() {
           
            super.onDestroy();
         //destroy all images, sounds  & views
            destroying = true;
            // With destroying set, erase() releases resources but skips finish().
            erase();
        }
     
    	
    	/**
    	 * Shows the ad only if isLoaded() reports it ready; otherwise it does nothing.
    	 */
    	public void showInterAd() {
    		
    		if(interstitial.isLoaded()){
                interstitial.show();
            
              }
    		
    	}
        
}
