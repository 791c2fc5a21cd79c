/*
 * Shows one fish picture with two sounds: a touch on the picture plays a shared fish sound from
 * one SoundPool, and the name button plays a spoken name from a second pool. Before the layout is
 * set, onCreate requests an interstitial ad, and its listener shows the ad once loaded if the
 * screen is not finishing. The back, forward and selector views start other screens by intent
 * action and then call erase(), which frees both pools and the bitmap and finishes. onDestroy sets
 * destroying first, so erase() then skips finish(). The pools, sample ids, bitmap and image view
 * are fields that the listeners and erase() share.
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
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.InterstitialAd;

public class De4PezWrasse extends Activity {

	ImageView back, voice, fwd, close, bktselect;
	
	SoundPool csp, csp2;
	/**
	 * Sample ids from load(); each listener plays only when its id is non-zero.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap bm;
	Button name;
	//Declare an interstitial ad
	private InterstitialAd interstitial;
	/**
	 * True only once onDestroy has begun; erase() then leaves finish() uncalled.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Build an interstitial
		interstitial = new InterstitialAd(this);
		//Interstitial unique id
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		//Load it
		AdRequest adRequest = new Builder()
		.tagForChildDirectedTreatment(true)
		.build();
		// The request is tagged for child-directed treatment; the load completes later and the
		// listener set below reacts to it.
		interstitial.loadAd(adRequest);
		
		//Show the ad when loaded
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Shows the ad only while this screen is still active, so an ad that loads after
				// the user has moved on is not shown from here.
				if (!De4PezWrasse.this.isFinishing()) showInterAd();
			}
		});
		
		//Activity layout
		setContentView(R.layout.de_4_pwrasse);
		
		//Name load
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pwrasse_say_de, 1);
		
		//Animal load
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		//Back to animal selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				// Finishing right after startActivity keeps this screen out of the back stack.
				erase();
			}
		});
		
		//Back to past animal
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEPPAYASO");
				startActivity(prev);
				erase();
			}
		});
		
		//Forward to next animal
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEPIRANA");
				startActivity(next);
				erase();
			}
		});
		
		//Handle big image
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 = 32768 bytes of scratch space for decoding the large picture.
		options.inTempStorage = new byte[32 * 1024];
		
		//View, handle and hear voice
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.pwrasse, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (hearAnimal != 0) {
					// Full volume on both sides, priority 0, loop 0 (once), rate 1 (normal).
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false does not consume the touch.
				return false;
			}
			});
		
		//Say the name
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		//Button to close
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Close starts nothing new; it only frees resources and finishes.
				erase();
			}
		});
	}
	
	/**
	 * Back leads to the selector instead of the screen below, then tears this one down.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}
	
	protected void onPause() {
	    super.onPause();
	    // GC requests on pause and stop are hints the VM may ignore.
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	
	protected void onStop() {
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	
	protected void erase() {
		//Release sound and bitmap memory
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null) {
			// Detaches the recycled bitmap from the view.
			voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// Set before erase() so that erase() does not call finish() during destruction.
		destroying = true;
		erase();
	}
	
	public void showInterAd() {
		// Shows the ad only if it has fully loaded; otherwise nothing happens.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
