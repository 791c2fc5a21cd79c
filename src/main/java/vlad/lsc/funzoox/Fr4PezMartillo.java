/*
 * Shows one picture screen from a French-language sequence, with a large banner ad requested for
 * child-directed treatment. A button plays a spoken name, and touching the image plays a second
 * sound. The back, forward and selector views start other activities by intent action string and
 * then call erase(), which releases both sound pools, recycles the bitmap and finishes. The ad
 * view follows the activity lifecycle: it is paused in onPause, resumed in onResume and destroyed
 * in onDestroy, before erase() runs with the destroying flag set.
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

public class Fr4PezMartillo extends Activity  {
	Bitmap bm;
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView bktselect;
	Button name;
	SoundPool csp;
	SoundPool csp2;
    private AdView advert;
	

	/**
	 * Both stay 0 until load() assigns an ID, and the handlers skip playback on 0.
	 */
	int sayName =0;
	int hearAnimal = 0;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.fr_4_pmartillo);
		
		// The new banner is sized and given its unit ID in code, then appended to the layout whose
		// id is martillo.
		advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.martillo);  
		
		layout.addView(advert);	
		
		// The field is then pointed at the view with id adView from the inflated layout, so that
		// view is the one that gets the request below and the pause, resume and destroy calls.
		advert = (AdView) findViewById(R.id.adView);
	
		// Search for ads appropriate for children only
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    advert.loadAd(adRequest);
		
		// One stream per pool, so replaying a sound stops the earlier play in the same pool, while
		// the name and the effect can overlap.
		csp = new SoundPool (1,AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.tibmartillo_say_fr,1);
		
		csp2 = new SoundPool (1,AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd,1);
		
		bktselect =	(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});
		
		back =	(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow starts the previous screen by action string, then erase()
				// finishes this one.
				Intent prev = new Intent("vlad.lsc.FRPMARIP");
				startActivity(prev);
				erase();
			}
		});
		
		fwd =	(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRPOSCAR");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inDither = false;
		 options.inPurgeable = true;
		 options.inInputShareable = true;
		 // 32 * 1024 = 32768 bytes of decode scratch space.
		 options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		
		 bm =BitmapFactory.decodeResource(getResources(), R.drawable.tibmartillo, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Fires on every touch event and returns false, so the event is not consumed.
				if (hearAnimal != 0)
				csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0)
				csp.play(sayName,1,1,0,0,1);
			}
		});
		
		close =	(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	
}    
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		erase();
	}
	@Override
	protected void onPause() {
		// The ad is paused before the activity itself pauses, and onResume resumes it after the
		// activity resumes.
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
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
		{
			voice.setImageBitmap (null);
		}
		
		System.gc();
		Runtime.getRuntime().gc();
		// onDestroy sets destroying first, so finish() is not called on an activity that is
		// already being destroyed.
		if (!destroying) finish();
	}
	@Override
    protected void onDestroy() {
	    // The ad view is destroyed before the sound pools and bitmap are released in erase().
	    advert.destroy();
	    super.onDestroy();
	    destroying = true;
	    erase();
    }
}
