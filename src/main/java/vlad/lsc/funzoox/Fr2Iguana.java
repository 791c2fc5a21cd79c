/*
 * Shows the iguana page of the French set, with the same picture, sound and navigation flow as the
 * other animal pages, and adds a full-screen interstitial ad. onCreate starts loading the
 * interstitial before it sets up the sounds, and the listener shows the ad as soon as it arrives,
 * unless the page is already finishing. Navigation starts the target page and then calls erase,
 * which releases both sound pools, recycles the bitmap and finishes. onDestroy raises destroying
 * so that its erase call does not call finish again.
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

public class Fr2Iguana extends Activity {
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView voice;
	ImageView close;
	Bitmap bm;
	Button name;
	private InterstitialAd interstitial;
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_2_iguana);
interstitial = new InterstitialAd(this);
interstitial.setAdUnitId ("YOUR_INTERSTITIAL_AD_UNIT_ID");
// The request is tagged for child-directed treatment, and the listener is attached after loadAd,
// so it must be in place before the load completes for onAdLoaded to fire.
AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
interstitial.loadAd(adRequest);
interstitial.setAdListener(new AdListener() {
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// Loading is asynchronous, so the user may already have left the page; the isFinishing
		// check keeps the ad from opening over an activity that is closing.
		if (!Fr2Iguana.this.isFinishing()) showInterAd();
	}
});

		
		// Separate single-stream pools keep the spoken name and the animal sound from cutting each
		// other off.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);// sound the name
		sayName = csp.load(this, R.raw.iguana_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);// play the sound
		// The shared reptile sound is loaded here, not an iguana-specific one.
		hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});
// next page
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openNextpage = new Intent("vlad.lsc.FRKOMODOD");
				startActivity(openNextpage);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openPrevpage = new Intent("vlad.lsc.FRGECKO");
				startActivity(openPrevpage);
				erase();
			}
		});
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 gives a 32768-byte decode buffer; purgeable plus input-shareable lets older
		// Android versions discard and re-decode the pixels.
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.iguana, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While hearAnimal is still 0, the touch plays nothing; the false return passes
				// the event on.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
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

	/**
	 * Back goes to the selector action and erases this page rather than returning to whatever
	 * screen opened it.
	 */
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

	/**
	 * The order is: stop sound resources, free the bitmap, detach it from the view, request
	 * collection, then finish only when not already in onDestroy.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so the finish call inside erase is skipped during destruction.
		destroying = true;
		erase();
	}
	public void showInterAd() {
		  // Guards show against an ad that has not finished loading; otherwise nothing is
		  // displayed.
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
		  
		}
}
