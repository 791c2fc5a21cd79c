/*
 * Shows one animal screen: a full-screen picture that plays the animal's sound when touched, a
 * button that speaks its name, a banner ad, and arrows that open the previous animal, the next
 * animal or the selector. onCreate builds everything and keeps the two sound pools, the bitmap and
 * the ad view in fields. Every way out (selector, back, forward, close and system back) goes
 * through erase(), which frees the pools and the bitmap and then finishes the activity. onDestroy
 * sets destroying before calling erase(), so the cleanup runs without asking to finish again.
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

public class Zh5Hiena extends Activity {
	SoundPool csp;
	SoundPool csp2;
    ImageView bktselect;
    ImageView close;
    ImageView back;
    ImageView fwd;
    ImageView voice;
    Button name;
    int sayName = 0;
    int hearAnimal = 0;
    private AdView advert;
    Bitmap bm = null;
    /**
     * Set only by onDestroy, so that erase(), which the navigation handlers also call, skips
     * finish() when the activity is already being destroyed.
     */
    boolean destroying = false;
    
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zh_5_hiena);
		// Create the adView Query
		    advert = new AdView(this);
		    advert.setAdSize(AdSize.LARGE_BANNER);
		    advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// The banner built above is added to the RelativeLayout with id hiena. The field is
			// then pointed at the layout's own adView, and that view gets the request and the
			// later pause, resume and destroy calls.
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.hiena);
			layout.addView(advert);
		// Advertisement
			advert = (AdView) findViewById(R.id.adView);
			// The request is marked for child-directed treatment before it is built.
			AdRequest adRequest =  new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			// Start loading the ad in the background.
			advert.loadAd(adRequest);
		// Instantiate the Sound Load
			csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.hiena_say_zh,1);
			csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.hiena_snd,1);
			bktselect = (ImageView) findViewById(R.id.bktselect);
	        bktselect.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        // The selector is started before erase(), so it is already launched when this screen
	        // finishes.
	        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	        startActivity(openAnimal_selector_zh);
	        erase();
	        }
	        });
	        back = (ImageView) findViewById(R.id.back);
	        back.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        Intent prev = new Intent("vlad.lsc.ZHGUEPARDO");
	        startActivity(prev);
	        erase();
	        }
	        });
	        fwd = (ImageView) findViewById(R.id.fwd);
	        fwd.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
	        public void onClick(View v) {
	        Intent next = new Intent("vlad.lsc.ZHHIPO");
	        startActivity(next);
	        erase();
	        }
	        });
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// A 32 * 1024 = 32768 byte scratch buffer for decoding; the purgeable and shareable
			// flags let the decoded pixels be dropped and decoded again under memory pressure.
			options.inTempStorage = new byte[32 * 1024];
		//Listen the animal zh
	        voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(),R.drawable.hiena,options);
	        voice.setImageBitmap(bm);
	        voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {	                
	                // No touch action is checked, so the sound plays on whichever touch events
	                // reach this listener; returning false leaves them unconsumed.
	                if (hearAnimal != 0)
	                	csp2.play(hearAnimal, 1, // float leftVolume
	    						  1, // float rightVolume
	    						  0, // int priority
	    						  0, // int loop
	    						  1);// float rate
	                return false;
	            	}
	        	});
		// Say the animal Name	        
	        name = (Button) findViewById(R.id.name);
	        name.setClickable(true);
			name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v){
								if (sayName != 0)
										csp.play(sayName, // int soundID
												1, // float leftVolume
												1, // float rightVolume
												0, // int priority
												0, // int loop
												1);// float rate
                           }
			});
		// Exit button
            close = (ImageView) findViewById(R.id.salir);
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
	      // The ad is paused before the superclass pause and resumed after the superclass resume.
	      advert.pause();
	      super.onPause();
		  // These calls only request a collection; the sounds and the bitmap are freed only by
		  // erase().
		  System.gc();
		  Runtime.getRuntime().gc();
	  	}
	@Override
	  protected void onResume() {
	      super.onResume();
	      advert.resume();
	  	}
	@Override
	  protected void onStop() {
		  super.onStop();
		  System.gc();
		  Runtime.getRuntime().gc();
	  }
	/**
	 * Shared exit path: it releases both pools, recycles the bitmap and detaches it from the view,
	 * then finishes unless destroying is set. After it runs the pools and the bitmap cannot be
	 * used again, so it has to be the last step on this screen.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
			if (bm != null ){
				voice.setImageBitmap(null);
				}
	    System.gc();
	    Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
  @Override
  protected void onDestroy() {
      advert.destroy();
      super.onDestroy();
      // The flag is set first so that erase() does not call finish() from inside destruction.
      destroying = true;
      erase();
  }
}
