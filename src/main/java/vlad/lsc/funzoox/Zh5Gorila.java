/*
 * Shows one animal screen and an interstitial ad. Touching the picture plays the animal sound from
 * one SoundPool, and the name button plays the spoken name from another. The interstitial is
 * requested in onCreate and shown from its load callback unless the activity is finishing.
 * Navigation buttons and the back key start another screen and then call erase(), which releases
 * the pools and bitmap and finishes. onDestroy sets destroying so erase() skips finish().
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

public class Zh5Gorila extends Activity {
	/**
	 * voice is the picture that plays the animal sound; the other views navigate or exit.
	 */
	ImageView voice, back, fwd, close, bktselect;
	Button name;
	/**
	 * Each pool allows one stream, so the name and the animal sound use separate pools and can
	 * play together.
	 */
	SoundPool csp, csp2;
	/**
	 * Both stay 0 until load() returns IDs, and the handlers skip play() while they are 0.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm = null;
	/**
	 * Full-screen ad requested in onCreate and shown from its own load callback.
	 */
	private InterstitialAd interstitial;
	/**
	 * Set in onDestroy before erase(), so erase() does not call finish() then.
	 */
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		interstitial = new InterstitialAd(this);				//instantiate adMob
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true) //to make sure it is AGE Restricted (COPPA)
			.build();
		interstitial.loadAd(adRequest);
		// The ad request is already under way when the listener is set.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
		    super.onAdLoaded();
				//The advertisement has been loaded and is ready to be displayed.
				if (!Zh5Gorila.this.isFinishing()) showInterAd();
				
			}
		});
		
		// The layout is set after the ad request; the interstitial needs no slot in it.
		setContentView(R.layout.zh_5_gorilla);
		
		
		// One stream, music stream, quality 0 (no effect); loading is asynchronous.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		//say name
		sayName = csp.load(this, R.raw.gorila_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		//animal sound
		hearAnimal = csp2.load(this, R.raw.gorila_snd, 1);
		
		
		bktselect = (ImageView) findViewById(R.id.bktselect);	//button to open the animal selector
		// Each handler starts its target, then erase() finishes this screen and frees its sounds
		// and picture.
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);	//button to go back
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHGNU");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);	//button to go fwd		
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHGUEPARDO");
				startActivity(next);
				erase();
				
			}
		});
		
		
		// Purgeable and shareable apply only before API 21; inTempStorage is a 32768-byte decode
		// buffer.
		BitmapFactory.Options aniOptions = new BitmapFactory.Options();	//use optimize for large images
		aniOptions.inDither = false;
		aniOptions.inPurgeable = true;
		aniOptions.inInputShareable = true;
		aniOptions.inTempStorage = new byte[32*1024];	//temporary decoding buffer
		
		voice = (ImageView) findViewById(R.id.bkground);	//touch the picture to hear the animal
		// Kept in bm so that erase() can recycle it.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gorila, aniOptions);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			if(hearAnimal != 0)	{
		  		  // Volume 1 on both channels, priority 0, loop 0, normal rate.
		  		  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		  	  		}
				// Returning false keeps the event unconsumed.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		  name.setOnClickListener(new OnClickListener() {
			  
			  @Override
			  public void onClick(View v) {
				  if (sayName != 0) {
				  csp.play(sayName, 1, 1, 0, 0, 1);
				  }
			  	  }
			});
		  
		//close app	
			close = (ImageView) findViewById(R.id.salir);	//button "EXIT"			
			// Exit only runs erase(), which finishes without starting another screen.
			close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					erase();
					
				}
			}); 
			
	}//end onCreate
	
	@Override
	public void onBackPressed() {
		
		  Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		  startActivity(openAnimal_selector_zh);
		  erase();
		  return;
		 }
	
	@Override
	protected void onPause() {
			// There is no ad view to pause here, so onPause only asks for a collection; no
			// onResume override is needed.
			super.onPause();
			System.gc();  //suggest garbage collector
			Runtime.getRuntime().gc();
		}
		  
	@Override
	protected void onStop() {		  
			super.onStop();
			System.gc();  //suggest garbage collector
			Runtime.getRuntime().gc();
		}
		
	/**
	 * Releases both pools, recycles the bitmap, clears the picture, requests a collection, and
	 * finishes unless destroying is set.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();			  
		if (bm!=null)
		{
			voice.setImageBitmap(null);
		}
	   	System.gc();  //suggest garbage collector
	   	Runtime.getRuntime().gc();
		if (!destroying) finish();
		}
		
	@Override
	protected void onDestroy() {
		  	// There is no ad view to destroy; destroying is set before erase() so that erase()
		  	// skips finish().
		  	super.onDestroy();
		  	destroying = true;
		  	erase();
		  }
		  	
	/**
	 * Shows the interstitial only if isLoaded() reports true; this is reached from onAdLoaded.
	 */
	public void showInterAd() {
	      if (interstitial.isLoaded()) {
	          interstitial.show();
	      }
	}
	}//end for class
