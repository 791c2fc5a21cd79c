/*
 * Shows one animal screen with a banner ad: a touchable picture plays the animal's sound, and a
 * name button plays the spoken name, each from its own single-stream SoundPool. onCreate sets the
 * layout, sets up and loads the banner, then loads both clips and the picture and wires the
 * controls. The pause, resume and destroy callbacks forward to the ad view held in advert. Every
 * exit path calls erase, which releases the pools, recycles the bitmap, empties the view and
 * finishes unless onDestroy is running.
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

public class Ro5Cabra extends Activity {
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;

	Button name;
	ImageView close, back, fwd, voice, bktselect;
	Bitmap bm = null;
	/**
	 * Ends up holding the layout's adView, which receives the load request and the lifecycle
	 * calls.
	 */
	private AdView advert;
	/**
	 * Set by onDestroy so that erase skips finish() during destruction.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set first, because the banner is added to a RelativeLayout found in
		// it.
		setContentView(R.layout.ro_5_cabra);

		// Banner AdMob
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.cabra);
		// The created banner is added to the layout container with its large-banner size.
		layout.addView(advert);

		// From here advert refers to the layout's own adView, so the loadAd below and the pause,
		// resume and destroy calls go to that view, not to the one just added.
		advert = (AdView) findViewById(R.id.adView);

		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();

		advert.loadAd(adRequest);

		// Voice
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		sayName = csp.load(this, R.raw.cabra_say_ro, 1);

		// Sounds
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// load returns an id immediately while the clip decodes in the background; the id stays 0
		// until load returns one.
		hearAnimal = csp2.load(this, R.raw.cabra_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent(
						"vlad.lsc.ANIMALSELECTORRO");
				// The selector starts first, then erase frees resources and finishes this screen.
				startActivity(openAnimal_selector_ro);

				erase();

			}

		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The previous and next animals are started by intent action before erase closes
				// this one.
				Intent prev = new Intent("vlad.lsc.ROCABALLO");
				startActivity(prev);

				erase();

			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROCANGURO");
				startActivity(next);

				erase();

			}
		});

		// Bitmap Recycler
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false; // Disable Dithering
		options.inPurgeable = true; // Tell to gc that whether it needs free
									// memory, the Bitmap can be cleared
		options.inInputShareable = true; // Which kind of reference will be used
											// to recover the Bitmap data after
											// being clear, when it will be used
											// in the future
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		// Decodes with a 32 * 1024 = 32768-byte scratch buffer and keeps the bitmap in bm for
		// erase to recycle.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cabra,
				options);
		voice.setImageBitmap((bm));

		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The sound plays on each delivered touch event at full volume, with no loop and
				// rate 1.0. Returning false does not consume the event.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, (float) 1.0);

				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);

		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, (float) 1.0);

			}

		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				erase();

			}

		});

	}

	@Override
	public void onBackPressed() {
		// Back leads to the selector, not the previous animal; super is not called, so erase
		// finishes the activity.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);

		erase();

	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause() and resumed after super.onResume(), the reverse
		// order of each other.
		advert.pause();
		super.onPause();
		// Clear Memory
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
		// Clear Memory
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases pools and recycles the bitmap before finish(), then clears the view so that it no
	 * longer refers to the recycled bitmap.
	 */
	protected void erase() {
		csp.release();
		csp2.release();

		// Clear The Bitmaps
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}

		// Clear Memory
		System.gc();
		Runtime.getRuntime().gc();

		if (!destroying) finish();

	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed first; destroying is then set so that erase skips finish().
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}

}
