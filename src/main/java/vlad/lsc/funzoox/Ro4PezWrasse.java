/*
 * Shows one picture page in a chain of pages. The button speaks a name clip, and touching the
 * picture plays a creature sound. It also requests a child-directed interstitial ad and shows it
 * as soon as the ad loads. The selector, back, forward and close controls and the back key all end
 * in erase(), which releases both sound pools, recycles the picture and finishes the activity.
 * onDestroy sets destroying before it calls erase(), so finish() is skipped on that path.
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

public class Ro4PezWrasse extends Activity {
	/**
	 * Full-screen view that holds bm; its touch listener plays the creature sound.
	 */
	ImageView voice;
	Bitmap bm;
	Button name;
	ImageView back, fwd, close, bktselect;
	
	SoundPool csp;
	/**
	 * Sound ID returned by csp.load; the button plays the clip only when this is nonzero.
	 */
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	
	private InterstitialAd interstitial;
	/**
	 * Set only in onDestroy; it stops erase() from calling finish() on an activity that is already
	 * being destroyed.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Create an ad.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	 
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {

	        @Override
	        public void onAdLoaded() {
	            super.onAdLoaded();
	            // Skips showing when the ad finishes loading after erase() has already finished
	            // this activity.
	            if (!Ro4PezWrasse.this.isFinishing()) showInterAd();
	        };

	    });
		
		setContentView(R.layout.ro_4_pwrasse);
		
		// Each pool has at most one stream, so the name clip and the creature sound use separate
		// pools and can play at the same time.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.pwrasse_say_ro, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase(); /* <<=== Llamamos al metodo erase() */	
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROPPAYASO");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROPIRANA");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 * 1024 = 32768-byte scratch buffer that the decoder uses while it reads the
		// drawable.
		options.inTempStorage = new byte[32 * 1024];
			     		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pwrasse,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {/*<<<====== es diferente a cero ==========*/
					// Full left and right volume, priority 0, no loop and normal rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {/*<<<====== es diferente a cero ==========*/	
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without starting another screen; erase() ends in finish().
				erase();
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		// The back key opens the selector, not the previous page in the chain.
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
	/*====== Metodo propietario erase() =====================*/
	protected void erase(){
		csp.release();
		csp2.release();
		
		bm.recycle();
		// Clears the view after recycling so it no longer draws from the freed bitmap.
		if (bm != null)
				voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish(); /* <=== Para cerrar la actividad */
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Must be set before erase() so that erase() does not call finish() again during
		// destruction.
		destroying = true;
		erase();
	}
	
	// Shows the interstitial once it has loaded.
	public void showInterAd() {
	    // Shows the ad only once it has loaded; otherwise the call does nothing.
	    if (interstitial.isLoaded()) {
	        interstitial.show();
	    }
	}
}
