/*
 * Shows one picture page with a touch sound and a spoken-name button, and also requests an
 * interstitial ad that is shown as soon as it loads. onCreate starts the ad request, loads both
 * clips into separate SoundPools, decodes the picture into bm and wires navigation. The ad
 * listener calls showInterAd, which checks isLoaded before showing. Every navigation path ends in
 * erase, which frees the pools and bitmap and finishes the page.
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

public class Zh1Mosquito extends Activity {
	
	ImageView close;
	Button name;
	int sayName = 0;
	int hearAnimal = 0;
	ImageView voice;
	SoundPool csp;
	SoundPool csp2;
	ImageView bktselect;
	Bitmap bm;
	ImageView back;
	ImageView fwd;
	private InterstitialAd interstitial;
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zh_1_mosquito);
		
		
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The request is tagged for child-directed treatment before building.
        AdRequest adRequest = new AdRequest.Builder()
        		.tagForChildDirectedTreatment(true)
        		.build();
        // Loading runs asynchronously, and the result arrives through the listener set below.
        interstitial.loadAd(adRequest);
        
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The finishing check avoids showing the ad over a page that is already closing,
                // for example after a quick forward tap.
                if (!Zh1Mosquito.this.isFinishing()) showInterAd();
            }
        });
		
		
		
		// These are one-stream pools on the music stream; the IDs returned by load are used by the
		// play calls.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mosquito_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.mosquito_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Forward opens ZHORUGA and back opens ZHMOSCA.
				Intent next = new Intent("vlad.lsc.ZHORUGA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHMOSCA");
				startActivity(prev);
				erase();
			}
		});
		

		
		
		// Purgeable, input-shareable decode with a 32768-byte (32 * 1024) temporary buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.mosquito, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// Plays the effect once at full volume and normal rate, and only after load has
				// given a nonzero ID; returning false leaves the event unconsumed.
				if (hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (sayName != 0){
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
		

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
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
	 * Releases both pools and the bitmap, clears the image, then finishes unless destroying is
	 * set. Example: tapping close leads to erase, then finish, then onDestroy, then erase again
	 * without finish.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
        Runtime.getRuntime().gc();
		if (!destroying) finish();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// erase reads this flag to skip finish.
		destroying = true;
		erase();
	}
	
	
	public void showInterAd() {
        // Shows the ad only when it has finished loading, so it is safe to call before that.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
	}   

}
