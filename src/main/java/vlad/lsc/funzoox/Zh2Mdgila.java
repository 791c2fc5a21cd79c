/*
 * Shows one animal picture that plays a shared reptile sound when touched, and a name button that
 * plays the spoken name, each from its own single-stream SoundPool. A large banner is built and
 * added to the root layout. The advert field is then reassigned to the layout's adView, which is
 * loaded and paused, resumed and destroyed alongside the activity. Navigation images and the back
 * key start another activity by action string, then call erase() to release the pools, recycle the
 * bitmap and finish. onDestroy sets destroying so erase() skips finish() there.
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

public class Zh2Mdgila extends Activity{

	private AdView advert;

	
	ImageView voice;
	
	Bitmap bm;
	
	SoundPool csp;
	SoundPool csp2;
	
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView close;
	
	Button name;
	/**
	 * Sample IDs from load(). Zero means no sample is assigned, and the handlers then do nothing.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Guards finish() in erase() during onDestroy.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_mdgila);

		// Banner created in code and attached to the root layout.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.mdgila);
		layout.addView(advert);

		// The field now points at the layout's adView, and every later ad call uses that view.
		advert = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();
		advert.loadAd(adRequest);

		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.gila_say_zh, 1);
		
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);
		
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);            
		// Opens the next screen by action string before erase() finishes this one.
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHPITON");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);            
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHLAGARTO");
				startActivity(prev);
				erase();
			}
		});
		
		// Dithering off, purgeable input-shareable pixels, and a 32768-byte (32 * 1024) decoding
		// buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gila, options);
		voice.setImageBitmap(bm);
		// Called for down, move and up events alike. Returning false leaves the event unconsumed.
		voice.setOnTouchListener(new OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
				{
					// Play once at full left and right volume, priority 0, normal speed.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{	
				if(sayName != 0)
				{
					csp.play(sayName, 1, 1, 0, 0, 1);
				}					
			}			
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});		
		
	}
	
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	
	@Override
	protected void onPause() {	
		// Pauses the banner before the superclass pause. onResume resumes it.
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
	
	/**
	 * Shared exit path for navigation, close, back and onDestroy. It releases both pools and
	 * recycles the bitmap.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			{
				voice.setImageBitmap(null);
			}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
	    // The banner is destroyed first, then teardown runs with destroying set.
	    advert.destroy();
	    super.onDestroy();
	    destroying = true;
	    erase();
	}

}
