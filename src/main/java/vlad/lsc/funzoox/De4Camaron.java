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

public class De4Camaron extends Activity {
	ImageView back, fwd, close, bktselect, voice;
	Button name;
	private AdView advert;

	SoundPool csp, csp2;

	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_camaron);

		advert = new AdView(this);

		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.camaron);
		layout.addView(advert);

		// advert is reassigned to the layout's adView view, so loadAd and the pause, resume and
		// destroy calls below all act on that view.
		advert = (AdView) findViewById(R.id.adView);

		// The request is tagged as child-directed through the ads library's flag.
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();

		advert.loadAd(adRequest);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.camaron_say_de, 1);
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

				Intent prev = new Intent("vlad.lsc.DECABALLITO");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.DECANGREJO");
				startActivity(next);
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
				R.drawable.camaron, options);

		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Playback happens only once load has returned a nonzero sound ID: volume 1 on
				// both channels, priority 0, no loop, normal rate.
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

		// The ad is paused before the activity's own pause handling and resumed after
		// super.onResume.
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
		// finish is skipped when onDestroy is the caller, because the activity is already being
		// destroyed.
		if (!destroying) finish();

	}

	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
