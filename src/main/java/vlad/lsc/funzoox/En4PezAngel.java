/*
 * Shows one English fish page with a picture and two sounds. The name button plays a spoken name
 * from one SoundPool, and touching the picture plays a fish sound from a second pool. An
 * interstitial ad is requested at start and shown once it loads. Most exits start another screen
 * by its action string, and every exit then calls erase(), which frees both pools and the bitmap
 * and finishes the page. onDestroy also runs erase(), with destroying set so that finish is
 * skipped.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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

public class En4PezAngel extends Activity {
	
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView voice;
	Bitmap bm;
	ImageView bktselect;
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound ID returned by csp.load; the name handler plays it only when it is non-zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	private InterstitialAd interstitial;
	boolean destroying = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        //INTERSTITIAL AD
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    AdRequest adRequest = new AdRequest.Builder()
	    .tagForChildDirectedTreatment(true)// KIDS: child-directed ad request
        .build();
	    interstitial.loadAd(adRequest);
	    // Shows the ad as soon as it loads, unless the user has already left the page.
	    interstitial.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	          super.onAdLoaded();
	          if (!En4PezAngel.this.isFinishing()) showInterAd();
	        }
	      });

		setContentView(R.layout.en_4_pangel);
		// Each pool allows one stream, so the name and the fish sound use separate pools and can
		// overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		sayName = csp.load(this, R.raw.pangel_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                startActivity(openAnimal_selector_en); 
                erase();
			}
		});
		
		// Back button to open previous animal's page
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Intent prev = new Intent("vlad.lsc.ENMORENA");
				startActivity(prev);
				erase();
			}
		});
		
		// Next button to open next animal's page
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Intent next = new Intent("vlad.lsc.ENPBETTA");
				startActivity(next);
				erase();
			}
		});
		
		// inPurgeable with inInputShareable lets the system drop the decoded pixels under memory
		// pressure and decode them again; inTempStorage gives the decoder a 32768-byte buffer.
		final Options options = new Options();
    	options.inDither=false;
    	options.inPurgeable=true;
    	options.inInputShareable=true;
    	options.inTempStorage=new byte[32 * 1024];

		//onTouch Image
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.pangel, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				// There is no check on the event action, so any touch event that reaches the view
				// plays the sound; returning false leaves the event unconsumed.
				if (hearAnimal != 0){   
					csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
				return false;
			}
			
			
			});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//onClick button to hear sounds
				int priority = 0;
		           
				   if (sayName != 0)
				    {   
					   // Full volume on both channels, priority 0, no loop and normal rate.
					   csp.play(sayName, (float) 1.0, (float) 1.0, priority, 0, (float) 1.0);
					   
				    }
			}
		});
		
		// Close button
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			
				erase();
			}
		});
		
		
		
	}
    
    /**
     * Instead of the default finish, opens the animal selector and then erases this page.
     */
    public void onBackPressed() {

		final Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                startActivity(openAnimal_selector_en); 
                erase();
	}
	
	protected void onPause(){
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
		
	}
	
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
		
	}
	
	protected void erase(){
		csp.release();
		csp2.release();
		// The ImageView is cleared so it does not draw the recycled bitmap.
		bm.recycle();
		if ( bm != null ) {
			voice.setImageBitmap(null);
	    }
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when called from onDestroy, because the activity is already ending.
		if (!destroying) finish();
	}
	
	protected void onDestroy() {
		        super.onDestroy();
		        destroying = true;
		        erase();
	}
	
	public void showInterAd() {
	    // Does nothing if no ad is ready yet.
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	}

}
