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

public class De4Cangrejo extends Activity {
	ImageView back, fwd, close, bktselect, voice;
	private AdView advert;

	Button name;

	SoundPool csp, csp2;

	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_cangrejo);

		advert = new AdView(this);

		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.cangrejo);
		layout.addView(advert);

		// From here on, advert is the view with id adView from the layout, so every later ad call
		// targets that view.
		advert = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();

		advert.loadAd(adRequest);

		// load returns the sound ID that the handlers compare with 0 before calling play.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.cangrejo_say_de, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.DECAMARON");
				startActivity(prev);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.cangrejo, options);

		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				// Returning false leaves the touch unconsumed, so the view's normal touch handling
				// still runs after the sound starts.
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

		// The forward button is wired after the picture here. Each listener only acts when its
		// view is clicked, after onCreate has set the pools and the bitmap, so this order of setup
		// does not matter.
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.DECARPA");
				startActivity(next);
				erase();
			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				erase();
			}
		});

	}

	/** Called when back key is pressed. */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();

	}

	@Override
	protected void onPause() {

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

		if (bm != null)
			voice.setImageBitmap(null);

		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();

	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before super.onDestroy. Then erase runs with destroying set, so
		// it frees the pools and the bitmap without calling finish.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
