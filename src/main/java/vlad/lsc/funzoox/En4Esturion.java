/*
 * Shows one animal card: a full-screen picture that plays a fish sound when touched, a name button
 * that plays the spoken name, and an ad banner. onCreate loads two sound pools, decodes the
 * picture into bm and wires the buttons. Back, forward and the selector button each start another
 * activity by its action string, then call erase, which frees the pools and bitmap and finishes
 * this activity. The ad view follows the lifecycle in onPause, onResume and onDestroy.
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

public class En4Esturion extends Activity {
	
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
	SoundPool csp, csp2;
	/**
	 * These are the ids returned by SoundPool.load. They stay 0 until load returns, and the click
	 * and touch handlers play nothing while they are 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	ImageView close;
	private AdView advert;
	Bitmap bm;
	/**
	 * Only onDestroy sets this flag, so that erase does not call finish() while the activity is
	 * already being destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_4_esturion);
		advert = new AdView(this);
		 advert.setAdSize(AdSize.LARGE_BANNER);
		 // Put in your ad unit id here
		 advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		 RelativeLayout layout = (RelativeLayout) findViewById(R.id.esturion);
		 layout.addView(advert);
		 // advert now refers to the layout's adView, so the request below and the pause, resume
		 // and destroy calls all go to that view.
		 advert = (AdView) findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder()
		 .tagForChildDirectedTreatment(true).build();
		 advert.loadAd(adRequest);
		// Each pool allows at most one stream on the music stream. Keeping two pools lets the name
		// and the animal sound each play in their own pool.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.esturion_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent(
						"vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// erase runs after startActivity, so the next screen is already launched when this
				// one finishes.
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENESTRELLA");
				startActivity(prev);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENLANGOSTA");
				startActivity(next);
				erase();
			}

		});
		// Options used when decoding the image
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Don't try to dither the decoding
		options.inDither = false;

		// We want to purge this information when the decode is finished, to
		// prevent using extra memory
		options.inPurgeable = true;
		options.inInputShareable = true;

		// Use a temp buffer for the decoder to use.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.esturion, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the touch unconsumed, and every touch event that reaches
				// this handler replays the sound.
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
				erase();
			}

		});

	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key always opens the selector and closes this card
		// instead of simply popping the stack.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();

	}

	@Override
	protected void onPause() {
		// The ad is paused before the activity's own pause. onResume resumes it only after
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
		// The flag must be set before erase runs; otherwise erase would call finish() from inside
		// onDestroy.
		destroying = true;
		erase();
	}

}
