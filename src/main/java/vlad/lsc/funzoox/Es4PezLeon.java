/*
 * One animal screen that also shows an interstitial ad as soon as one loads. onCreate starts the
 * ad request, then builds two single-stream SoundPools for the name and the shared fish sound,
 * decodes the picture and wires the controls. The ad listener calls showInterAd() only while the
 * activity is not finishing. Navigation controls start another screen by intent action and call
 * erase(), which frees sounds and bitmap and finishes the activity unless onDestroy is already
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

public class Es4PezLeon extends Activity {
	
	/**
	 * Two one-stream pools, so the spoken name and the animal sound can overlap.
	 */
	SoundPool csp, csp2;
	/**
	 * load() IDs; play runs only for a nonzero ID.
	 */
	int sayName = 0, hearAnimal = 0;
	Button name;
	ImageView close, voice, bktselect, back, fwd;
	Bitmap bm;
	/**
	 * Full-screen ad, shown once loaded by way of showInterAd().
	 */
	private InterstitialAd interstitial;
	/**
	 * Set in onDestroy so that erase() does not call finish().
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The ad is created and its request started before setContentView, so loading runs while
		// the rest of the screen is built.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		
		// The request is marked for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder()
        .tagForChildDirectedTreatment(true)
        .build();
	
		interstitial.loadAd(adRequest);
		// The listener is attached after loadAd; when the ad arrives, it is shown only if the
		// activity is not finishing, so an ad does not open over a screen the user has already
		// left.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				
				 if (!Es4PezLeon.this.isFinishing()) showInterAd();
			}
		});
		
    setContentView(R.layout.es_4_pleon);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pleon_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        		startActivity(openAnimal_selector_es);	
        		erase();
        		
        		
        	}
        });
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		// Started by action string; erase() then finishes this screen.
        		Intent prev = new Intent("vlad.lsc.ESPGLOBO");
        		startActivity(prev);	
        		erase();
        		
        		
        	}
        });
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		Intent next = new Intent("vlad.lsc.ESPLOBO");
        		startActivity(next);	
        		erase();
        		
        		
        	}
        });
		
		// No dithering, purgeable and input-shareable pixels, and a 32 * 1024 = 32768-byte decode
		// buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;     
		options.inPurgeable = true;         
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pleon, options);
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any delivered touch event plays the sound; returning false leaves the event for
				// other handlers.
				if(hearAnimal != 0) 
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		        
				return false;
			}
		});
		

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Single play at full volume, priority 0, normal rate.
				if(sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
				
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

		// Back opens the selector and tears this screen down instead of calling super.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);	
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
	 * Releases the pools, recycles the bitmap, clears the view and requests collection, then
	 * finishes unless destroying is set.
	 */
	protected void erase() {

		csp.release();
		csp2.release();
		bm.recycle();

		if(bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc(); 
		
		if (!destroying) this.finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Set before erase() so erase() does not call finish() again.
		destroying = true;
		erase();
	}
	
	/**
	 * Shows the ad only if it has finished loading; otherwise it does nothing and nothing here
	 * retries.
	 */
	public void showInterAd() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
