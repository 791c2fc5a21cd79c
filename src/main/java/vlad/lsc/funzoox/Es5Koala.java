/*
 * Animal screen that also requests a full-screen interstitial ad. The ad is shown from its load
 * callback if the activity is not finishing. Apart from the ad, it follows the same pattern as the
 * other animal screens. Touching the picture or pressing the name button plays a clip from one of
 * two SoundPools. Navigation views start other screens by action string and then call erase, which
 * releases audio and the bitmap and finishes unless onDestroy is the caller.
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

public class Es5Koala extends Activity {
	Button name;
	ImageView voice, close, back, fwd, bktselect;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal =0;

	/**
	 * Created and requested in onCreate, shown by showInterAd once loaded.
	 */
	private InterstitialAd interstitial;

	Bitmap bm = null;
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create the interstitial
		interstitial = new InterstitialAd(this);
		// Ad unit identifier sent with each load request.
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


		// Create ad request
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);

		// Set the ad listener to show interstitial when ready
		interstitial.setAdListener(new AdListener() {
			// Loading is asynchronous, and this callback is what displays the ad. isFinishing
			// prevents showing it over a screen that erase has already finished.
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (!Es5Koala.this.isFinishing()) showInterAd();
			}
		});

		// The layout is set after the ad is requested; the ad does not depend on it.
		setContentView(R.layout.es_5_koala);
		
		// One stream per pool; the name and the animal sound each get their own pool.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		sayName = csp.load(this, R.raw.koala_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The sound ID is tested against 0 before play.
		hearAnimal = csp2.load(this, R.raw.koala_snd, 1);
		
		bktselect =(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				// Opens the selector, then erase finishes this screen.
				startActivity(openAnimal_selector_es);
    			erase();
			}});
		
		back =(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				// Previous screen in the sequence.
				Intent prev = new Intent("vlad.lsc.ESJIRAFA");
				startActivity(prev);
    			erase();
    			}});
		
		fwd =(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				// Next screen in the sequence.
				Intent next = new Intent("vlad.lsc.ESLEMUR");
				startActivity(next);
    			erase();
			}});
		
		// No dithering, purgeable input-shareable pixels, and a 32 * 1024 = 32768-byte temporary
		// buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		
		voice = (ImageView) this.findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.koala,options);
		voice.setImageBitmap(bm);

		// tapping on the animal image plays back the animal sound
		voice.setOnTouchListener(new OnTouchListener() {
	    	public boolean onTouch(View v, MotionEvent event) {
	    		if(hearAnimal!=0){
	    			csp2.play(hearAnimal, 1.0F, 1.0F, 0, 0, 1.0F);
	    		}
	    		// false leaves the event unconsumed. Every touch event on the picture can start
	    		// the clip.
	    		return false;
	    	}
	    }
		);
				
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(sayName!=0){
	    			// Full volume, priority 0, loop 0, rate 1.0.
	    			csp.play(sayName, 1.0F, 1.0F, 0, 0, 1.0F);
	    		}
			}
		});
		
		close = (ImageView) this.findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){  
			public void onClick(View v) { 
				
				erase();
			}});
	}
	@Override
	public void onBackPressed() {
		// Back leads to the selector, then erase closes this screen.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Requests GC on pause; it is not guaranteed to run.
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
	 * Releases both pools, recycles the bitmap, clears the view and requests GC. It does not touch
	 * the interstitial.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) {voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		// finish is skipped when onDestroy called erase.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that cleanup does not finish during destruction.
		destroying = true;
		erase();
	}
	/**
	 * Called from onAdLoaded. show is reached only when isLoaded reports true, so an ad that is
	 * not ready is not shown.
	 */
	public void showInterAd() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
