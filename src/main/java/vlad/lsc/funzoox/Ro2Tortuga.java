/*
 * Shows one animal page and, once loaded, a full-screen interstitial ad. The decoded picture in
 * the background view plays the animal sound on touch, and the name button plays the spoken name,
 * each from a single-stream SoundPool. Navigation buttons and the back key start the selector,
 * next or previous page by intent action, then erase() releases the pools, recycles the bitmap and
 * finishes. onDestroy sets destroying first so erase() skips finish() there.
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

public class Ro2Tortuga extends Activity{

	ImageView bktselect, fwd, back, voice, close;
	Bitmap bm;
	int hearAnimal = 0;
	SoundPool csp, csp2;
	int sayName = 0;
	Button name;
	private InterstitialAd interstitial;
	/**
	 * Becomes true in onDestroy; erase() then leaves out finish().
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_tortuga);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
		// Marked for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The ad is shown as soon as it arrives, but not once this activity is finishing,
				// for example after a navigation button has already run erase().
				if (!Ro2Tortuga.this.isFinishing()) showInterAd();
			}
		});
	
		
		// One stream per pool, so a new play on a pool may stop its earlier clip; the two pools
		// can sound together.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		// The returned sound ID drives play; an ID of 0 makes the listeners do nothing.
		sayName = csp.load(this, R.raw.tortuga_say_ro, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.tortuga_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro); 
				// The new page starts before erase() finishes this one.
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROALIGATOR");
				startActivity(next);  
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROSAPO");
				startActivity(prev);
				erase();
			}
		});	
	
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true; 
	    options.inInputShareable = true; 
	    // No dithering, purgeable and input-shareable pixels, and a 32 * 1024 = 32768 byte decode
	    // buffer.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tortuga, options);
				voice.setImageBitmap(bm);
				
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal !=0) {
					// Volume 1 on both channels, priority 0, loop 0 (once), rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false hands the touch on to the view.
				return false;
			}
		});
				
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				if (sayName!=0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();   	
			}
		});
		
	}
		
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro); 
		this.erase();
			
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
	 	
 	protected void erase() {
 		csp.release();
 		csp2.release();
 		bm.recycle();
 		if (bm != null){
 			voice.setImageBitmap(null);
 		}
 		System.gc();
 		Runtime.getRuntime().gc();
 		if (!destroying) finish();
	}
 	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		this.erase();
	}
	
	/**
	 * Called from the load listener; show() runs only when isLoaded reports the ad ready.
	 */
	public void showInterAd() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
		
}
