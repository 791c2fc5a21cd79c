/*
 * Shows the echidna screen of a French-language animal sequence and requests a full-screen
 * interstitial ad as it opens. The ad is shown from the listener once it loads, but only while the
 * screen is not finishing. The touched picture plays a recorded sound, the name button speaks the
 * animal's name, and the image buttons lead to the previous or next animal or to the selector.
 * Every exit goes through erase, which releases both sound pools and the bitmap and finishes the
 * activity. When onDestroy calls erase, destroying is already true, so erase skips the finish
 * call.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Fr5Echidna extends Activity {
	
	ImageView voice;
	ImageView fwd;
	ImageView back;
	ImageView close;
	ImageView bktselect;
	
	SoundPool csp;
	SoundPool csp2;
	
	private InterstitialAd interstitial;
	
	Button name;
	
	int sayName = 0;
	int hearAnimal = 0;
	
	Bitmap bm = null;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	    // The interstitial is created and its request sent before the layout is set, so loading
	    // runs while the rest of onCreate builds the screen.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	// Show the interstitial as soon as it has loaded.
	AdRequest adRequest = new AdRequest.Builder()
	// Tag the request for child-directed treatment.
	.tagForChildDirectedTreatment(true).build();	
	interstitial.loadAd(adRequest);
	interstitial.setAdListener(new AdListener() {

         @Override
         public void onAdLoaded() {
             super.onAdLoaded();
             // Shows the ad as soon as loading completes, so it appears over this screen without a
             // tap, but only while this screen is still open.
             if (!Fr5Echidna.this.isFinishing()) {
                 showInterAd();
             }
         }
			});


		setContentView(R.layout.fr_5_echidna);
	
	
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.echidna_say_fr, 1);
	
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.wind, 1);
	
	
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			    Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
			    startActivity(openAnimal_selector_fr);
			    erase();
			
			}
		});
	
	
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			    Intent prev = new Intent("vlad.lsc.FRDINGO");
			    startActivity(prev);
			    erase();
			
			}
		});
	
	
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			    Intent next = new Intent("vlad.lsc.FRELEFANTE");
			    startActivity(next);
			    erase();
			
			}
		});
	
	
		// inPurgeable and inInputShareable let older Android versions drop the decoded pixels
		// under memory pressure and decode them again from the shared input. inTempStorage gives
		// the decoder a scratch buffer of 32 × 1024 = 32768 bytes.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
	
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.echidna, options);
		voice.setImageBitmap(bm);
	
		voice.setOnTouchListener(new OnTouchListener() {
		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				 if (hearAnimal != 0){
					 
		 			// Volumes of 1 on both channels, priority 0, loop 0 (play once) and rate 1
		 			// (normal speed).
		 			csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
	
	 
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			  if (sayName != 0){
		 			csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
	
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
	
		
			@Override
			public void onClick(View v) {
				
				erase();
			}
			});
	
}	

	@Override
	public void onBackPressed() {
		
	    // The back key goes to the animal selector rather than to the previous animal, and it ends
	    // this screen through erase just as the buttons do.
	    Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    	startActivity(openAnimal_selector_fr);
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
	
	protected void erase(){
		
		csp.release();
		csp2.release();	  
	      	      
	    bm.recycle();
	    if (bm != null) {
	    	
	    voice.setImageBitmap(null);  
	    }		    
	    
	    System.gc();
		Runtime.getRuntime().gc();
	    // finish is skipped when erase is reached from onDestroy, which is the only place that
	    // sets destroying.
	    if (!destroying) finish();		
	}
	
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	    destroying = true;
	    erase();	      
	}
	/**
	 * This is called from onAdLoaded, where isLoaded normally already reports true. The check
	 * means a call made before loading completes does nothing.
	 */
	public void showInterAd(){
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
