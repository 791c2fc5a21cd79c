/*
 * Shows one French animal card with a large banner ad. onCreate loads the spoken name and a shared
 * fish sound into two SoundPools, decodes the picture into bm and wires the buttons. The back
 * button fires action FRESTRELLA, forward fires FRLANGOSTA, and the selector button and Back key
 * fire ANIMALSELECTORFR. Each handler then calls erase, which releases the pools and the bitmap
 * and finishes this activity. onDestroy destroys the ad and sets destroying, so that erase skips
 * finish().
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Fr4Esturion extends Activity {
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
	ImageView close;
	/**
	 * Sound ids from SoundPool.load; 0 means there is nothing to play, so the handlers skip.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	Button name;
	Bitmap bm;
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_esturion);

		// A LARGE_BANNER view is built in code and appended to the root RelativeLayout with id
		// esturion.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.esturion);

		layout.addView(advert);

		// advert now refers to the layout's adView view, and every later ad call goes to that
		// view.
		advert = (AdView) this
				.findViewById(R.id.adView);

		// The request is flagged as child-directed.
		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.build();
		advert.loadAd(adRequest);

		// One stream per pool: playing again stops the earlier stream, and load returns its id
		// before decoding finishes.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.esturion_say_fr, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);

		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
				"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRESTRELLA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.FRLANGOSTA");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];			

		voice = (ImageView) this.findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.esturion, options);
		voice.setImageBitmap(bm);
		// Each MotionEvent plays the sound, so a tap sounds on both down and up; false leaves the
		// event unconsumed.
		voice.setOnTouchListener(new ImageView.OnTouchListener() {
			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent m) {

				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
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

	public void onBackPressed() {
		{
			Intent openAnimal_selector_fr = new Intent(
			"vlad.lsc.ANIMALSELECTORFR");
			startActivity(openAnimal_selector_fr);
			erase();
		}
	}

	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}

	/**
	 * The ad is paused before super.onPause, and resumed after super.onResume below.
	 */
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

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Runs after each navigation start, on close and from onDestroy; it releases both pools,
	 * recycles bm, clears the view and finishes unless destroying is set.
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

		if (!destroying) finish();
	}
}
