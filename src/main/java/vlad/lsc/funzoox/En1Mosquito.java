/*
 * Shows one insect picture in an English series and also requests an interstitial ad that appears
 * once it loads. onCreate starts the ad request, loads the spoken-name and insect sounds into two
 * single-stream pools, decodes the picture and wires each control. The back, forward and selector
 * controls start their target activity, then call erase, which releases the sounds and the bitmap
 * and finishes. The ad listener checks isFinishing before showing, and showInterAd checks
 * isLoaded, so the ad is shown only on a live screen with a ready ad. onDestroy sets destroying so
 * that erase skips finish.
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

public class En1Mosquito extends Activity {
	/**
	 * Two pools, each limited to one stream, keep the name and the insect sound independent.
	 */
	SoundPool csp, csp2;
	/**
	 * IDs from load; 0 means no ID has been assigned, and the handlers skip playback then.
	 */
	int sayName = 0; 
	int hearAnimal = 0; 
	Button name;
	ImageView voice, back, fwd, bktselect, close;
	Bitmap bm;
	/**
	 * Created and loaded in onCreate; shown from the load callback through showInterAd.
	 */
	private InterstitialAd interstitial;
	/**
	 * Lets erase know whether it still has to call finish.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_mosquito);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Marks the ad request as child-directed.
		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		      super.onAdLoaded();
		      // Skips showing when the user has already left this screen before the ad arrives.
		      if (!En1Mosquito.this.isFinishing()) showInterAd();
		    }
		});
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mosquito_say_en, 1);
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.mosquito_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				// The target screen starts before erase finishes this one.
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Forward leads to ENORUGA; back leads to ENMOSCA.
				Intent next = new Intent("vlad.lsc.ENORUGA");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent prev = new Intent("vlad.lsc.ENMOSCA");
				startActivity(prev);
				erase();
			}
		});
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// Provides a 32 * 1024 = 32768-byte buffer for decoding.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mosquito, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Volume 1 left and right, priority 0, no repeat, normal speed.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the touch for the view's own handling.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
	}
	/**
	 * Back goes to the selector and closes this screen.
	 */
	public void onBackPressed() {
    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
    }
	protected void onPause() {
	    super.onPause();
	    // A collection request only; resources are freed in erase.
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
	 protected void onStop() {
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
    /**
     * Releases both pools, recycles and detaches the bitmap, requests a collection and finishes
     * unless onDestroy called it.
     */
    protected void erase() {
    	csp.release();
    	csp2.release();
    	bm.recycle();
		if(bm != null) voice.setImageBitmap(null);
		System.gc();
	    Runtime.getRuntime().gc();
		if (!destroying) finish();
    }
    protected void onDestroy() {
    	super.onDestroy();
    	// Set first so that erase runs without finish.
    	destroying = true;
    	erase();
    }
    /**
     * Shows the interstitial only when it reports loaded; otherwise nothing happens.
     */
    public void showInterAd() {
        if(interstitial.isLoaded()) {
        	interstitial.show();
        }
    }
}
