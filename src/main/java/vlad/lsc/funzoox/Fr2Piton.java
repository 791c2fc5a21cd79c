/*
 * Shows one animal screen with a banner ad, a full-size picture and two sounds: the name button
 * plays the spoken name and touching the picture plays the animal's sound. onCreate builds the
 * views, sound pools and listeners. The back, forward and selector buttons each start another
 * screen by action string and then call erase, which frees the sounds and picture and finishes
 * this activity. The destroying flag lets onDestroy reuse erase without calling finish again.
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

public class Fr2Piton extends Activity {

	ImageView back, fwd, voice, close, bktselect;
	Button name;
	Bitmap bm;
	/**
	 * Sound IDs returned by load; 0 until load has been called.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_2_piton);

		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.piton);
		layout.addView(advert);
		// The new banner is added to the layout, but the field is then pointed at the view with id
		// adView from the layout. That view gets the request here and the pause, resume and
		// destroy calls later.
		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);

		// Each pool allows one stream. Keeping the name and the animal sound in separate pools
		// lets the two play over each other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(Fr2Piton.this, R.raw.piton_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(Fr2Piton.this, R.raw.boa_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRRANA");
				startActivity(next);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRMDGILA");
				startActivity(prev);
				erase();
			}

		});

		// inTempStorage gives the decoder a 32 KB scratch buffer. The purgeable and
		// input-shareable flags are ignored on newer Android versions.
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.piton,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// SoundPool loads in the background, so a touch right after opening may find the
				// sound not ready. The check only skips the initial 0. The play arguments are full
				// volume on both channels, priority 0, no loop and normal rate.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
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
		Intent openAnimal_selector_fr = new Intent(
				"vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		erase();
	}

	@Override
	protected void onPause() {
		// The banner pauses before the activity pauses and resumes after it resumes.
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

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools, recycles the bitmap and detaches it from the view, then asks for
	 * garbage collection. A finish started here later reaches onDestroy, which sets destroying and
	 * runs erase again without finishing twice.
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
		if (!destroying) this.finish();
	}
	@Override
	protected void onDestroy() {
		// The banner is destroyed before the superclass teardown and before erase.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
