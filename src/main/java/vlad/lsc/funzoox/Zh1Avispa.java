/*
 * Shows one animal picture with a banner ad: pressing the name button plays a recorded name clip,
 * and touching the picture plays an animal sound. onCreate sets up the ad, two single-stream
 * SoundPools, the decoded bitmap and every listener. Each navigation control starts another screen
 * by its intent action and then calls erase(). erase() releases both pools, recycles the bitmap
 * and finishes. onDestroy calls erase() again with destroying set, so finish() is skipped that
 * time.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Zh1Avispa extends Activity{
	ImageView bktselect, fwd, back, voice, close;
	SoundPool csp, csp2;
	Button name;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	private AdView advert;
	/**
	 * Set only in onDestroy, so the erase() call made there does not call finish() on an activity
	 * already being destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)  { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_1_avispa); 

		/* AdMob advert code */
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.avispa);
		layout.addView(advert);
		// After the new view is added, the field is pointed at the layout's own view with id
		// adView; that is the view loaded below and paused, resumed and destroyed by the lifecycle
		// methods.
		advert = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.build();
		advert.loadAd(adRequest);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load() returns a nonzero sound ID on success and 0 on failure, so both listeners skip
		// play() while their ID is 0.
		sayName = csp.load(this, R.raw.avispa_say_zh, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);

		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHCHINCHE");
				startActivity(next);
				erase();
			}
		});

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHARANALOBO");
				startActivity(prev);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.avispa, options);	
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new ImageView.OnTouchListener() { 

			@Override 
			public boolean onTouch(View v, MotionEvent event) {  
				if(hearAnimal != 0) {
					// The arguments are volume 1 on both channels, priority 0, no looping and
					// normal rate; every touch event delivered here replays the sound, not only
					// the first press.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// False leaves the event unconsumed, so the view's own touch handling still runs.
				return false; 
			} 
		});

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});

		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener( new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}
	
	/**
	 * super is not called, so the default back handling never runs; the selector screen is opened
	 * and this one is torn down.
	 */
	@Override
	public void onBackPressed()
	{
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
		return;
	}
 
	@Override
	protected void onPause() {
		// The ad is paused before super.onPause(), and onResume resumes it only after
		// super.onResume().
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
	protected void onStop() 
	{
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	protected void erase() 
	{
		csp.release();
		csp2.release();
		// The bitmap is recycled while the view still references it, so the next step detaches it
		// from the view.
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
		// The ad is destroyed first; erase() then runs with destroying true, so only resources are
		// freed and finish() is not called.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
