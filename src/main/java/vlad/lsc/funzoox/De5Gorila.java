/*
 * Shows one animal page: a picture that plays the animal's sound on touch, a name button, arrows
 * to neighbouring pages and a link to the selector. It also requests an interstitial ad as soon as
 * it is created. The ad's listener shows it once loaded, but only if the page is not already
 * finishing. Navigation, the close button and the back key all end in erase, which releases the
 * sound pools and bitmap and calls finish. onDestroy sets destroying first, so that its call to
 * erase skips finish.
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

public class De5Gorila extends Activity {

	SoundPool csp, csp2;
	ImageView voice, close, back, fwd, bktselect;
	Button name;
	int sayName = 0, hearAnimal = 0;
	Bitmap bm= null;
	
	// interstitial advert
		private InterstitialAd interstitial;
		/**
		 * True only once onDestroy runs; erase reads it to decide whether to call finish.
		 */
		boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The ad is set up before setContentView, because it needs no views from the layout.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// The request carries the child-directed flag.
		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true) // controla nivel de coppa
		.build();
		interstitial.loadAd(adRequest);

		// Loading runs asynchronously, so the listener attached after loadAd still receives
		// onAdLoaded.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// If the user has already left through erase, the page is finishing and the ad is
				// not shown over it.
				if (!De5Gorila.this.isFinishing()) showInterAd();
			}
		});		
		
		// Every findViewById call below depends on this layout being set first.
		setContentView(R.layout.de_5_gorilla);
		
		// Each pool has a single stream, so the name and the animal sound use separate pools and
		// can overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.gorila_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.gorila_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		// Starts the selector by its action string, then erase finishes this page so it does not
		// stay on the back stack.
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				De5Gorila.this.startActivity(openAnimal_selector_de);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent prev = new Intent("vlad.lsc.DEGNU"); 
				De5Gorila.this.startActivity(prev);
				erase();
			}
		});
		
 
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent next = new Intent("vlad.lsc.DEGUEPARDO"); 
				De5Gorila.this.startActivity(next);
				erase();
			}
		});
		
		// Decoding options: no dithering, purgeable pixels shared with the input, and a 32768-byte
		// (32 * 1024) temporary buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.gorila, options);
		voice.setImageBitmap(bm);		
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {				
				// The play call is skipped while hearAnimal is still 0; the arguments are full
				// volume on both sides, priority 0, no loop and rate 1. Returning false leaves the
				// touch unconsumed.
				if(hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}			
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		//runs animal name
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Plays the spoken name from the first pool, with the same volume, loop and rate
				// settings.
				if(sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		// exit
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});

	}
	// back button function
	public void onBackPressed() {
		// The back key leads to the selector, not to the page that opened this one.
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * After release and recycle, csp, csp2 and bm must not be used again.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that finish is skipped while the activity is being destroyed.
		destroying = true;
		erase();
	}

	// interstitial advert
				public void showInterAd() {
					// show is called only once the ad reports that it has loaded.
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}	


}
