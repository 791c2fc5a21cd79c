/*
 * Shows one animal page with a large banner ad. Touching the picture plays the animal's sound, the
 * name button speaks its name, and arrows and a selector button start other pages by intent
 * action. Navigation, the close button and the back key all finish the page through erase, which
 * releases both sound pools and the decoded bitmap. The ad is paused, resumed and destroyed along
 * with the activity. onDestroy sets destroying before erase, so finish is not called during
 * destruction.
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

public class De5Hiena extends Activity {

	/**
	 * Ends up as the layout's R.id.adView, which onPause, onResume and onDestroy control.
	 */
	private AdView advert;

	SoundPool csp, csp2;
	ImageView voice, close, back, fwd, bktselect;
	Button name;
	/**
	 * Sound IDs; the play calls are skipped while an ID is 0.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Set only in onDestroy; when it is true, erase skips finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_hiena);
		
		// Creates a large banner and attaches it to the root layout R.id.hiena.
		advert = new AdView(this);
				        		
				advert.setAdSize(AdSize.LARGE_BANNER);
				
				advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
				
				RelativeLayout layout = (RelativeLayout)findViewById(R.id.hiena);
				layout.addView(advert);
				
				// The field is rebound to the AdView from the layout, and the request below is
				// loaded into that view.
				advert = (AdView) findViewById(R.id.adView);
				
				// The request is flagged for child-directed treatment.
				AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();
				
				advert.loadAd(adRequest);	
		


		// Two single-stream pools let the name and the animal sound overlap, one in each pool.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.hiena_say_de, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.hiena_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		// Opens the selector by its action string; erase then finishes this page so it is removed
		// from the back stack.
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				De5Hiena.this.startActivity(openAnimal_selector_de);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEGUEPARDO");
				De5Hiena.this.startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEHIPO");
				De5Hiena.this.startActivity(next);
				erase();
			}
		});

		// Decoding options: no dithering, purgeable input-shareable pixels, and a 32 * 1024 =
		// 32768-byte temporary buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.hiena,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Full volume left and right, priority 0, no loop, rate 1; returning false leaves
				// the touch unconsumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		// runs animal name
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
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
		// The back key goes to the selector instead of the previous page.
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	protected void onPause() {
		// The ad is paused before the activity's own onPause.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad resumes after the activity has resumed.
		advert.resume();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Frees both pools and the bitmap; after this call csp, csp2 and bm must not be used.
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
		// The ad view is destroyed first; destroying is then set so that erase skips finish.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}

}
