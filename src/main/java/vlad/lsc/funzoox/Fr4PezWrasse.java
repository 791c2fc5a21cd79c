/*
 * Shows one picture screen from a French-language sequence and, on entry, requests an interstitial
 * ad tagged for child-directed treatment that is shown as soon as it loads. A button plays a
 * spoken name, and touching the image plays a second sound. The back, forward and selector views
 * start other activities by intent action string and then call erase(), which releases both sound
 * pools, recycles the bitmap and finishes. onDestroy calls erase() with the destroying flag set so
 * finish() is skipped there.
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

public class Fr4PezWrasse extends Activity  {
	Bitmap bm;
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView bktselect;
	Button name;
	SoundPool csp;
	SoundPool csp2;

	/**
	 * Both remain 0 until load() assigns an ID, and the play guards skip a 0 ID.
	 */
	int sayName =0;
	int hearAnimal = 0;
	private InterstitialAd interstitial;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The interstitial is created and requested before setContentView, so loading starts as
		// early as possible; the listener is attached after loadAd().
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdLoaded() {
	    		super.onAdLoaded();
	    		// If the user has already left the screen and finish() has run, the ad is not
	    		// shown over whatever screen comes next.
	    		if (!Fr4PezWrasse.this.isFinishing()) showInterAd();
	    	}
	    	});     
		setContentView (R.layout.fr_4_pwrasse);
		
		
		
		// One stream per pool, so the name and the effect each replace their own earlier play but
		// can sound together.
		csp = new SoundPool (1,AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pwrasse_say_fr,1);
		
		csp2 = new SoundPool (1,AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd,1);
		
		bktselect =	(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});
		
		back =	(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRPPAYASO");
				startActivity(prev);
				erase();
			}
		});
		
		fwd =	(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forward starts the next screen by action string, then erase() ends this one.
				Intent next = new Intent("vlad.lsc.FRPIRANA");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inDither = false;
		 options.inPurgeable = true;
		 options.inInputShareable = true;
		 // 32 * 1024 = 32768 bytes of decoder scratch space.
		 options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		
		 bm =BitmapFactory.decodeResource(getResources(), R.drawable.pwrasse, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Runs for every touch event and returns false, leaving the event unconsumed.
				if (hearAnimal != 0)
				csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0)
				csp.play(sayName,1,1,0,0,1);
			}
		});
		
		close =	(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	
}
	@Override
	public void onBackPressed() {
		// Back opens the selector screen rather than the previous step.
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
		if (bm != null)
		{
			voice.setImageBitmap (null);
		}
		
		System.gc();
		Runtime.getRuntime().gc();
		// In onDestroy the flag is already set, so finish() runs only when erase() is reached from
		// a click or from back.
		if (!destroying) finish();
	}
	@Override
    protected void onDestroy() {
	    super.onDestroy();
	    destroying = true;
	    erase();
    }
	/**
	 * Called from onAdLoaded; the isLoaded() check means show() is only called once an ad is
	 * ready.
	 */
	public void showInterAd() {
	    if (interstitial.isLoaded()) {
	        interstitial.show();
	    }
}
}
