/*
 * Shows the pig page: a picture that plays the pig's sound when touched and a button that plays
 * its spoken Chinese name. An interstitial ad is requested as the page opens. The ad's listener
 * shows it once it loads, through showInterAd, unless the page is already finishing. The sound
 * pools and the bitmap are created in onCreate, used by the listeners and freed in erase(). Every
 * navigation path except the close button starts another activity before erase() finishes this
 * one. onDestroy sets destroying so that erase() skips finish().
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

public class Zh5Cerdo extends Activity {
	ImageView bktselect;
	ImageView close;
	Button name;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Full-screen ad, created and requested in onCreate and shown by showInterAd.
	 */
	private InterstitialAd interstitial;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The ad is requested before the layout is set, with child-directed treatment tagged on
		// the request.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Skips showing when the user has already left the page by the time the ad
                // arrives.
                if (!Zh5Cerdo.this.isFinishing()) showInterAd();
            }
        });
		
		setContentView(R.layout.zh_5_cerdo);
		
		// Two single-stream pools, one for the spoken name and one for the animal sound, so the
		// two can overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// A zero ID makes the name listener skip playback.
		sayName = csp.load(this, R.raw.cerdo_say_zh, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		hearAnimal = csp2.load(this, R.raw.cerdo_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
          startActivity(openAnimal_selector_zh); 
          erase();
         }
        });
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          // Neighbours in the sequence: zebra before, chimpanzee after.
          Intent prev = new Intent("vlad.lsc.ZHCEBRA");
          startActivity(prev); 
          erase();
         }
        });
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          Intent next = new Intent("vlad.lsc.ZHCHIMP");
          startActivity(next); 
          erase();
         }
        });
        
        // No dithering, and a 32 * 1024 = 32768-byte scratch buffer for decoding.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;                    
        options.inPurgeable=true;  
        options.inInputShareable=true; 
        options.inTempStorage=new byte[32 * 1024];
        
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.cerdo, options);
		voice.setImageBitmap(bm);
		// Runs on every event of a touch (down, moves, up). Returning false does not consume it.
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Full volume on both sides, priority 0, no repeat, rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
					
				public void onClick(View v){
					if (sayName != 0) {
						csp.play(sayName,1,1,0,0,1);
					}
				}
		});
		
		close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          erase();
         }
        });
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back action with a jump to the animal selector, followed by
		// erase().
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
	 * Releases both pools, recycles and detaches the bitmap, then requests garbage collection.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// The finish call is skipped when onDestroy triggered this cleanup.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
	
	/**
	 * Shows the ad only if it reports itself loaded; otherwise it does nothing.
	 */
	public void showInterAd() {
        if (interstitial.isLoaded()) {
        	interstitial.show();
    	}
    }
}
