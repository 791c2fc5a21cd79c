/*
 * Shows the stag beetle screen: a touchable picture playing the animal sound, a button speaking
 * the name, and buttons for the neighbouring animals, the selector or closing. onCreate first
 * requests a child-directed interstitial ad whose listener displays it as soon as it loads, unless
 * the screen is already finishing. It then loads two single-stream SoundPools, decodes the
 * background and wires the listeners. Every exit calls erase to release sounds and bitmap and
 * finish; onDestroy sets destroying first so that erase skips finish.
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

public class Ro1CiervoVolante extends Activity {	
	SoundPool csp; 
	SoundPool csp2;
	ImageView back;
	ImageView fwd;
	int sayName = 0;
	int hearAnimal = 0;	
	ImageView close;
	ImageView bktselect;
	ImageView voice;
	/**
	 * Full-screen ad requested in onCreate and displayed through showInterAd from the load
	 * callback.
	 */
	private InterstitialAd interstitial;
	Button name;
	Bitmap bm;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_ciervovolante);
		
		//Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		//Request Ad configurations.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		//Begin loading the interstitial.	    
		interstitial.loadAd(adRequest);
		//Set the AdListener.				
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // If the user has already left and finish has run by the time the ad arrives, it
                // is not shown.
                if (!Ro1CiervoVolante.this.isFinishing()) showInterAd(); //Display the interstitial ad.
            }
        });
		
		//Prepare sounds
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		sayName= csp.load(this, R.raw.ciervovolante_say_ro, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		// Separate pool from the name sound, so the two can play together.
		hearAnimal = csp2.load(this, R.raw.ciervovolante_snd, 1);
		
		//Animal selector
		bktselect=(ImageView)findViewById(R.id.bktselect);  
		bktselect.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}	
		});
		
		//Forward
		fwd=(ImageView)findViewById(R.id.fwd);	
		
		fwd.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next_animal = new Intent("vlad.lsc.ROCIGARRA");
				startActivity(next_animal);
				erase();
			}			
		});
		
		//Back
		back=(ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev_animal = new Intent("vlad.lsc.ROCIEMPIES");
				startActivity(prev_animal);
				erase();
			}			
		});
		
		//Background
		        BitmapFactory.Options options=new BitmapFactory.Options();
		        options.inDither=false;
		        options.inPurgeable = true;
		        options.inInputShareable = true;
		        // 32 * 1024 = 32768-byte decode buffer; the purgeable flags let the system reclaim
		        // the pixels and decode them again.
		        options.inTempStorage=new byte[32 * 1024];		        
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.ciervovolante,options);		
		voice.setImageBitmap(bm);
		
		//Hear animal
		voice.setOnTouchListener(new View.OnTouchListener() {//Hear

			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0){
					// Volume 1 on both sides, priority 0, played once at normal rate; no action
					// filter, so each touch event delivered plays it.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
				}						
				 return false;
			}
		});
		
		//Say Animal
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);		
		name.setOnClickListener(new View.OnClickListener()  {
			
			public void onClick(View v) {
				if ( sayName != 0){ //Only once the sound has been loaded
					csp.play(sayName, 1, 1, 0, 0, 1);				
				}
			}
		});	
		
		//Close
		close=(ImageView)findViewById(R.id.salir);
		
		close.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			erase();				
			}			
		});		
	}
	
	 // Shows the interstitial if it has finished loading.
    public void showInterAd() {
        // The isLoaded check prevents show from running before the ad is ready.
        if (interstitial.isLoaded()) {interstitial.show();}                
    }
	
	@Override
	public void onBackPressed(){
		// Replaces the default back behaviour with opening the selector, then releases this
		// screen.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();    		
	}
	
	@Override
	protected void onPause() {
        super.onPause();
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
	 * Common teardown: releases both pools, recycles the bitmap and detaches it from the view,
	 * requests a collection, then finishes unless onDestroy is running.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		
		if(bm != null){
			voice.setImageBitmap(null); 
		} 
		
		System.gc();
        Runtime.getRuntime().gc();
        
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    // Set before erase so it does not call finish during destruction.
	    destroying = true;
	    erase();
	}
}
