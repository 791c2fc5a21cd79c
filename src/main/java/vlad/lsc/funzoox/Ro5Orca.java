/*
 * Shows one animal page and a banner ad: touching the picture plays the animal's cry and the name
 * button plays its spoken name, each from its own single-stream sound pool. An ad view is created
 * in code and added to the root layout, then the field is pointed at the layout's adView and a
 * child-directed ad request is loaded into it. The lifecycle hooks pause, resume and destroy that
 * ad around the super calls. The navigation controls start another screen and then call erase(),
 * which frees the pools and bitmap and finishes the page unless onDestroy is the caller.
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

public class Ro5Orca extends Activity {
	ImageView voice,back,fwd,bktselect,close;
	SoundPool csp,csp2;
	Button name;
	/**
	 * Sound IDs from SoundPool.load; the handlers play only when the ID is non-zero.
	 */
	int sayName=0,hearAnimal=0;
	Bitmap bm = null;
	/**
	 * Holds the ad view found by R.id.adView once onCreate has run, not the one constructed at the
	 * start of onCreate.
	 */
	private AdView advert;
	/**
	 * Set in onDestroy so erase() does not call finish() during teardown.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_orca);

		//adMob ads
		// Create the adView.
		advert= new AdView(this);
		// The view built here gets a large banner size and an ad unit ID, then is added to the
		// root RelativeLayout.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// Add the adView to it
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.orca);
		layout.addView(advert);
		
		// Start loading the ad in the background.
		advert = (AdView)findViewById(R.id.adView);
		// After the reassignment above, this request loads into the layout's adView;
		// tagForChildDirectedTreatment(true) marks it as child-directed.
		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.build();
		advert.loadAd(adRequest);
	
		
		
	// First sound pool for saying animal name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		sayName = csp.load(this, R.raw.orca_say_ro, 1);
		
	    // Second sound pool for animal sound
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		hearAnimal = csp2.load(this, R.raw.orca_snd, 1);
		
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){			
			public void onClick(View v) {
				// The selector starts before erase() finishes this page.
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
				
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Previous and next pages in the chain, opened by action name.
				Intent prev = new Intent("vlad.lsc.ROORANG");
				startActivity(prev);
				erase();
							
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			Intent next = new Intent("vlad.lsc.ROORNI");
			startActivity (next);
			erase();
						
			}
		});

		// No dithering, purgeable pixel data, and a 32768-byte temporary buffer given to the
		// decoder.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither =false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		voice = ((ImageView)findViewById(R.id.bkground));
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.orca, options);
        voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	    
	    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	    {
	    	// play the sound once
	        if (hearAnimal != 0)
	            csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	    	
	      // The event is left unconsumed; the handler runs for each motion event on the picture.
	      return false;
	    }
	  });

		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
		
			public void onClick(View v) {
				// play the sound once
		        if (sayName != 0)
		            csp.play(sayName, 1, 1, 0, 0, 1);
						
			}});
		
		
		// Closing only erases, so no other screen is started.
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) { 
				
	            erase();
	            
			}});
		
	}

	 /**
	  * Back opens the animal selector and erases this page instead of the default back behaviour.
	  */
	 @Override
	 public void onBackPressed() {
		 Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
			startActivity(openAnimal_selector_ro);
			erase();
	
	 }
		
	 protected void onPause() {
	        // The ad is paused before super.onPause, and onResume resumes it after super.onResume.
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
		 
	 /**
	  * Only requests garbage collection; resources are freed in erase().
	  */
	 protected void onStop() {
	        super.onStop();
	        System.gc();
	        Runtime.getRuntime().gc();
	 }

	 protected void erase() {
		 	csp.release();
		    csp2.release();
		    bm.recycle();
		    if (bm != null)
	            voice.setImageBitmap(null);
		    System.gc();
	        Runtime.getRuntime().gc();
	        // Skipped when erase() is called from onDestroy.
	        if (!destroying) finish();
	    }     
	 
	 
	    protected void onDestroy() {
	        // The ad is destroyed first, then super.onDestroy runs and erase() frees the sounds
	        // and bitmap.
	        advert.destroy();
	        super.onDestroy();
	        destroying = true;
	        erase();
	    }	
	
}
