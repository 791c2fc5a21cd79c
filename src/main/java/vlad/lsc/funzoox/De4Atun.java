/*
 * Shows one animal screen with a banner ad on top of the shared pattern. The picture plays an
 * animal sound on touch, the name button plays a spoken name, and the navigation buttons start
 * other screens by intent action. onCreate sets up the ad, two single-stream sound pools and the
 * decoded picture. The ad is paused in onPause, resumed in onResume and destroyed in onDestroy.
 * Every user exit calls erase(), which releases the pools, recycles the bitmap and finishes unless
 * onDestroy set destroying.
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

public class De4Atun extends Activity {
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Bitmap bm;
	ImageView voice;
	Button name;
	ImageView close;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Holds the banner; onPause, onResume and onDestroy forward the lifecycle to it.
	 */
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_atun);
		// A large banner is created and added to the atunL layout.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.atunL);
		layout.addView(advert);
		// The field is then reassigned to the layout's adView, and that view receives the request
		// and the lifecycle calls.
		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		// Each sound gets its own single-stream pool; the IDs are kept so the play guards can
		// check them against 0.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = (csp.load(this, R.raw.atun_say_de, 1));
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = (csp2.load(this, R.raw.fish_snd, 1));
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEANGUILA");
				startActivity(prev);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEBABOSA");
				startActivity(next);
				erase();
			}
		});
		Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 * 1024 = 32768-byte temporary buffer for decoding the purgeable picture.
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.atun,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Fires on every MotionEvent; returning false keeps the event available to the
				// view.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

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
		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause() and resumed after super.onResume().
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
		// Skipped when erase() runs from onDestroy, since destroying is already true then.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		// The ad is destroyed first, then the activity, then erase() releases the sounds and
		// bitmap.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
