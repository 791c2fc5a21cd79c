/*
 * Runs one animal screen with a picture, a spoken name and an animal sound, and on creation it
 * also requests a child-directed interstitial ad. The ad listener shows the ad once it has loaded,
 * but only while the activity is not finishing. As in the sibling screens, onCreate fills two
 * single-stream SoundPools and a bitmap. The navigation handlers start another activity and then
 * call erase() to free those resources and finish. onDestroy marks destroying so that erase()
 * skips finish().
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

public class De2Cascavel extends Activity {
	SoundPool csp;
	SoundPool csp2;
	/**
	 * These hold the SoundPool.load ids; 0 means not loaded, and the play guards check for 0.
	 */
	int sayName=0;
	int hearAnimal=0;
	ImageView fwd;
	ImageView back;
	Button name;
	ImageView close;
	ImageView bktselect;
	Bitmap bm;
	ImageView voice;
	private InterstitialAd interstitial;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_2_cascavel);
		// The ad loads while the screen is shown. The request is tagged for child-directed
		// treatment.
		interstitial = new InterstitialAd(this);
	    
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    AdRequest adRequest = new AdRequest.Builder()
	     .tagForChildDirectedTreatment(true)
	    .build();
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
	     @Override
	     public void onAdLoaded() {
	      super.onAdLoaded();
	      // The isFinishing check keeps an ad that arrives after the user has left from being
	      // shown over the next screen.
	      if (!De2Cascavel.this.isFinishing()) showInterAd();
	     }
	    });
		// Single-stream pools, one per sound, let the name and the animal sound play together. A
		// repeat of the same sound cuts off the earlier one.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.cascavel_say_de, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.cascavel_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de  = new Intent("vlad.lsc.ANIMALSELECTORDE");
		    	startActivity(openAnimal_selector_de);
		    	erase();
				
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The neighbour is started, and then erase() finishes this screen.
				Intent next = new Intent("vlad.lsc.DECOBRA");
		    	startActivity(next);
		    	erase();
				
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DECARACOL");
		    	startActivity(prev);
		    	erase();
				
			}
		});
		// inPurgeable and inInputShareable let older platforms reclaim the decoded pixels and
		// decode them again. inTempStorage is a 32 * 1024 = 32768-byte buffer for the decoder.
		BitmapFactory.Options options = new BitmapFactory.Options();
	  	options.inDither=false;
	  	options.inPurgeable=true;  
	  	options.inInputShareable=true;  
	  	options.inTempStorage=new byte[32 * 1024];  
	  	voice = (ImageView) findViewById(R.id.bkground);
	  	bm = BitmapFactory.decodeResource(getResources(), R.drawable.cascavel, options);
	  	voice.setImageBitmap(bm);
	  	voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This fires on each event of a touch gesture. Returning false leaves the event
				// unconsumed.
				if(hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
	  	name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The arguments are full volume on both channels, priority 0, no loop and normal
				// playback rate.
				if(sayName != 0)
				csp.play(sayName, 1, 1, 0, 0, 1);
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
	    Intent openAnimal_selector_de  = new Intent("vlad.lsc.ANIMALSELECTORDE");
    	startActivity(openAnimal_selector_de);
    	erase();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		// This is only a request for a collection.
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
	 * Releases both pools, recycles the bitmap and detaches it from the view, then finishes unless
	 * onDestroy is running.
	 */
	protected void erase() {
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
	  // Set before erase() so that cleanup during teardown does not call finish().
	  destroying = true;
	  erase();
		  
	 }
	/**
	 * Called from the ad listener; isLoaded makes show() run only when an ad is ready.
	 */
	public void showInterAd() {
		  
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
	}
}
