/*
 * Shows one animal screen with a large banner ad: a full-screen picture plays the animal's sound
 * when touched, and a name button plays the spoken name, each from its own one-stream sound pool.
 * onCreate adds a banner view in code, points advert at the layout's own ad view and loads a
 * child-directed ad request into it. The lifecycle methods forward pause, resume and destroy to
 * that view. Each exit handler and onDestroy calls erase, which releases the pools, recycles the
 * bitmap and finishes the screen unless destroying is already set.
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

public class Es5Hiena extends Activity {

	SoundPool csp;
	SoundPool csp2;
	Button name;
	
	ImageView close;
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
	/**
	 * After onCreate, this field refers to the layout's adView, not to the banner created in code.
	 */
	private AdView advert;
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    super.onCreate(savedInstanceState);
    setContentView(R.layout.es_5_hiena);

    // Ad controls
    
    // Banner ad added to the layout
	advert = new AdView(this);
	// The banner is created with a fixed large size and appended to the screen's RelativeLayout
	// with no layout rules given.
	advert.setAdSize(AdSize.LARGE_BANNER);
	advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	RelativeLayout layout = (RelativeLayout) findViewById(R.id.hiena);
	layout.addView(advert);
	
	//Ad view
	advert = (AdView) findViewById(R.id.adView);
	// Create an ad request.
	AdRequest adRequest = new AdRequest.Builder()
	.tagForChildDirectedTreatment(true).build();;

	// Start loading the ad in the background.
	advert.loadAd(adRequest);
    
    // Each pool allows one stream. Separate pools let the name and the animal sound overlap.
    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    // load returns a nonzero ID while loading continues asynchronously. The handlers check for the
    // field's initial 0 before playing.
    sayName = csp.load(this, R.raw.hiena_say, 1);
    
    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    hearAnimal = csp2.load(this, R.raw.hiena_snd, 1);

    bktselect = (ImageView) findViewById (R.id.bktselect);
   	bktselect.setOnClickListener (new OnClickListener() {
      
  		@Override
  		public void onClick(View v) {
  			// This is an implicit intent resolved by action. Starting it before erase lets the
  			// selector replace this screen once erase finishes it.
  			Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			startActivity(openAnimal_selector_es);            

  			erase();
  			
  		}
  	});
  	
    back = (ImageView) findViewById (R.id.back);
	back.setOnClickListener (new OnClickListener() {
	      
		@Override
		public void onClick(View v) {
			// Opens the previous animal. The next handler below uses the same start-then-erase
			// order.
			Intent prev = new Intent("vlad.lsc.ESGUEPARDO");
			startActivity(prev);            

			erase();
			
		}
	});
	
	fwd = (ImageView) findViewById (R.id.fwd);	
	fwd.setOnClickListener (new OnClickListener() {
	      
		@Override
		public void onClick(View v) {
			Intent next = new Intent("vlad.lsc.ESHIPO");
			startActivity(next);            

			erase();
			
		}
	});
  
	final Options options = new Options();
	options.inDither = false;
	options.inPurgeable = true;
	options.inInputShareable = true;
	// 32 * 1024 = 32768 bytes of decoder scratch space.
	options.inTempStorage = new byte[32 * 1024];
	
    
	voice = (ImageView) findViewById(R.id.bkground);
	bm = BitmapFactory.decodeResource(getResources(), R.drawable.hiena, options);
	voice.setImageBitmap(bm);
			
	voice.setOnTouchListener(new OnTouchListener() {
	      @Override
	      public boolean onTouch(View v, MotionEvent ev) {
	    	// No action filter is applied, so each touch event this listener receives plays the
	    	// clip. Returning false leaves the event unconsumed.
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
    
    	// Back always leads to the selector, and erase finishes this screen.
    	Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);            
		erase();
	}
    

	@Override
    protected void onPause() {
        // The ad view is paused before the activity's own pause.
        advert.pause();
        super.onPause();
        System.gc();
        Runtime.getRuntime().gc();
    }

	@Override
    protected void onResume() {
        super.onResume();
        // The ad view is resumed only after the activity has resumed.
        advert.resume();
    }


    @Override
    protected void onStop() {
    	
        super.onStop();
        // These calls only request a collection; the runtime decides whether one runs.
        System.gc();
        Runtime.getRuntime().gc();
    }
    
    /**
     * Releases both pools, recycles the bitmap and clears it from the view, then calls finish
     * unless onDestroy is the caller.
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
    	// The ad view is destroyed first, then destroying is set so that the following erase skips
    	// finish.
    	advert.destroy();
    	super.onDestroy();
    	destroying = true;
    	erase();
        }			
  
    int sayName = 0;
    int hearAnimal = 0;
    Bitmap bm = null;
  
}
