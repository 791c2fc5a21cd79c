/*
 * Shows the cascavel page in a chain of animal pages. The page has a background picture, a name
 * button and a sound that plays on touching the picture, each sample in its own SoundPool. It also
 * requests a child-directed interstitial ad when created. When the ad loads, onAdLoaded calls
 * showInterAd, but only if the page is not finishing. Navigation starts ESCARACOL, ESCOBRA or
 * ANIMALSELECTORES and then calls erase. erase releases the pools, recycles the bitmap and
 * finishes the page, except when onDestroy, having set destroying, is the caller.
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

public class Es2Cascavel extends Activity {
 
	/**
	 * Created and loaded in onCreate; read by showInterAd once the listener reports a loaded ad.
	 */
	private InterstitialAd interstitial;
    /**
     * Sample IDs from SoundPool.load; the play handlers skip playback while an ID is 0.
     */
    int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	//Sound manager
	SoundPool csp;
	//Sound manager 2
	SoundPool csp2;
	//Images and buttons in the layout
	ImageView bktselect,fwd,back,voice,close;
	Button name;
	/**
	 * Set only in onDestroy so that erase does not call finish while the page is already being
	 * destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_cascavel);
		
		// Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    // Chooses which ad unit the interstitial requests; this must be set before loadAd.
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    // Create ad request.
AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

	    // Begin loading your interstitial.
		interstitial.loadAd(adRequest);

	    // Set the AdListener.
		interstitial.setAdListener(new AdListener() {
	    	    	
	    	@Override
	    	public void onAdLoaded() {
	    		// Loading finishes some time after onCreate, so the user may already have left.
	    		// The isFinishing check keeps the ad from appearing over a page that is closing.
	    		super.onAdLoaded();
	    		// Show the interstitial once loaded
	    		if (!Es2Cascavel.this.isFinishing()) showInterAd();
	    		
	    		
	    	}

	    
	    });

		
		//Sound Effects
		//Load sound manager
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Name sound
		sayName = csp.load(Es2Cascavel.this, R.raw.cascavel_say, 1);	
		//Animal sound manager
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Get sound samples
		hearAnimal = csp2.load(Es2Cascavel.this, R.raw.cascavel_snd, 1);		
		//Animal selector button
		bktselect = (ImageView)findViewById(R.id.bktselect);
		//Click animal selector
		bktselect.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// The selector is started before erase finishes this page, so this page does not
				// stay on the back stack.
				erase();
			}	    

		});




		//ForwardButton Click
		fwd = (ImageView)findViewById(R.id.fwd);		

		fwd.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				// The forward neighbour is found by action string through an intent filter; an
				// undeclared action makes startActivity throw.
				Intent next = new Intent("vlad.lsc.ESCOBRA");
				startActivity(next);
				erase();
			}	    

		});

		// Back Button click
		back = (ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				
				// The back neighbour; ESCARACOL's forward button leads here.
				Intent prev = new Intent("vlad.lsc.ESCARACOL");
				startActivity(prev);
				erase();
			}	    

		});



		/*--------------Change images background--------------*/
		//Images  settings
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Lets the decoded pixels be purged under memory pressure and decoded again from the
		// shared input when needed.
		options.inPurgeable= true;
		options.inInputShareable = true;
		// A 32 * 1024 = 32768-byte buffer the decoder uses as scratch space.
		options.inTempStorage= new byte [32 * 1024];
		//Get background id
		voice = (ImageView) findViewById(R.id.bkground);   
		//Get background picture
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cascavel,options);
		//Set background
		voice.setImageBitmap(bm); 


		//Snake sound click
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {	
				// Volumes 1 and 1, priority 0, no loop, normal rate; a second touch can interrupt
				// the first, because the pool allows one stream.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// false means the touch is not consumed and passes on to the view.
				return false;
			}

		});




		//Name Button
		name = (Button)findViewById(R.id.name);		
		name.setClickable(true);
		//Name Button
		name.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);

			}	    

		});


		// Close Button click
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {				
				// Only finishes the page; no new page is started.
				erase();
			}	    

		});  


	}

	/*--------------------Back button---------------------*/
	public void onBackPressed() {
		// Replaces the default back behaviour with opening the selector; super is not called.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}


	@Override
	protected void onPause() {
		super.onPause();		
		// A hint to the runtime, which may skip the collection.
		System.gc();
		Runtime.getRuntime().gc();
	} 

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();

	}

	/*---------Free Resources-------*/	
	protected void erase() {
		// Released pools cannot play again, so every path that calls erase also leaves the page.
		csp.release();
		csp2.release();
		//Free up background resources
		bm.recycle();
		//Clean background
		if (bm != null){
			// Clears the image so the view does not draw the recycled bitmap.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Set before erase so that finish is not called during destruction.
		destroying = true;
		erase();
	} 
	
	public void showInterAd(){
		// show is reached only when an ad is ready; if none is loaded, nothing happens.
		if (interstitial.isLoaded()){
			interstitial.show();
		}
	}


}
