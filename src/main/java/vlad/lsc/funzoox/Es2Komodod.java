/*
 * Shows the Komodo page with a large banner ad tagged for child-directed treatment; the banner is
 * paused, resumed and destroyed together with the activity's lifecycle. Touching the picture plays
 * the animal sound, the name button speaks the name, and the arrows lead back to the iguana page
 * or on to the lizard page. Each navigation path starts its target by action string and calls
 * erase, which releases the sounds and bitmap and finishes. onDestroy destroys the ad, sets
 * destroying and then calls erase, so finish is skipped.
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

public class Es2Komodod extends Activity {

	SoundPool csp, csp2;
	ImageView voice, close, bktselect, fwd, back;
	Bitmap bm;
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * Banner whose pause, resume and destroy calls follow the activity's lifecycle.
	 */
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_komodod);

		// A LARGE_BANNER AdView is built in code and added to the RelativeLayout with id komodod.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.komodod);
		layout.addView(advert);

		// From here on, advert refers to the layout's adView and not to the banner just added;
		// only this one gets loadAd, pause, resume and destroy.
		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);

		// Two pools of 1 stream each: csp for the spoken name, csp2 for the animal sound.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.komodod_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.komodod_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);

				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Forward leads to the lizard page; back leads to the iguana page.
				Intent next = new Intent("vlad.lsc.ESLAGARTO");
				startActivity(next);

				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESIGUANA");
				startActivity(prev);
				erase();

			}
		});

		// Purgeable, input-shareable decoding with a 32 * 1024 = 32768 byte scratch buffer, to
		// keep bitmap memory down on older Android releases.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.komodod, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Plays only when the ID is non-zero, at volume 1 on both channels, priority 0,
				// once, at rate 1.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				// false leaves the touch unconsumed for the view's own handling.
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);

			}
		});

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
		// Back returns to the selector, not to the previous animal page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);

		erase();
	}

	protected void onPause() {
		// The banner is paused before super.onPause and resumed after super.onResume, matching the
		// order the activity leaves and re-enters the foreground.
		advert.pause();
		super.onPause();
		// Only requests a collection; the runtime decides whether to run one.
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
	 * Frees the pools and the bitmap, clears the image view, asks for a collection and calls
	 * finish unless onDestroy is the caller.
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

	protected void onDestroy() {
		// The ad is destroyed first, then destroying is set before erase so that erase does not
		// call finish.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();

	}

}
