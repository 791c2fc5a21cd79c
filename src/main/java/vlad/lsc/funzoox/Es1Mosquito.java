/*
 * Shows one animal screen in a chain of screens: a full-screen image that plays the animal's sound
 * when touched, a name button that speaks the name, and arrow and selector buttons that start
 * other screens by intent action. It also requests a child-directed interstitial ad and shows it
 * once loaded, unless the activity is already finishing. Every way of leaving the screen goes
 * through erase, which frees the sounds and the bitmap and then finishes the activity.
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

public class Es1Mosquito extends Activity {

	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView voice;
	ImageView bktselect;
	Bitmap bm;
	/**
	 * Loaded in onCreate and shown through showInterAd when the ad listener reports a load.
	 */
	private InterstitialAd interstitial;
	/**
	 * Set only in onDestroy, so that erase, called from there, skips finish on an activity that is
	 * already being torn down.
	 */
	boolean destroying = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_mosquito);
		
		// Create the interstitial.
	      interstitial = new InterstitialAd(this);
	      interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	      // Create ad request.
	      AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
	    		  .build();

	      // Begin loading your interstitial.
	      interstitial.loadAd(adRequest);
	      // The isFinishing check in this listener keeps an ad that loads after the user has left
	      // through erase from appearing over the next screen.
	      interstitial.setAdListener(new AdListener() {
	    	    @Override
	    	    public void onAdLoaded() {
	    	        super.onAdLoaded();
	    	        if (!Es1Mosquito.this.isFinishing()) showInterAd();
	    	    }
	    	});   
		
		//load sounds
		csp = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mosquito_say, 1);

		// Each sound has its own one-stream pool. load returns a sample id, and the play handlers
		// compare it with 0, the field's initial value, before playing.
		csp2 = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.mosquito_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es =new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each navigation handler starts the target screen before erase finishes this one.
				// Forward leads to ESORUGA and back leads to ESMOSCA.
				Intent next =new Intent("vlad.lsc.ESORUGA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev =new Intent("vlad.lsc.ESMOSCA");
				startActivity(prev);
				erase();
			}
		});
		
		voice = (ImageView)findViewById(R.id.bkground);
		
		
		// Set up some options
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                     //Disable Dithering mode
		options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// A 32 KB scratch buffer that the decoder uses while reading the resource.
		options.inTempStorage = new byte[32 * 1024]; 
		
		// Decode bitmap with those options
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mosquito,options);

		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//presionamos y suena tu animal
				if(hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					
				
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs after the sound plays.
				return false;
			}
		});
		

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				//presionamos y suena tu animal
				if(sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
				
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//clean up
				erase();
			}
		});
	}//end oncreate
	
	/**
	 * The back key goes to the animal selector, not to the previous animal.
	 */
	public void onBackPressed(){
		
		Intent openAnimal_selector_es =new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	protected void onPause(){
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Releases both pools, recycles the bitmap and clears it from the view, then requests garbage
	 * collection and finishes the activity unless onDestroy is the caller.
	 */
	protected void erase(){
		// Release the sounds and the bitmap to free native heap memory
		csp.release();
		csp2.release();
		bm.recycle();
        if (bm != null)
        	voice.setImageBitmap(null);
        System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
		
	}
	
	protected void onDestroy(){
		super.onDestroy();
		
		destroying = true;
		erase();
	}
	
	/**
	 * The isLoaded guard means show is called only on an ad that has finished loading.
	 */
	public void showInterAd() {
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }
	
}//end class
