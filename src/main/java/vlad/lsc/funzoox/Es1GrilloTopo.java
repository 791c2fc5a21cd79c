/*
 * Shows an animal page that also loads an interstitial ad and displays it as soon as it is ready.
 * Page navigation goes from the ESGRILLO action back and the ESHORMIGA action forward. Touching
 * the background plays the animal sound, and the name button plays the spoken name. Leaving
 * through any button or the back key calls erase, which frees the sound pools and bitmap and
 * finishes. Because the ad can arrive late, the loaded callback checks isFinishing before it shows
 * anything.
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

public class Es1GrilloTopo extends Activity {

	ImageView voice;
	ImageView fwd;
	ImageView back;
	ImageView close;
	ImageView bktselect;
	
	Button name;

	Bitmap bm;

	/** Ad Mob **/
	private InterstitialAd interstitial;


	/** Sound Pool **/
	
	SoundPool csp;
	/**
	 * Each pool holds one sound and allows one stream, so the two sounds never compete for a slot.
	 */
	SoundPool csp2;
	
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Raised by onDestroy so that erase does not call finish during teardown.
	 */
	boolean destroying = false;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_grillotopo);
		
		/** Interstitial Ad **/
		
		
		interstitial= new InterstitialAd(this);
		
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		
		// Marks the request for child-directed treatment before it is sent.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		
		interstitial.loadAd(adRequest);
		
	     // The listener fires when the ad finishes loading. If the user has already left and erase
	     // has called finish, isFinishing is true and the ad is not shown over the next page.
	     interstitial.setAdListener(new AdListener(){
	    	 
	    	 
	    	 @Override
	    	 public void onAdLoaded(){
	    		 
	    		 super.onAdLoaded();
	    		 
	    		 if (!Es1GrilloTopo.this.isFinishing()) showInterAd();
	    		 
	    	 }
	     });
		
		
		
		
	csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		
		// Returns a non-zero sound ID that the name button later plays.
		sayName = csp.load(Es1GrilloTopo.this, R.raw.grillotopo_say, 1);

		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		
		hearAnimal = csp2.load(Es1GrilloTopo.this, R.raw.grillotopo_snd, 1);

		
		
		/** Selector Button **/
		
		bktselect = (ImageView) findViewById(R.id.bktselect);		
		
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Starts the selector by action string, then frees this page's resources and
				// finishes.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
				
			}
		});
		
		/** Forward Button **/
		
		fwd = (ImageView) findViewById(R.id.fwd);		
		
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ESHORMIGA");
				startActivity(next);
				erase();					
				
			}
		});
		
		/** Back Button **/
		
		back = (ImageView) findViewById(R.id.back);		
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ESGRILLO");
				startActivity(prev);
				erase();
				
			}
		});
		
		/** Background Image **/
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Same decode settings as the other pages: no dither, purgeable shared input, and a
		// 32768-byte decode buffer.
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.grillotopo, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(hearAnimal != 0){
					// Volume 1 on both channels, priority 0, no loop, rate 1.
					csp2.play(hearAnimal,1, 1, 0, 0, 1);
				}
				
				// Leaves the touch unconsumed so default view handling continues.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);		
		name.setClickable(true);	
		
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				
				if(sayName != 0){	
					csp.play(sayName,1, 1, 0, 0, 1);
				}				
				
			}
		});
		
		/** Close Button **/
		
				close = (ImageView) findViewById(R.id.salir);

				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						erase();

					}
				});
		
	}
		
	/**
	 * Shows the interstitial only when isLoaded reports a ready ad; otherwise it does nothing, and
	 * no retry is scheduled.
	 */
	public void showInterAd(){
		 
	    	if(interstitial.isLoaded()){
	    		
	    		interstitial.show();	    		
	    		
	    	}
	
	
}

	/** Back to the animal selector **/
	
	@Override
	public void onBackPressed() {
		
		// The back key sends the user to the selector rather than back through the task history.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
		

	}
	
	@Override
	protected void onPause() {	
		
		super.onPause();
		// Requests a collection on pause; the runtime may ignore it.
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
	protected void onStop(){
		 super.onStop();
		 System.gc();
		 Runtime.getRuntime().gc();
    
	  }
	/**
	 * Frees the pools, recycles and detaches the bitmap, requests a collection, and finishes
	 * unless the destroying flag is set.
	 */
	protected void erase(){
		
		/** Free memory of xml Layout **/		
		
		csp.release();
		csp2.release();
		
		bm.recycle();
		if(bm!=null){
			voice.setImageBitmap(null);			
		}

		System.gc();
		Runtime.getRuntime().gc();

		if (!destroying) finish();	
	}
	@Override
	protected void onDestroy() {			
		
		super.onDestroy();
		// Set before erase so that the finish call inside it is skipped.
		destroying = true;
		erase();
	}
	
}
