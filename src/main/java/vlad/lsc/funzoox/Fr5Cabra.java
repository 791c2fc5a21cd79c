/*
 * Runs a picture page with a banner ad alongside two playable sounds. onCreate sets the layout,
 * adds a large banner, requests an ad into the adView view, and then sets up two single-stream
 * SoundPools, the picture and the buttons. The picture plays the csp2 sample on touch, and the
 * name button plays the csp sample. The ad view is paused, resumed and destroyed along with the
 * activity. Every exit path ends in erase, which frees the pools and bitmap and finishes unless
 * onDestroy is the caller.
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

public class Fr5Cabra extends Activity{

	/**
	 * Sample ids from the two loads. Each handler plays nothing while its id is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
  	Button name;
  	ImageView voice,fwd,back, close,bktselect; 
  	Bitmap bm = null;
	/**
	 * Ends up referring to the layout view with id adView, which gets the request and the
	 * lifecycle calls.
	 */
	private AdView advert;
	/**
	 * Becomes true in onDestroy so that erase skips finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 	    super.onCreate(savedInstanceState);
	 	   	setContentView(R.layout.fr_5_cabra);
		 
	   		advert = new AdView(this);
	  	 	// Large banner size for the view created in code and added to the page's root layout.
	  	 	advert.setAdSize(AdSize.LARGE_BANNER);
	  	 	advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	  	 	RelativeLayout layout = (RelativeLayout)findViewById(R.id.cabra);
	  	 	layout.addView(advert);
	  	 	// From here on advert is the view with id adView found in the layout, not the one
	  	 	// created above.
	  	 	advert = (AdView)findViewById(R.id.adView);
	    	// The request is tagged for child-directed treatment.
	    	AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    	advert.loadAd(adRequest);
	    	
		    
	 	   	// Each pool allows one stream, and separate pools let the name and the picture sound
	 	   	// overlap.
	 	   	csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.cabra_say_fr, 1);
	   		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.cabra_snd,1);
		
			bktselect = (ImageView)findViewById(R.id.bktselect);
  	 	   	bktselect.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	// Opens the selector page, then erase frees this page's resources and
  	 	            	// finishes it.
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
  	 	            	// Previous page. The forward arrow below opens the next page the same way.
  	 	            	Intent prev = new Intent("vlad.lsc.FRCABALLO");
  	 	            	startActivity(prev);
  	 	            	erase();
  	 	           }
  	 	    });
  	 	    fwd = (ImageView)findViewById(R.id.fwd);
  	 	   	fwd.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	Intent next = new Intent("vlad.lsc.FRCANGURO");
  	 	            	startActivity(next);
  	 	            	erase();
  	 	            }
  	 	    });
	   		
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	 	    options.inDither = false;             		
	 	    // Newer platform releases ignore these flags. On older ones the pixels may be
	 	    // discarded and decoded again from the resource.
	 	    options.inPurgeable = true;         
	 	    options.inInputShareable = true;    	
	 	    // 32 * 1024 = 32768 bytes of decoder scratch space.
	 	    options.inTempStorage=new byte[32 * 1024];	
	 	    voice = (ImageView) findViewById(R.id.bkground);
  	    	bm = BitmapFactory.decodeResource(getResources(),R.drawable.cabra,options);
  	    	voice.setImageBitmap(bm);
  	    	voice.setOnTouchListener(new View.OnTouchListener() 
  	        {
  	        	@Override
  	        	public boolean onTouch(View v, MotionEvent event) 
  	        	{
  	        		// The touch is not consumed: the handler returns false after starting the
  	        		// sound.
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
  	 	           // Close opens no other page. It just frees resources and finishes.
  	 	           erase();
  	 	        }
  	    	});
  	}
     @Override
     public void onBackPressed()
     {
      	// Back opens the selector page in place of the default behaviour, then tears this page
      	// down.
      	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    	startActivity(openAnimal_selector_fr);
    	erase();
     }
    @Override
	protected void onPause()
    {
		// Pauses the ad view before the activity itself is paused.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
    @Override
	protected void onResume()
    {
		super.onResume();
		// Resumes the ad view after the activity has resumed, mirroring onPause.
		advert.resume();
	}
	@Override
    protected void onStop()
    {
		super.onStop();
 		System.gc();
 		Runtime.getRuntime().gc();
    }
	/**
	 * Shared teardown: releases both pools, recycles bm and clears it from the view, requests
	 * collection, then finishes unless called from onDestroy.
	 */
	protected void erase()
    { 
  	   csp.release();
  	   csp2.release();
  	   bm.recycle();
  	   if (bm != null) voice.setImageBitmap(null);
  	   System.gc();
  	   Runtime.getRuntime().gc();
  	   // Skipped when onDestroy is the caller, since the activity is already ending.
  	   if (!destroying) finish();
     }
	@Override
	protected void onDestroy()
	{
		// The ad view is destroyed before the rest of the teardown.
		advert.destroy();
		super.onDestroy();
  	    // Set before erase so erase skips finish.
  	    destroying = true;
  	    erase();
	} 
}
