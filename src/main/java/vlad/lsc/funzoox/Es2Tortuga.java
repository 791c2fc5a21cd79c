/*
 * Shows one animal screen: a full-screen picture that plays the animal's sound when touched, a
 * name button that speaks its name, and image buttons for the previous animal, the next animal,
 * the selector, or closing. onCreate loads two single-stream sound pools and decodes the picture
 * into the shared bitmap field. It also requests a child-directed interstitial, shown from its
 * load callback unless the activity is finishing. Each navigation handler starts its target
 * activity and then calls erase, which frees the sounds and picture and finishes; onDestroy sets
 * destroying before calling erase, so finish is skipped there.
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

public class Es2Tortuga extends Activity {
	ImageView back;
	ImageView bktselect;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Button name;
	SoundPool csp;
	/**
	 * Holds the ID returned by csp.load; the name button plays only while it is nonzero.
	 */
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	Bitmap bm;
	private InterstitialAd interstitial;
	/**
	 * Set only in onDestroy, so that erase skips finish() when it is called from destruction.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_tortuga);
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    // Marks the ad request as child-directed.
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
		
	    	// loadAd is asynchronous, so showing waits for this callback; the isFinishing check
	    	// keeps the ad from appearing over a screen that is already closing.
	    	public void onAdLoaded() {
	        super.onAdLoaded();
	        if (!Es2Tortuga.this.isFinishing()) showInterAd();
	    	}
	    });
	    
	    // Each pool has at most one stream, so a second play on the same pool cuts off the first;
	    // separate pools let the name and the animal sound overlap.
	    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName= csp.load(this, R.raw.tortuga_say, 1);
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.tortuga_snd, 1);
	    bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// The target is named by an action string; it is started before erase so the next
	    		// screen launches before this one finishes.
	    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	    		startActivity(openAnimal_selector_es);
	    		erase();
	    	}
	    });
	    fwd=(ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		Intent next = new Intent("vlad.lsc.ESALIGATOR");
	    		startActivity(next);
	    		erase();
	    	}
	    });
	    back=(ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {
	    	@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESSAPO");
				startActivity(prev);
				erase();
			}
	    });
	    
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither=false;
	    options.inPurgeable=true;
	    options.inInputShareable=true;
	    // Gives the decoder a 32 * 1024 = 32768-byte scratch buffer; the purgeable and
	    // input-shareable flags let pixel memory be reclaimed on platforms that honour them.
	    options.inTempStorage=new byte[32 * 1024];
	    voice = (ImageView) findViewById(R.id.bkground);
	    bm=BitmapFactory.decodeResource(getResources(), R.drawable.tortuga, options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener() {
	    	@Override
		    public boolean onTouch(View v, MotionEvent event) {
				// Volume 1 on both channels, priority 0, no loop (0), normal rate (1); returning
				// false leaves the touch unconsumed.
				if (hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
			    return false; 
			    } } );  
	    
	    name = (Button) findViewById(R.id.name);
	    name.setClickable(true);
	    name.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
				if (sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
			}});
	    close=(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			erase();
			}
		});
	}	
	/**
	 * Back leads to the selector, not to the previous animal.
	 */
	public void onBackPressed () {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	@Override
	protected void onPause() {
		// Only requests garbage collection; the pools and the bitmap are kept until erase.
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

	
	/**
	 * Reached from every button handler and from onDestroy.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null){
	    	voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}

	/**
	 * Does nothing if the ad has not finished loading.
	 */
	public void showInterAd() {
		if(interstitial.isLoaded() ) {
			interstitial.show();
			}
		}
}
