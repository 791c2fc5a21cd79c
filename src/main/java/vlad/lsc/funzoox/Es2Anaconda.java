/*
 * Shows the anaconda page: a full-screen picture that plays a sound when touched, a name button
 * that speaks the name, navigation buttons, and a child-directed banner ad. onCreate builds the
 * banner, loads two single-stream sound pools and decodes the bitmap. The ad view follows the
 * activity lifecycle through onPause, onResume and onDestroy. Every exit path calls erase, which
 * releases the pools, recycles the bitmap and, unless onDestroy set destroying, finishes the
 * activity.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Es2Anaconda extends Activity {
	Button name;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	ImageView voice;
	Bitmap bm;
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView close;
   	/**
   	 * The ad view whose pause, resume and destroy calls follow this activity's lifecycle.
   	 */
   	private AdView advert;	
   	/**
   	 * Set in onDestroy so erase does not call finish while the activity is already being
   	 * destroyed.
   	 */
   	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_anaconda);
		
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		// An ad banner of LARGE_BANNER size is created in code and added as a child of the page's
		// root RelativeLayout.
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.anaconda); 
		layout.addView(advert); 
		// Reassigns advert to the layout view with id adView, so loadAd and the lifecycle calls
		// below act on that view, not on the one just added.
		advert = (AdView)findViewById(R.id.adView);
        // tagForChildDirectedTreatment(true) marks the ad request as child-directed.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);	
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		// load returns a sound ID; the listeners play only when that ID is nonzero.
		sayName = csp.load(this, R.raw.anaconda_say, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		hearAnimal = csp2.load(this, R.raw.boa_snd, 1); 
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESBOA");
				startActivity(next);
				// Frees this page's sounds and bitmap and finishes it once the next page is
				// requested.
				erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESALIGATOR");
				startActivity(prev);
				erase();
			}
		});
		
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Options for decoding the bitmap: no dithering, purgeable shared input, and a 32768-byte
		// (32 * 1024) temporary buffer.
		options.inTempStorage = new byte[32 * 1024]; 
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.anaconda, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Fires on every MotionEvent, including down, move and up, and returns false so
				// the touch is not consumed.
				if (hearAnimal != 0) 
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plays with volume 1 on both channels, priority 0, no loop and rate 1.
				if (sayName != 0)
				csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();			
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back leads to the selector instead of the previous page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	@Override
	protected void onPause() {
		// The ad is paused before super.onPause runs.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad resumes only after super.onResume has run.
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
		// Calling finish is skipped when destroying is true, because onDestroy has already been
		// reached.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		// The ad view is destroyed before super.onDestroy, and only then does erase release the
		// sounds and the bitmap.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
