/*
 * Shows one animal page: a full-screen picture that plays the animal's sound when touched, a
 * button that speaks its name, arrows to the neighbouring pages, a button back to the selector,
 * and a large banner ad. onCreate builds all of this. Every navigation handler starts the next
 * screen by its intent action string and then calls erase, which releases both sound pools, drops
 * the bitmap and finishes the page. onDestroy sets destroying before it calls erase, so erase
 * skips finish there.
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

public class De5Gnu extends Activity {
	private AdView advert;


	/**
	 * Two pools, each with a single stream, so the spoken name and the animal sound can play at
	 * the same time, one in each pool.
	 */
	SoundPool csp, csp2;
	ImageView voice, close, back, fwd, bktselect;
	Button name;
	/**
	 * Sound IDs from SoundPool.load; the play calls skip an ID of 0, the starting value.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap bm= null;
	/**
	 * Set only in onDestroy, so that erase skips finish while the activity is already being
	 * destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_gnu);
		
		
		// Builds a large banner and adds it to the root layout R.id.gnu.
		advert = new AdView(this);
		        advert.setAdSize(AdSize.LARGE_BANNER);
				advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");		
				RelativeLayout layout = (RelativeLayout)findViewById(R.id.gnu);
				layout.addView(advert);
				
				// From here advert is the layout's R.id.adView, so loadAd, pause, resume and
				// destroy act on that view.
				advert = (AdView) findViewById(R.id.adView);
				
				// Flags the ad request for child-directed treatment.
				AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
						.build();
				
				advert.loadAd(adRequest);	
		
		// One stream on the media volume channel; a new play in this pool takes the single stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.gnu_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.gnu_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		// The target screen is chosen only by the action string; erase then finishes this page so
		// it is not left on the back stack.
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				De5Gnu.this.startActivity(openAnimal_selector_de);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent prev = new Intent("vlad.lsc.DEGLOTON"); 
				De5Gnu.this.startActivity(prev);
				erase();
			}
		});
		
 
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				Intent next = new Intent("vlad.lsc.DEGORILA"); 
				De5Gnu.this.startActivity(next);
				erase();
			}
		});
		
		// Decodes without dithering, into purgeable, input-shareable pixels, with a 32 * 1024 =
		// 32768-byte scratch buffer for the decoder.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.gnu, options);
		voice.setImageBitmap(bm);		
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {				
				// Full left and right volume, priority 0, no loop, normal rate 1; returning false
				// leaves the touch unconsumed.
				if(hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}			
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		//runs animal name
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		// exit
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
	}
	// back button function
	public void onBackPressed() {
		// The back key opens the selector instead of the previous page.
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	protected void onPause() {
		// The ad is paused before the activity's own pause.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		advert.resume();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools and recycles the bitmap; after this nothing may play from csp or csp2 or
	 * draw bm.
	 */
	protected void erase() {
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

	protected void onDestroy() {
		// The ad view is destroyed before the activity is torn down; destroying is set before
		// erase.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}

}
