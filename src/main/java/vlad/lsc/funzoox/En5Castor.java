/*
 * Picture screen that also shows a banner ad. Touching the image and pressing the name button each
 * play a clip from their own one-stream SoundPool. Three image buttons start the ENCAPIBARA
 * action, the ENCEBRA action or the selector, then call erase to free sounds and bitmap and
 * finish. The ad view is paused, resumed and destroyed alongside the activity, and its destroy
 * runs before erase in onDestroy.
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

public class En5Castor extends Activity {
	/**
	 * Sound ID from csp.load, or 0 on a failed load, in which case the name button is silent.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm = null; // estable en memoria la imagen
	ImageView bktselect, back, fwd, close, voice;
	Button name; // estable el icono de reproducir, que también muestra el nombre traducido
	// Responsable de reproducir el sonido del nombre
	private AdView advert;
	/**
	 * True only inside onDestroy, so erase skips finish there.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_castor);
		advert = new AdView(this);
		// Standard large banner size, 320 by 100 dp.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Look for RelativeLayout identifier and add created advertising
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.castor);
		// Adds the banner created above to the root RelativeLayout.
		layout.addView(advert);
		// From here advert refers to the layout's R.id.adView view, not the one just added.
		// loadAd, pause, resume and destroy all act on this view.
		advert = (AdView) findViewById(R.id.adView);
		// Requests child-directed treatment for this ad request.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		// Start loading the ad
		advert.loadAd(adRequest);
		
		// Single-stream pool: replaying the name clip stops the one still sounding.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0); // recoge el sonido
		sayName = csp.load(this, R.raw.castor_say_en, 1); 

		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0); // recoge el sonido
		hearAnimal = csp2.load(this, R.raw.castor_snd, 1); 

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the previous screen, then erase finishes this one so it leaves the back
				// stack.
				Intent prev = new Intent ("vlad.lsc.ENCAPIBARA");
				startActivity(prev);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent ("vlad.lsc.ENCEBRA");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// On older Android versions this lets the decoded pixels be purged and decoded again from
		// the kept input. Newer versions ignore it.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 = 32768-byte temporary decode buffer.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.castor, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0){
					// Full volume on both sides, priority 0, no loop, rate 1. The handler returns
					// false, so the touch is not consumed.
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
				if (sayName != 0){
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
		Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	protected void onPause(){
		// The ad is paused before the activity's own pause, and onResume below resumes it after
		// the activity's.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
	protected void onResume(){
		super.onResume();
		advert.resume();
	}
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases the pools, recycles the bitmap and detaches it from the view. It finishes unless
	 * called from onDestroy, and a handler's call is followed by a second call from onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	protected void onDestroy(){
		// The ad view is torn down before the superclass and before erase releases the sounds and
		// bitmap.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
