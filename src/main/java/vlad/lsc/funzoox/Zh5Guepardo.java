/*
 * Shows one animal screen without ads. Touching the picture plays the animal sound, and the name
 * button plays the spoken name, each through its own SoundPool. Back, forward and selector buttons
 * and the system back key start another screen by intent action and then call erase(). erase()
 * releases both pools, recycles the bitmap and finishes the activity. onDestroy sets destroying
 * before it calls erase(), so finish() is skipped there.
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

public class Zh5Guepardo extends Activity {
	/**
	 * voice is the touch-to-hear picture; the rest are navigation and exit buttons.
	 */
	ImageView voice, back, fwd, close, bktselect;
	Button name;
	/**
	 * One stream per pool, so separate pools keep the name and the animal sound from cutting each
	 * other off.
	 */
	SoundPool csp, csp2;
	int sayName=0;
	/**
	 * 0 until load() returns an ID; play() is skipped while the ID is 0.
	 */
	int hearAnimal=0;
	Bitmap bm = null;
	/**
	 * Set only by onDestroy, before erase(), so erase() skips finish().
	 */
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zh_5_guepardo);
		
		// At most one stream, music stream, quality 0 (no effect); load() is asynchronous, so the
		// first taps may be silent.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		//say name
		sayName = csp.load(this, R.raw.guepardo_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		//animal sound
		hearAnimal = csp2.load(this, R.raw.guepardo_snd, 1);
		
		
		bktselect = (ImageView) findViewById(R.id.bktselect);	//button to open the animal selector
		// Each handler starts its target screen, then erase() finishes this one.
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
				Intent prev = new Intent("vlad.lsc.ZHGORILA");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);	//button to go fwd		
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHHIENA");
				startActivity(next);
				erase();
			}
		});
		
		
		// Purgeable and shareable work only before API 21; inTempStorage is a 32768-byte scratch
		// buffer for decoding.
		BitmapFactory.Options aniOptions = new BitmapFactory.Options();	//use optimize for large images
		aniOptions.inDither = false;
		aniOptions.inPurgeable = true;
		aniOptions.inInputShareable = true;
		aniOptions.inTempStorage = new byte[32*1024];	//temporary decoding buffer
		
		voice = (ImageView) findViewById(R.id.bkground);	//touch the picture to hear the animal
		// bm holds the bitmap for erase() to recycle.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.guepardo, aniOptions);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			if(hearAnimal != 0)	{
		  		  // Volume 1 left and right, priority 0, loop 0 (once), rate 1.
		  		  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		  	  		}
				// false leaves the event for the view's own handling.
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
			// Exit opens nothing; erase() finishes the activity.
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
			// With no ad on this screen, onPause only requests a collection.
			super.onPause();
			System.gc();  //suggest garbage collector
			Runtime.getRuntime().gc();
		}
		  
	@Override
	protected void onStop() {		  
			super.onStop();
			System.gc();  //suggest garbage collector
			Runtime.getRuntime().gc();
		}
		
	/**
	 * Releases both pools, recycles the bitmap, clears the picture view, requests a collection,
	 * and calls finish() unless destroying is set.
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
		  	// destroying is set before erase() so that erase() frees resources without calling
		  	// finish().
		  	super.onDestroy();
		  	destroying = true;
		  	erase();
		  }
		  	
	}//end for class
