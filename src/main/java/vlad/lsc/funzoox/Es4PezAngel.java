/*
 * Shows one fish page: touching the full-screen picture plays a shared fish sound, the name button
 * plays the spoken name, and the arrow images start the previous page, the next page or the animal
 * selector through implicit intent actions. An interstitial ad is requested in onCreate and shown
 * from its load callback unless the page is already finishing. Every exit goes through erase,
 * which releases both sound pools, recycles the picture and finishes. onDestroy sets destroying
 * first so the same cleanup runs without a second finish.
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

public class Es4PezAngel extends Activity{
	ImageView voice;	
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound ids from SoundPool.load; the listeners play a sound only when its id is nonzero.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;

	Button name;
	ImageView close, fwd, back, bktselect;
	private InterstitialAd interstitial;
	/**
	 * Becomes true only in onDestroy, telling erase not to call finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
        	@Override 
        	public void onAdLoaded() {
        		super.onAdLoaded();
        		// The ad may arrive after an arrow was tapped; isFinishing keeps it from appearing
        		// over a page that is closing.
        		if (!Es4PezAngel.this.isFinishing()) showInterAd();
        	}
        });
		setContentView(R.layout.es_4_pangel);
		// Each pool allows one stream at a time, so the name and the fish sound get separate pools
		// and can play together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pangel_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		 bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");			
				startActivity(openAnimal_selector_es);			
				// The target page is started first, then erase tears this one down.
				erase();
				}
			});
		 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ESMORENA");
				startActivity(prev);
				erase();
				}
			});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ESPBETTA");
				startActivity(next);
				erase();
				}
			});
		
		BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;       
        options.inPurgeable=true;
        options.inInputShareable=true;
        // A 32 * 1024 = 32768 byte scratch buffer used by the decoder while reading the resource.
        options.inTempStorage=new byte[32 * 1024];		
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pangel, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener(){    
			
			public boolean onTouch(View v, MotionEvent event) {
			if (hearAnimal != 0) {
				csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
			}		        
			
			// Returning false leaves the event unconsumed so the view's own touch handling still
			// runs.
			return false;
			}                     


			});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) 				
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);				 	    			
				}
			});
		
		 close = (ImageView) findViewById(R.id.salir);
	        close.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) { 
	            	erase();
	            }
	        });
	  	}
	public void onBackPressed() {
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
	protected void erase () {
		csp.release();		
		csp2.release();
		bm.recycle();
		if(bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();		
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so the cleanup skips finish on an activity that is already being
		// destroyed.
		destroying = true;
		erase();
	}
	public void showInterAd() {
    	if (interstitial.isLoaded()) {
        interstitial.show();
    }
	}    
}
