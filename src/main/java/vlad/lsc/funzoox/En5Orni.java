/*
 * Shows one animal page with a full-screen picture, a banner ad and two sounds: touching the
 * picture plays the animal sound, and the name button plays the spoken name. The toolbar buttons
 * start the previous page (action vlad.lsc.ENORCA), the next page (vlad.lsc.ENOSO) or the selector
 * page, then call erase. erase releases both sound pools, recycles the picture and finishes this
 * activity. onDestroy sets destroying before calling erase, so the same cleanup runs there without
 * a second finish.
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

public class En5Orni extends Activity{

	ImageView fwd, back, voice, bktselect, close;
	int sayName = 0, hearAnimal = 0;
	SoundPool csp, csp2;
	Button name;
	/**
	 * Created in onCreate, then paused, resumed and destroyed along with the activity in onPause,
	 * onResume and onDestroy.
	 */
	private AdView advert;
	Bitmap bm = null;
	/**
	 * Set only in onDestroy; erase reads it to decide whether to call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_ornito);

		// Ad View
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.ornito);
		layout.addView(advert);
		// From here on, advert refers to the layout's view with id adView, so loadAd and the later
		// pause, resume and destroy calls act on that view.
		advert = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);

		//init audio pool
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.ornitorinco_say_en, 1);

		csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ornitorrinco_snd, 1);

		//Toolbar
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENORCA");
				startActivity(prev);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENOSO");
				startActivity(next);
				erase();
			}
			
		});

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;                    
		opts.inPurgeable = true;                  
		opts.inInputShareable = true;             
		// A 32768-byte (32 KiB) scratch buffer that the decoder uses for this one decode.
		opts.inTempStorage = new byte[32768];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ornitorinco, opts);
		voice.setImageBitmap (bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The action is not checked, so the down and up events of one tap each reach this
				// line and each call play; returning false leaves the event unconsumed.
				if (hearAnimal != 0) {
					// Arguments are full volume on both channels, priority 0, loop 0 (play once)
					// and normal rate 1f.
					csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
				}
				return false;
			}
		});

		// get name
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);

		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1f, 1f, 0, 0, 1f);
				} // end if

			}// end onClick
		});// end on click listener

		//close button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}// end onCreate

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_en = new Intent(
				"vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en); 
		erase();
	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause, and onResume resumes it after super.onResume.
		advert.pause();
		super.onPause();
		// Both lines only request a collection, and the runtime may ignore the request.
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
	 * Shared cleanup for the navigation buttons, back, close and onDestroy.
	 */
	protected void erase() {
		csp.release();
		csp2.release();

		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();

		// Skipped when erase is called from onDestroy, because the activity is already ending.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		// Set before erase so that erase does not call finish from inside onDestroy.
		destroying = true;
		erase();
	}

}
