/*
 * Builds one picture screen. onCreate adds a large banner ad, loads one clip into each of two
 * single-stream sound pools, decodes a drawable into the full-view image and wires the handlers.
 * Touching the image plays the second pool's clip, and the name button plays the first pool's
 * clip. The basket, back and forward images and the Back key each start another activity by intent
 * action and then call erase, which releases the pools, recycles the bitmap and finishes this
 * activity. onDestroy sets destroying before its own erase call.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class De5Orca extends Activity {


	SoundPool csp, csp2;
	ImageView bktselect, back, fwd, close, voice;
	Button name;
	/**
	 * Sound IDs returned by SoundPool.load; the handlers play a clip only when its ID is nonzero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	private AdView advert;
	/**
	 * Set only in onDestroy, so that erase skips finish while the activity is already being
	 * destroyed.
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_orca);

		// *******************************ADV**********************************
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		// Add the AdView to the view hierarchy.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.orca);
		layout.addView(advert);

		// Create an ad request.
		advert = (AdView) this.findViewById(R.id.adView);
		// Marks the ad request as child-directed.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

		// Start loading the ad in the background.
		advert.loadAd(adRequest);

		// ***************************adv end*******************************
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.orca_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.orca_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				// Calling erase after startActivity finishes this screen, so it does not stay on
				// the back stack behind the new one.
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent(""
						+ "vlad.lsc.DEORANG");
				startActivity(prev);
				erase();
			}
		});
				
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent(""
							+ "vlad.lsc.DEORNI");
					startActivity(next);
					erase();
			}
		});
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    // 32 * 1024 = 32768-byte scratch buffer for decoding; the purgeable and shareable flags
	    // let the decoder drop pixel data it can rebuild from the input.
	    options.inTempStorage = new byte[32*1024];
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(
				getResources(), R.drawable.orca, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
		
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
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

		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	
	@Override
	protected void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume, so it runs only
		// while the screen is in the foreground.
		advert.pause();
		super.onPause();
		// Both calls only ask the runtime for a collection, and it may ignore them.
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
	 * Shared teardown for every exit path, so neither sound pool nor the bitmap can be used after
	 * it runs.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	
	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		// The flag is set before erase, so the finish call inside erase is skipped here.
		destroying = true;
		erase();
	}


}
