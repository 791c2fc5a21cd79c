/*
 * Shows one animal screen. Touching the picture plays the animal sound, and the name button plays
 * the spoken name, each from its own SoundPool. A large banner ad is added to the layout. The
 * selector, back and forward buttons and the back key each start a screen by intent action and
 * then call erase(), which releases the sounds and bitmap and finishes. onDestroy destroys the ad,
 * sets destroying, and reuses erase() without finish().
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

public class Zh5Gloton extends Activity {
	/**
	 * voice is the touchable picture; the rest are navigation and exit buttons.
	 */
	ImageView voice, back, fwd, close, bktselect;
	Button name;
	/**
	 * With a one-stream limit per pool, replaying the same pool cuts off its current sound, so the
	 * name (csp) and the animal sound (csp2) get separate pools and can overlap.
	 */
	SoundPool csp, csp2; 
	int sayName=0;
	/**
	 * Stays 0 until load() returns an ID, and the handlers skip play() while it is 0.
	 */
	int hearAnimal=0;
	Bitmap bm = null;
	private AdView advert;
	/**
	 * True only once onDestroy runs; it stops erase() from calling finish() during destruction.
	 */
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zh_5_gloton);
		
		advert = new AdView(this);					//instantiate adMob
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		// The root RelativeLayout of the layout gets the new banner as a child with default
		// params.
		RelativeLayout xml = (RelativeLayout)findViewById(R.id.gloton);
		xml.addView(advert);
		// advert now points at the view with id adView inside the layout, and the later load,
		// pause, resume and destroy calls go to that view.
		advert = (AdView)findViewById (R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true) //to make sure it is AGE Restricted (COPPA)
			.build();
		advert.loadAd(adRequest);
		
		// One stream at most on the music stream; quality 0 has no effect. Loading is
		// asynchronous, so early taps may play nothing.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		//say name
		sayName = csp.load(this, R.raw.gloton_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		//animal sound
		hearAnimal = csp2.load(this, R.raw.gloton_snd, 1);
		
		
		bktselect = (ImageView) findViewById(R.id.bktselect);	//button to open the animal selector
		// Starting the target before erase() means the new screen is launched while this one is
		// still alive; erase() then finishes this screen.
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);	//button to go back
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHGIBON");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);	//button to go fwd		
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHGNU");
				startActivity(next);
				erase();
			}
		});
		
		
		BitmapFactory.Options aniOptions = new BitmapFactory.Options();	//use optimize for large images
		// inPurgeable and inInputShareable only matter before API 21; inTempStorage gives the
		// decoder a 32768-byte scratch buffer.
		aniOptions.inDither = false;
		aniOptions.inPurgeable = true;
		aniOptions.inInputShareable = true;
		aniOptions.inTempStorage = new byte[32*1024];	//temporary decoding buffer
		
		voice = (ImageView) findViewById(R.id.bkground);	//touch the picture to hear the animal
		// The bitmap is kept in bm for erase() to recycle.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gloton, aniOptions);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			if(hearAnimal != 0)	{
		  		  // Volumes 1 and 1, priority 0, no loop, normal rate.
		  		  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		  	  		}
				// Returning false lets the view's own touch handling still run.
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
		  
		//close app	
			close = (ImageView) findViewById(R.id.salir);	//button "EXIT"			
			close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The exit path only finishes through erase(), with no new screen started.
					erase();
					
				}
			}); 
			
	}//end onCreate
	
	@Override
	public void onBackPressed() {
		
		  Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		  startActivity(openAnimal_selector_zh);
		  erase();
		  return;

		 }
	
	@Override
	protected void onPause() {
			// The ad is paused before the superclass pause, and resumed after the superclass
			// resume.
			advert.pause();
			super.onPause();
			System.gc();  //suggest garbage collector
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
			System.gc();  //suggest garbage collector
			Runtime.getRuntime().gc();
		}
		
	/**
	 * Release order: both pools, then the bitmap, then the view's image; then a collection request
	 * and, unless destroying, finish().
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();			  
		if (bm!=null)
		{
			voice.setImageBitmap(null);
		}
	   	System.gc();  //suggest garbage collector
	   	Runtime.getRuntime().gc();
		if (!destroying) finish();
		}
		
	@Override
	protected void onDestroy() {
		  	// The ad is destroyed before super.onDestroy(); destroying is set before erase() so
		  	// that erase() skips finish().
		  	advert.destroy();
		  	super.onDestroy();
		  	destroying = true;
		  	erase();
		  }
		  	
	}//end for class
