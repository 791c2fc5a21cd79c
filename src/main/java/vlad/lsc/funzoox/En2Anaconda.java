/*
 * Shows one animal screen with a large banner ad. Touching the picture plays the animal sound, and
 * the name button plays the spoken name, each from its own single-stream SoundPool. onCreate sets
 * up the ad, loads both sounds, decodes the picture into the bitmap field and attaches the
 * listeners. The navigation handlers and Back start another activity and then call erase, which
 * releases the pools, recycles the bitmap and finishes the activity. The ad view follows the
 * activity lifecycle: it is paused, resumed and destroyed alongside onPause, onResume and
 * onDestroy.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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

public class En2Anaconda extends Activity {

	Button name;
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	ImageView voice, bktselect, fwd, back, close;
	Bitmap bm;
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_2_anaconda);

		// A new banner view is built and added to the anaconda layout. The field is then
		// reassigned to the layout's adView, and that view is the one that receives the request
		// and the pause, resume and destroy calls.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.anaconda);
		layout.addView(advert);

		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment, so the ad service is asked to handle
		// it under its rules for children's content.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.anaconda_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.boa_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENBOA");
				startActivity(next);
				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENALIGATOR");
				startActivity(prev);
				erase();

			}
		});

		final Options options = new Options();

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.anaconda, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				}
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);

		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1.0f, 1.0f, 0, 0, 1.0f);
				}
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
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();

	}

	@Override
	protected void onPause() {
		// The ad is paused before the activity's own onPause. onResume mirrors this by resuming
		// the ad after super.onResume.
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

	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();

		// Set before erase so that the call made during destruction does not call finish again.
		destroying = true;
		erase();

	}

}
