/*
 * Animal screen that also loads an interstitial ad as it opens and shows it once loaded, if the
 * activity is not finishing. Touching the picture plays the animal's sound, the name button plays
 * the spoken name, and image buttons launch the selector, the previous animal or the next animal
 * by intent action. The two SoundPools and the Bitmap built in onCreate are freed by erase(),
 * which every exit path reaches. erase() finishes the activity unless onDestroy called it.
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

public class Fr5Koala extends Activity {
	int sayName =0, hearAnimal =0;
	ImageView voice, bktselect, back, fwd, close;
	Button name;
	SoundPool csp,
			  csp2;
	Bitmap bm =null;
	/**
	 * Created in onCreate; showInterAd reads it from the listener callback.
	 */
	private InterstitialAd interstitial;
	boolean destroying = false;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder()
	    .tagForChildDirectedTreatment(true)
	    .build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    
	    // Set the AdListener.
	    interstitial.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            super.onAdLoaded();
	            // The ad may finish loading after the user has left; isFinishing() keeps it from
	            // being shown over a closing screen.
	            if (!Fr5Koala.this.isFinishing()) showInterAd();
	        }
	    });
		
		// The layout is set after the ad request starts, so the ad loads in the background while
		// views and sounds are prepared.
		setContentView(R.layout.fr_5_koala);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	  	sayName = csp.load(this, R.raw.koala_say_fr, 1);
	   
	   	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.koala_snd, 1);
	
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    			startActivity(openAnimal_selector_fr);
    			// erase() comes after startActivity because it finishes this screen.
    			erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRJIRAFA");
    			startActivity(prev);
    			erase(); 
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRLEMUR");
    			startActivity(next);
    			erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32*1024];
	    voice = (ImageView) findViewById(R.id.bkground);
	    // Decoded with the options above and kept in bm for recycling in erase().
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.koala, options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener(){
       		
       	public boolean onTouch(View arg0, MotionEvent arg1) {
       		if (hearAnimal != 0) { 
    		      // Plays once at full volume (1, 1), priority 0, no loop, rate 1.
    		      csp2.play(hearAnimal, 1, 1, 0, 0, 1);
    		    }
		       return false;
		    }
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		public void onClick(View v)
		{
			   if (sayName != 0) { 
			      csp.play(sayName, 1, 1, 0, 0, 1);
			     
			    }
			}});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
		
	}

@Override
public void onBackPressed() {
	
	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
	startActivity(openAnimal_selector_fr);
	erase();

}


@Override
protected void onPause() {
	super.onPause(); 
	// Explicit collection requests on pause and stop; the runtime may ignore them.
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
  
    if (bm != null) {
        voice.setImageBitmap(null);
    	}
	System.gc();
	Runtime.getRuntime().gc();
	
	if (!destroying) finish();
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// Prevents erase() from calling finish() during destruction.
	destroying = true;
	erase();
}

public void showInterAd(){
	// Shows only if the ad is loaded; otherwise nothing happens.
	if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
}
}
