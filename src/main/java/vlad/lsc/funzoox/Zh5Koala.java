/*
 * Shows the koala screen, where touching the picture plays the animal sound and tapping the name
 * plays the spoken name. Before the layout is set, it also requests an interstitial ad with a
 * child-directed tag. When the ad finishes loading, the listener calls showInterAd() unless the
 * activity is finishing. Navigation starts the giraffe screen, the lemur screen or the animal
 * selector. Each exit calls erase(), which releases the sounds and the bitmap and finishes unless
 * onDestroy called it.
 */
package vlad.lsc.funzoox;

import android.annotation.SuppressLint;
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

public class Zh5Koala extends Activity {

	ImageView bktselect, back, fwd, voice, close;
	/**
	 * One single-stream pool per clip so the name and the animal sound can overlap.
	 */
	SoundPool csp, csp2;
	/**
	 * IDs from load(); play is skipped while an ID is still 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	Button name;
	// Interstitial Ad 
		private InterstitialAd interstitial;
		/**
		 * True only once onDestroy has begun, and erase() reads it to skip finish().
		 */
		boolean destroying = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    // The ad unit the interstitial requests ads from.
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
    
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    
	    // Set the AdListener.
        interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// isFinishing() is true after erase() has called finish(), so an ad that loads
				// after the user left this screen is not shown.
				if (!Zh5Koala.this.isFinishing()) showInterAd();
			}
        });
		// The ad loads in the background, so the layout is set after the ad setup without waiting.
		setContentView(R.layout.zh_5_koala);
		
		// Sound FX for Button
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.koala_say_zh, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.koala_snd, 1);
		
		//---------------------------------------------------------------------- Start select animal Button /Animal Selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Action string matched against intent filters.
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Frees resources and finishes this screen once the selector is requested.
				erase();
			}
		});
		//---------------------------------------------------------------------------- End select animal Button
	
		//----------------------------------------------------------------------------- Start back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHJIRAFA"); 
				startActivity(prev);
				erase();  
			}
		});
		//--------------------------------------------------------------------- end back button
		
		//--------------------------------------------------------------- Start fwd button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Next animal in the sequence.
				Intent next = new Intent("vlad.lsc.ZHLEMUR"); 
				startActivity(next);
				erase();
			}
		});
		//--------------------------------------------------------------------------- End fwd button
		
		//-------------------------------------------------------------------------- Start voice - animal snd
		BitmapFactory.Options options = new BitmapFactory.Options();
	    // Decoding with purgeable, input-shareable pixels lets older platform versions reclaim the
	    // memory; the temp buffer is 32 * 1024 = 32768 bytes.
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.koala, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Runs on every touch event, down, move and up alike, and returns false so the
				// event is not consumed; plays once at full volume.
				if (hearAnimal != 0) {csp2.play(hearAnimal, 1, 1, 0, 0, 1f);}
				return false;
			}
		});
			//-------------------------------------------------------------------------------End voice - animal snd
		
			
		//--------------------------------------------------- Start click on animal name
		name = (Button) findViewById(R.id.name);
		// Taps reach the click listener below.
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sayName != 0){csp.play(sayName, 1, 1, 0, 0, 1f);}
			}
		});
	
		//------------------------------------------------------- End click on animal name
		
		

		//------------------------------------------------------- Start Close Button
		 close = (ImageView) findViewById(R.id.salir);
		 close.setOnClickListener(new View.OnClickListener(){
		 	public void onClick(View v){
		 		erase();  
		 	}
		 });
		//------------------------------------------------------- End Close Button

		
	}
	
	//---------------------------------------------------- Start OnBack Pressed
		@Override
		public void onBackPressed() {
			// Back key leads to the selector rather than the previous activity.
			Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			startActivity(openAnimal_selector_zh);
			erase();
			
		}
		//----------------------------------------------------- End OnBack Pressed
	
	
//--------------------------------------------------------------- Start stop and release csp object
	/** Called when the activity is going into the background. */
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		// A request for a collection only; the runtime decides whether to run one.
		System.gc();
		Runtime.getRuntime().gc();
	}
	/** Called when the activity is no longer visible. */
	@SuppressLint("NewApi")
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Releases both pools, recycles the bitmap and removes it from the view, then requests a
	 * collection. It finishes the activity unless destroying is set.
	 */
	protected void erase(){
		 	csp.release();
	        csp2.release();
	        bm.recycle();
			if (bm != null){voice.setImageBitmap(null);}
			System.gc();
			Runtime.getRuntime().gc();
			if (!destroying) finish();
	}
//------------------------------------------------------ End stop and release csp object
		

		@SuppressLint("NewApi")
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Set before erase() so finish() is not called from within onDestroy.
			destroying = true;
			erase();
		}

		/// Method to show Interstitial Ad
		public void showInterAd() {
	        // show() is called only if loading has completed.
	        if (interstitial.isLoaded()) {
	            interstitial.show();
	        }
	        
		}
}
