/*
 * Shows one animal page with a banner ad: the picture plays the animal's cry on touch and the name
 * button plays its spoken name, from two single-stream sound pools. onCreate builds an ad view,
 * adds it to the root layout, then repoints the field at the layout's adView and loads a
 * child-directed request into it. pause, resume and destroy of that ad are tied to the activity
 * lifecycle. Navigation controls start the selector or a neighbouring page and call erase(), which
 * releases the pools and bitmap and finishes unless onDestroy is already running.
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

public class Ro5Orni extends Activity {
	ImageView voice,back,fwd,bktselect,close;
	SoundPool csp,csp2;
	Button name;
	/**
	 * Non-zero once SoundPool.load returns an ID; zero keeps the handlers silent.
	 */
	int sayName=0,hearAnimal=0;
	Bitmap bm = null;
	/**
	 * After onCreate this refers to the view found by R.id.adView, and the lifecycle hooks act on
	 * that view.
	 */
	private AdView advert;
	/**
	 * Set only in onDestroy; erase() then skips finish().
	 */
	boolean destroying = false;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_ornito);

		//adMob ads
		// Create the adView.
		advert= new AdView(this);
		// The view constructed here is sized as a large banner, given its ad unit ID and attached
		// to the root RelativeLayout.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// Add the adView to it
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.ornito);
		layout.addView(advert);
		
		// Start loading the ad in the background.
		advert = (AdView)findViewById(R.id.adView);
		// Loads into the layout's adView after the reassignment above; the request is tagged as
		// child-directed.
		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.build();
		advert.loadAd(adRequest);
	
		
		
	// First sound pool for saying animal name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		sayName = csp.load(this, R.raw.ornitorinco_say_ro, 1);
		
	    // Second sound pool for animal sound
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		hearAnimal = csp2.load(this, R.raw.ornitorrinco_snd, 1);

        
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){			
			public void onClick(View v) {
				// Starting the selector precedes erase(), which finishes this page.
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
				
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Back and forward open the neighbouring pages by their action names.
				Intent prev = new Intent("vlad.lsc.ROORCA");
				startActivity(prev);
				erase();
							
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			Intent next = new Intent("vlad.lsc.ROOSO");
			startActivity (next);
			erase();
						
			}
		});

		// Decodes without dithering into purgeable, shareable memory, using a 32768-byte scratch
		// buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither =false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		voice = ((ImageView)findViewById(R.id.bkground));
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.ornitorinco, options);
        voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	    
	    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	    {
	    	// play the sound once
	        if (hearAnimal != 0)
	            csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	    	
	      // The event is not consumed; the listener fires for each motion event, so a single touch
	      // may play the cry more than once.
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
		
		
		// The exit control only erases, ending the page without a new screen.
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) { 
				
	            erase();
	            
			}});
		
	}

	 /**
	  * Replaces default back handling with a jump to the animal selector followed by erase().
	  */
	 @Override
	 public void onBackPressed() {
		 Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
			startActivity(openAnimal_selector_ro);
			erase();
	
	 }
		
	 protected void onPause() {
	        // The ad pauses before super.onPause; onResume restores it after super.onResume.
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
	  * Only a garbage-collection request.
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
	        // finish() is not repeated when onDestroy triggered erase().
	        if (!destroying) finish();
	    }     
	 
	 
	    protected void onDestroy() {
	        // The ad is destroyed before super.onDestroy, and erase() then releases the sounds and
	        // bitmap.
	        advert.destroy();
	        super.onDestroy();
	        destroying = true;
	        erase();
	    }	

}
