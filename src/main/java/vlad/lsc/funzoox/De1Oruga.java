/*
 * Shows the caterpillar page in the German animal chain, with a large banner ad at the top of its
 * layout. Touching the picture plays the insect sound, the name button plays the spoken name, and
 * the arrows open the mosquito page (back) or the moth page (forward). The banner is paused,
 * resumed and destroyed in step with the activity lifecycle. Every exit goes through erase, which
 * frees the sounds and the bitmap and then finishes the page unless onDestroy is already running.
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

public class De1Oruga extends Activity {
	ImageView bktselect, fwd, back, voice, close;
	Button name;
	SoundPool csp, csp2;
	Bitmap bm;
	int sayName = 0, hearAnimal = 0;
	/**
	 * Holds the ad view that loadAd, pause, resume and destroy act on.
	 */
	private AdView advert; // for advert
	/**
	 * Becomes true only in onDestroy; erase reads it to decide whether to call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_1_oruga);  
		
		// A new banner view sized LARGE_BANNER is created here and added to the layout with id
		// oruga.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); // admob.com 
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.oruga);
		layout.addView(advert);
		// The field is then replaced by the view with id adView from the inflated layout. loadAd
		// and the lifecycle calls below act on that view, not on the one created above.
		advert = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		// Separate one-stream pools let the spoken name and the insect sound overlap instead of
		// cutting each other off.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.oruga_say_de, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The shared insect sound file is used here, not a sound of this animal's own.
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				// Finishing after starting the next page keeps only one animal page in the back
				// stack.
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEPOLILLA");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEMOSQUITO");
				startActivity(prev);
				erase();
			}
		});
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false; // Disable Dithering mode
		options.inPurgeable = true; // Tell to gc that whether it needs free
									// memory, the Bitmap can be cleared
		options.inInputShareable = true; // Which kind of reference will be used
											// to recover the Bitmap data after
											// being clear, when it will be used
											// in the future
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.oruga, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Plays once at full volume on both sides and at normal rate; the 0 check
					// skips playback if no sound ID was set.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Not consuming the event lets the image view process the touch as usual.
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
		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume, so it runs only
		// while the page is in the foreground.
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
		// finish is skipped when the call comes from onDestroy.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the base class tears the activity down.
		advert.destroy();
		super.onDestroy();
		// The flag is set before erase so that erase does not call finish during destruction.
		destroying = true;
		erase();
	}
}
