/*
 * Shows one animal picture screen and, once an interstitial ad loads, shows the ad over it.
 * Touching the picture plays the animal sound, the name button plays a spoken clip, and arrow
 * images open the previous, next or selector screen. onCreate starts the ad request, loads two
 * SoundPools and decodes the picture. erase releases the sounds, clears the image and finishes the
 * activity, and each exit handler and onDestroy call it.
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

public class Fr1GrilloTopo extends Activity {
/**
 * These hold the sound ids returned by load. When an id is 0, the matching handler skips play.
 */
int sayName = 0;
int hearAnimal = 0;
ImageView voice, bktselect, fwd, back, close;
Button name;
Bitmap bm;
SoundPool csp;
SoundPool csp2;
private InterstitialAd interstitial;
/**
 * onDestroy sets this before it calls erase, so erase skips finish there.
 */
boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_1_grillotopo);
		
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The request is flagged for child-directed treatment. The listener below shows the ad as
        // soon as it finishes loading.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is skipped when the activity is finishing, so it does not appear after
                // the user has left the screen.
                if (!Fr1GrilloTopo.this.isFinishing()) showInterAd();
            }
        });

		// Each pool is capped at one stream, so two pools let the name clip and the animal sound
		// overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); //primer argumento indica limite de audios a reproducir simultaneamente
		sayName = csp.load(this, R.raw.grillotopo_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); //primer argumento indica limite de audios a reproducir simultaneamente
		hearAnimal = csp2.load(this, R.raw.grillotopo_snd, 1);
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				// The target is started first. erase then frees resources and finishes this
				// screen, so it leaves the back stack.
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
    		}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				Intent next = new Intent("vlad.lsc.FRHORMIGA");
				startActivity(next);
				erase();
    		}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				Intent prev = new Intent("vlad.lsc.FRGRILLO");
				startActivity(prev);
				erase();
    		}
		});
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    // 32 * 1024 gives a 32768-byte decode scratch buffer. Purgeable pixels may be dropped and
	    // decoded again under memory pressure.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.grillotopo, options);
		voice.setImageBitmap(bm);
	    
		voice.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
            	 if (hearAnimal != 0) 
                     csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                // The event is not consumed, so each event of a gesture triggers another play.
                return false;
            }
        });
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
    			 if (sayName != 0) 
                     csp.play(sayName, 1, 1, 0, 0, 1);
    		}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				erase();
    		}
		});
	}
	/**
	 * The interstitial is shown only if isLoaded reports a loaded ad; otherwise nothing happens.
	 */
	public void showInterAd(){
        if(interstitial.isLoaded()){
            interstitial.show();
        }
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
	
	protected void erase(){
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
		destroying = true;
		erase();
	}
}
