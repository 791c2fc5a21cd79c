/*
 * Shows the tuna screen with a banner ad above the usual controls. Touching the picture plays a
 * fish sound and the name button plays the spoken name. onCreate sets up the banner, then two
 * one-stream SoundPools, the picture and the listeners. The ad follows the lifecycle: paused in
 * onPause, resumed in onResume and destroyed in onDestroy. Every navigation path and close ends in
 * erase, which releases the pools, recycles the bitmap and finishes unless destroying is set.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Zh4Atun extends Activity {
	
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	SoundPool csp;
	Button name;
	ImageView bktselect;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	/**
	 * Refers to the layout's AdView with id adView once onCreate has run; the pause, resume and
	 * destroy calls all go to that view.
	 */
	private AdView advert;
	/**
	 * Set by onDestroy, which makes erase skip finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_atun);
		
		// A large banner is created in code and added to the RelativeLayout atunL.
		advert = new com.google.android.gms.ads.AdView(this);
	    advert.setAdSize(AdSize.LARGE_BANNER);
	    advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    RelativeLayout layout = (RelativeLayout) findViewById(R.id.atunL);
	    layout.addView(advert);
	    // advert is then pointed at the AdView declared in the layout. That view, not the one just
	    // added, is the one that loads the ad and gets the lifecycle calls.
	    advert = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
	    // The request is tagged for child-directed treatment, which tells the ads library to treat
	    // the request as coming from content meant for children.
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    advert.loadAd(adRequest);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.atun_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// This sound resource is fish_snd, loaded into the second pool as the animal sound.
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			    startActivity(openAnimal_selector_zh);
			    erase();
			}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous screen is opened by its intent action, then this screen is torn
				// down by erase.
				Intent prev = new Intent("vlad.lsc.ZHANGUILA");
            	startActivity(prev);
            	erase();
			}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHBABOSA");
		        startActivity(next);
		        erase();
			}
		});
		
		// Decoding options: no dithering, purgeable and input-shareable pixels, and a 32768-byte
		// scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
	    
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.atun, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	if(hearAnimal !=0){
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
		        }
	            // Returning false does not consume the touch.
	            return false;
	        }
	    });
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(sayName != 0){
		    		csp.play(sayName, 1, 1, 0, 0, 1f);
		        }
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	    startActivity(openAnimal_selector_zh);
	    erase();
	}
	
	@Override
	protected void onPause() {
		// The ad is paused before the superclass pause and resumed after the superclass resume, so
		// it only runs between the two.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		advert.resume();
	}
	
	@Override
	protected void onStop(){
	   super.onStop();
	   System.gc();
	   Runtime.getRuntime().gc();
	}
	
	/**
	 * Reached from every navigation button, from close, from back and from onDestroy. Afterwards
	 * the pools cannot play and the bitmap cannot be drawn.
	 */
	protected void erase() {
	    csp.release();
	    csp2.release();
	    bm.recycle();
	    if(bm!=null) voice.setImageBitmap(null);
	    System.gc();
		Runtime.getRuntime().gc();
	    if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
	   // The ad view is destroyed first, then the superclass runs, and the flag is set before
	   // erase so that erase skips finish.
	   advert.destroy();
	   super.onDestroy();
	   destroying = true;
	   erase();
	}
	
}
