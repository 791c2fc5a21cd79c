/*
 * Shows one animal screen with a large banner ad: it creates an AdView, adds it to the root
 * layout, and loads a child-directed request into the layout's adView view. Touching the picture
 * plays the animal's sound, the name button plays the spoken name, and the navigation buttons
 * start other screens by intent action before calling erase. The lifecycle methods pass pause,
 * resume and destroy on to the ad view. erase releases the sounds and the bitmap and finishes the
 * activity unless onDestroy set destroying.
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

public class Es5Cabra extends Activity {
	ImageView fwd;
	ImageView back;
	ImageView bktselect;
	ImageView voice;
	ImageView close;
	Button name;
	SoundPool saySound;
	SoundPool animalSound;
	/**
	 * Sound IDs from load; each play handler does nothing while its ID is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	// Ad
	private AdView advert;
	/**
	 * Raised in onDestroy so that its call to erase skips finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_cabra);

		// Ad after setContentView
		advert = new AdView(this);
		// LARGE_BANNER is the 320x100 dp banner size.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.cabra);
		// Added to the RelativeLayout with no layout rules, so the new view is placed at the
		// layout's top-left.
		layout.addView(advert);
		// look up the ad view from the layout
		advert = (AdView) findViewById(R.id.adView);
		// request a child-directed ad
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		// advert now points to the layout's view with id adView, so this load and the later pause,
		// resume and destroy calls all act on that view, not on the one added above.
		advert.loadAd(adRequest);

		// One stream per pool: replaying a sound stops the earlier playback instead of overlapping
		// it.
		saySound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = saySound.load(this, R.raw.cabra_say, 1);
		animalSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = animalSound.load(this, R.raw.cabra_snd, 1);

		// animal selector button
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				// The next screen starts before erase, so this activity finishes behind it and
				// does not stay on the back stack.
				startActivity(openAnimal_selector_es);
				erase();
			}
		});

		// back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESCABALLO");
				startActivity(prev);
				erase();
			}
		});

		// forward button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESCANGURO");
				startActivity(next);
				erase();
			}
		});

		// optimize heap method
		BitmapFactory.Options options = new BitmapFactory.Options();
		// use the best decoding options
		options.inDither = false;
		// On older platforms these flags let the decoded pixels be purged and decoded again.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// set 32 kb block of cache memory
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cabra, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					animalSound.play(hearAnimal, 1, 1, 0, 0, 1);
				// The touch is not consumed, so the view still gets its normal handling.
				return false;
			}
		});

		// name button
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Full volume on both sides, priority 0, played once at normal rate.
				if (sayName != 0)
					saySound.play(sayName, 1, 1, 0, 0, 1);
			}
		});

		// exit button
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
		// Back goes to the selector with the same cleanup as the selector button.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}

	@Override
	protected void onPause() {
		// The ad is paused before the activity's own pause handling runs.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad resumes only after the activity has resumed.
		advert.resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only a request; the runtime may skip the collection.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void erase() {
		// Shared teardown for every exit path; the ad view is left alone here and destroyed only
		// in onDestroy.
		saySound.release();
		animalSound.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// When onDestroy is the caller, destroying is already true and finish is skipped.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity's own destroy handling and before the sound
		// and bitmap teardown.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
