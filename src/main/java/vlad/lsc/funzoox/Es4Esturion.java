/*
 * Shows one animal screen: a picture that plays a shared creature sound when touched, a name
 * button that plays a spoken name, and image buttons that go to the previous or next screen, to a
 * selector, or close. onCreate attaches an ad banner, loads two single-stream sound pools and
 * decodes the picture. Every exit path runs through erase(), which frees the sounds and the bitmap
 * and then finishes the activity unless onDestroy is already underway. The ad view is paused,
 * resumed and destroyed in step with the activity's own lifecycle.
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

public class Es4Esturion extends Activity {

	ImageView voice, close, bktselect, back, fwd;

	Button name;

	/**
	 * The name and the creature sound use separate pools so they can overlap; each pool allows one
	 * stream, so a repeated tap on the same control replaces its earlier play.
	 */
	SoundPool csp, csp2;

	Bitmap bm;
	/**
	 * These hold the sound IDs returned by SoundPool.load; the handlers play only when the ID is
	 * non-zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	private AdView advert;
	/**
	 * onDestroy sets this so that erase() frees resources without calling finish() on an activity
	 * that is already being destroyed.
	 */
	boolean destroying = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.es_4_esturion);

		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.esturion);
		layout.addView(advert);

		// The field is rebound to the layout's adView, so this request and the later pause, resume
		// and destroy calls all act on that view.
		advert = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.esturion_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selector is started first and erase() then finishes this screen, so moving
				// between screens does not pile them up on the back stack.
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
			}

		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back and forward follow a fixed chain of action strings, here ESESTRELLA and
				// ESLANGOSTA, using the same start-then-erase order.
				Intent prev = new Intent("vlad.lsc.ESESTRELLA");
				startActivity(prev);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESLANGOSTA");
				startActivity(next);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;

		options.inPurgeable = true;
		options.inInputShareable = true;
		// This gives the decoder a scratch buffer of 32 * 1024 = 32768 bytes; newer platform
		// versions ignore the purgeable and shareable flags.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.esturion,
				options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false does not consume the event, so the view's own touch handling
				// still runs after the sound starts.
				if (hearAnimal != 0) {
					// The sound plays at full left and right volume, with priority 0, no loop and
					// normal rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}

		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}

			}

		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close only runs erase(), so finish() returns to whatever screen lies below this
				// one in the task.
				erase();

			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back goes to the selector rather than to the previous animal screen.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
		return;
	}

	protected void onPause() {
		// The ad is paused before super.onPause; the two gc calls only ask the runtime to collect.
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
	 * erase() expects onCreate to have set csp, csp2, bm and voice. The view is cleared after the
	 * bitmap is recycled so that it no longer refers to the bitmap.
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

		// From a button this finishes the activity, and the later onDestroy then runs erase() a
		// second time with the flag set.
		if (!destroying) finish();

	}

	protected void onDestroy() {
		// The ad view is destroyed before super.onDestroy. The flag is set before erase() so that
		// erase() skips finish().
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();

	}
}
