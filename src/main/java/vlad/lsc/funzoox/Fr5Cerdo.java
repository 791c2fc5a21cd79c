/*
 * Shows a full-screen child-directed interstitial ad once it loads. The animal page itself is the
 * same as its neighbours: a touchable picture for the animal's sound, a name button, and
 * prev/next/selector navigation by action. The ad is requested before setContentView. Its listener
 * calls showInterAd() when loading completes, but only while the activity is not finishing.
 * erase() releases the SoundPools and the bitmap, then finishes unless onDestroy is already
 * running.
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

public class Fr5Cerdo extends Activity {
	ImageView bktselect;
	ImageView close;
	ImageView back, fwd;	
	Button name;
	ImageView voice;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	private InterstitialAd interstitial;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the layout, so the request starts as early as possible in onCreate.
		interstitial = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.build();
        // The listener is attached just after the request starts, and onAdLoaded fires
        // asynchronously.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
        		super.onAdLoaded();
        		// An ad that finishes loading after the user has left is not shown.
        		if (!Fr5Cerdo.this.isFinishing()) showInterAd();
        	}
        });
		// The layout is set after the ad request, and the views below are looked up from it.
		setContentView(R.layout.fr_5_cerdo);
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this,R.raw.cerdo_say_fr, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// A second single-stream pool keeps the animal sound separate from the spoken name.
		hearAnimal = csp2.load(this,R.raw.cerdo_snd, 1);
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent ("vlad.lsc.FRCEBRA");
				startActivity(prev);
				erase();
			}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Chimp follows Cerdo, just as Cebra comes before it.
				Intent next = new Intent ("vlad.lsc.FRCHIMP");
				startActivity(next);
				erase();
			}
		});
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable=true;
	    options.inInputShareable=true;
	    options.inTempStorage=new byte[32 * 1024];
	    voice = (ImageView)findViewById(R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.cerdo,options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch before load has returned an ID is ignored.
				if (hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName !=0){
					csp.play(sayName,1,1,0,0,1);
				}
			}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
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
     * Releases the sound pools and the bitmap of the Activity,
     * then finishes it.
     */
    protected void erase(){
    	csp.release();
    	csp2.release();
    	// The bitmap is recycled before the image view is cleared.
    	bm.recycle();
    	if(bm !=null){voice.setImageBitmap(null);}
    	System.gc();
    	Runtime.getRuntime().gc();
    	// Finishing is left to the system when onDestroy is the caller.
    	if (!destroying) finish();
    }
    /**
     * The same Method of the top, when the Activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag must be set before erase() so that it does not call finish().
        destroying = true;
        erase();
    } 
    /**
     * Shows the interstitial only if it has loaded, and does nothing otherwise.
     */
    public void showInterAd() {
        // Let's see if the ad is ready to be shown
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
