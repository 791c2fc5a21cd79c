/*
 * Shows the English koala screen and also requests an interstitial ad that appears as soon as it
 * loads, unless the activity is already finishing. Like the other animal screens, touching the
 * picture plays the animal sound, the name button plays the spoken name, and navigation images
 * open the selector, ENJIRAFA or ENLEMUR before calling erase(). erase() frees both sound pools
 * and the picture and finishes the activity unless onDestroy set destroying first.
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

public class En5Koala extends Activity {
	
	
	/**
	 * Created in onCreate and shown from the listener through showInterAd().
	 */
	private InterstitialAd interstitial;
	SoundPool csp;
	SoundPool csp2;
    int sayName = 0;
    int hearAnimal = 0;
    ImageView voice;
    ImageView fwd;
    ImageView back;
	Button name;
	Bitmap bm = null;
	ImageView bktselect;
	ImageView close;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The ad request starts before the layout is set, so loading overlaps with building the
		// screen.
		interstitial = new InterstitialAd(this);
		  interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		  // Marks the request as child-directed.
		  AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		  interstitial.loadAd(adRequest);
		  interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		      super.onAdLoaded();
		      // Load can finish after the user has left; the isFinishing check keeps the ad from
		      // appearing then.
		      if (!En5Koala.this.isFinishing()) showInterAd();
		    }
		  });

		
		setContentView(R.layout.en_5_koala);
		// Separate single-stream pools so the name and animal sound do not cut each other off.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.koala_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Nonzero ID here enables playback in the touch handler.
		hearAnimal = csp2.load(this, R.raw.koala_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {//GO TO SELECTOR
			public void onClick(View v){
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {//Return to previous animal
			public void onClick(View v){
				// Neighbours in the chain: ENJIRAFA before and ENLEMUR after.
				Intent prev = new Intent("vlad.lsc.ENJIRAFA");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {//Go to nextAnimal menu
			public void onClick(View v){
				Intent next = new Intent("vlad.lsc.ENLEMUR");
				startActivity(next);
				erase();
			}
		});
		
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Temporary decode buffer of 32768 bytes.
		options.inTempStorage = new byte[32*1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.koala, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			// Runs for each motion event of a touch, so one tap can play more than once; false
			// does not consume the event.
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0)
		        	csp2.play(hearAnimal, 1, 1, 0, 0, 1f);      
		       return false;
		      }
		});
		
       name = (Button) findViewById(R.id.name);
       name.setClickable(true);
       name.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
            	if(sayName != 0)
            	    csp.play(sayName, 1, 1, 0, 0, 1f);        
            }
       });
       
       close = (ImageView) findViewById(R.id.salir);
       close.setOnClickListener(new OnClickListener() {//Close this screen
			public void onClick(View v){
				erase();
			}
		});
	}
	
	
	 @Override
		public void onBackPressed() {
		    	// Back goes to the selector and then closes this screen.
		    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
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
	 * Frees audio and picture before finish(); from onDestroy it skips finish().
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);	
	    }
		System.gc();
        Runtime.getRuntime().gc();
        if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Set before erase() so the cleanup does not call finish().
		destroying = true;
		erase();
	}
	
	/**
	 * Shows the ad only when isLoaded reports a completed load; otherwise does nothing.
	 */
	public void showInterAd(){
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
		}


}
