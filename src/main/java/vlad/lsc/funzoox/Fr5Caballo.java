/*
 * Runs a picture page that also shows a full-screen interstitial ad once one loads. onCreate
 * builds and requests the ad first, then sets up the layout, the two single-stream SoundPools, the
 * picture and the buttons. Touching the picture plays the csp2 sample, and the name button plays
 * the csp sample. Every exit (arrows, selector, close, back key) calls erase to free the pools and
 * bitmap and finish. onDestroy sets destroying so that erase skips finish.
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

public class Fr5Caballo extends Activity{

	/**
	 * Sample ids from load. A value of 0 leaves the matching handler silent.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
  	ImageView voice,fwd,back, close,bktselect;
  	Bitmap bm = null;
	Button name;
	/**
	 * Interstitial ad built in onCreate and shown from the load callback through showInterAd.
	 */
	private InterstitialAd interstitial;
	/**
	 * Read by erase; becomes true only inside onDestroy.
	 */
	boolean destroying = false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 	    super.onCreate(savedInstanceState);
	 	    interstitial = new InterstitialAd(this);
	 	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    	// The request is marked for child-directed treatment.
	    	AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    	interstitial.loadAd(adRequest);
	    	// Load results are delivered later on the main thread, so attaching the listener after
	    	// loadAd, still inside onCreate, does not miss the callback.
	    	interstitial.setAdListener(new AdListener() 
	    	{
	    		public void onAdLoaded() 
	    		{
	    	        super.onAdLoaded();
	    	        // Skips showing the ad if the page is already finishing, for example when the
	    	        // user left before the ad loaded.
	    	        if (!Fr5Caballo.this.isFinishing()) showInterAd();
	    	    }
	    	});
	    	setContentView(R.layout.fr_5_caballo);
	 	   	// One stream per pool. The two pools keep the name and the picture sound from cutting
	 	   	// each other off.
	 	   	csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.caballo_say_fr, 1);
	   		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.caballo_snd,1);
		
			bktselect = (ImageView)findViewById(R.id.bktselect);
  	 	   	bktselect.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	// Opens the selector page and then tears this page down through erase.
  	 	            	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
  	 	            	startActivity(openAnimal_selector_fr);
  	 	            	erase();
  	 	            }
  	 	    });
  	 	    back = (ImageView)findViewById(R.id.back);
  	 	   	back.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	           public void onClick(View v) 
  	 	           {
  	 	            	// Previous page. The forward arrow below uses the next page's action the
  	 	            	// same way.
  	 	            	Intent prev = new Intent("vlad.lsc.FRBURRO");
  	 	            	startActivity(prev);
  	 	            	erase();
  	 	           }
  	 	    });
  	 	    fwd = (ImageView)findViewById(R.id.fwd);
  	 	   	fwd.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	Intent next = new Intent("vlad.lsc.FRCABRA");
  	 	            	startActivity(next);
  	 	            	erase();
  	 	            }
  	 	    });
	   		
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	 	    options.inDither = false;             		
	 	    // Newer platform releases ignore these flags. Older ones may drop the pixels and
	 	    // decode them again from the resource.
	 	    options.inPurgeable = true;         
	 	    options.inInputShareable = true;    	
	 	    // 32 * 1024 = 32768-byte scratch buffer for the decoder, created on each onCreate.
	 	    options.inTempStorage=new byte[32 * 1024];	
	 	    voice = (ImageView) findViewById(R.id.bkground);
  	    	bm = BitmapFactory.decodeResource(getResources(),R.drawable.caballo,options);
  	    	voice.setImageBitmap(bm);
  	    	voice.setOnTouchListener(new View.OnTouchListener() 
  	        {
  	        	@Override
  	        	public boolean onTouch(View v, MotionEvent event) 
  	        	{
  	        		// Returns false, so the touch is passed on after the sound starts.
  	        		if(hearAnimal!=0)
  	        			csp2.play(hearAnimal,1,1,0,0,1);
  	        		return false;
  	        	}
  	        });
	   		name = (Button) findViewById(R.id.name);
	   		name.setClickable(true);
	   		name.setOnClickListener(new View.OnClickListener() 
	   		{	   		 	
	   		 	public void onClick(View v) 
	   		 	{
	   		 		// Volume 1 on both channels, priority 0, loop 0 (play once) and rate 1 (normal
	   		 		// speed).
	   		 		if(sayName !=0)
	   		 			csp.play(sayName,1,1,0,0,1);
	   		 	}
	   		});
	   		
  	    	close = (ImageView) findViewById(R.id.salir);
  	    	close.setOnClickListener(new ImageView.OnClickListener() 
  	    	{
  	 	        @Override
  	 	        public void onClick(View arg0) 
  	 	        {
  	 	           // Close frees resources and finishes without opening another page.
  	 	           erase();
  	 	        }
  	    	});
  	}
     @Override
     public void onBackPressed()
     {
      	// Back opens the selector page rather than simply returning, then calls erase.
      	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    	startActivity(openAnimal_selector_fr);
    	erase();
     }
    @Override
	protected void onPause()
    {
		super.onPause();
		// Only requests garbage collection. Nothing is released here.
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
    protected void onStop()
    {
		super.onStop();
 		System.gc();
 		Runtime.getRuntime().gc();
    }
	/**
	 * Common teardown: releases both pools, recycles bm and clears it from the view, requests
	 * collection, and finishes unless running from onDestroy.
	 */
	protected void erase()
    { 
  	   csp.release();
  	   csp2.release();
  	   bm.recycle();
  	   if (bm != null) voice.setImageBitmap(null);
  	   System.gc();
  	   Runtime.getRuntime().gc();
  	   // Skipped when destroying is set, because the activity is already ending.
  	   if (!destroying) finish();
     }
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
  	    // Set before erase so that erase does not call finish.
  	    destroying = true;
  	    erase();
	} 
	/**
	 * Shows the interstitial only if it has finished loading. Otherwise it does nothing, so a call
	 * before the load completes is harmless.
	 */
	public void showInterAd()
	{
		if (interstitial.isLoaded())
    	{
			interstitial.show();
    	}
	}
}
