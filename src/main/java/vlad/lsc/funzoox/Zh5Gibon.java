/*
 * Shows one animal screen. Touching the decoded picture plays the animal's sound, and the name
 * button plays the spoken name, each from its own SoundPool. A large banner ad sits in the layout.
 * The selector, back and forward buttons and the system back key each start another screen by
 * intent action and then call erase(); the exit button calls erase() alone. erase() frees the
 * sounds and the picture and finishes the activity. onDestroy sets destroying before it reuses
 * erase(), so finish() is skipped there.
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

public class Zh5Gibon extends Activity {
	/**
	 * voice is the picture view that plays the animal sound on touch; the other image views are
	 * the navigation and exit buttons wired in onCreate.
	 */
	ImageView voice, back, fwd, close, bktselect;
	Button name;
	/**
	 * Each pool allows one stream, and a new play in the same pool stops the one already playing,
	 * so two pools let the name and the animal sound overlap.
	 */
	SoundPool csp, csp2; 
	/**
	 * Sound IDs from load(); while either stays 0, its play handler does nothing.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm = null;
	private AdView advert;
	/**
	 * Set only by onDestroy, just before it calls erase(), so erase() does not call finish() on an
	 * activity already being destroyed.
	 */
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zh_5_gibon);
		
		advert = new AdView(this);					//instantiate adMob
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		// The banner is added to the root RelativeLayout with default layout params and no rules,
		// so it takes the layout's top-left position.
		RelativeLayout xml = (RelativeLayout)findViewById(R.id.gibon);
		xml.addView(advert);
		// From here on, advert refers to the layout view with id adView, and that view gets loadAd
		// and the pause, resume and destroy calls.
		advert = (AdView)findViewById (R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true) //to make sure it is AGE Restricted (COPPA)
			.build();
		advert.loadAd(adRequest);
		
		// Arguments: at most one stream, the music audio stream, and a quality of 0, which has no
		// effect; load() decodes asynchronously, so a tap made before loading ends may stay
		// silent.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		//say name
		sayName = csp.load(this, R.raw.gibon_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		//animal sound
		hearAnimal = csp2.load(this, R.raw.gibon_snd, 1);
		
		
		bktselect = (ImageView) findViewById(R.id.bktselect);	//button to open the animal selector
		// Each navigation handler starts the target first and then calls erase(), which finishes
		// this screen so it does not stay under the new one.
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
				Intent prev = new Intent("vlad.lsc.ZHGATO");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);	//button to go fwd		
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHGLOTON");
				startActivity(next);
				erase();
			}
		});
		
		
		// inPurgeable and inInputShareable let older Android versions drop and re-decode the
		// pixels under memory pressure; from API 21 on they are ignored.
		BitmapFactory.Options aniOptions = new BitmapFactory.Options();	//use optimize for large images
		aniOptions.inDither = false;
		aniOptions.inPurgeable = true;
		aniOptions.inInputShareable = true;
		// 32*1024 = 32768 bytes.
		aniOptions.inTempStorage = new byte[32*1024];	//temporary decoding buffer
		
		voice = (ImageView) findViewById(R.id.bkground);	//touch the picture to hear the animal
		// The bitmap is held in bm so that erase() can recycle it.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gibon, aniOptions);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			if(hearAnimal != 0)	{
		  		  // Full left and right volume, priority 0, loop 0 so it plays once, rate 1 for
		  		  // normal speed.
		  		  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		  	  		}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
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
			// Exit starts no other screen; erase() just finishes this one.
			close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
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
			// The ad is paused before super.onPause() and resumed after super.onResume().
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
	 * Releases both sound pools, recycles the picture, clears it from the view, requests a
	 * collection, and finishes the activity unless onDestroy is the caller.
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
		  	// The ad view is destroyed first, and destroying is set before erase() so that erase()
		  	// frees resources without calling finish().
		  	advert.destroy();
		  	super.onDestroy();
		  	destroying = true;
		  	erase();
		  }
		  	
	}//end for class
