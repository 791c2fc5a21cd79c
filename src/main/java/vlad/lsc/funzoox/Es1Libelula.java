/*
 * Shows an animal page with a large banner ad, where touching the image plays the animal sound and
 * the name button plays the spoken name. The back button leads to the ESHORMIGA action, the
 * forward button to ESMANTIS, and the selector button and back key to ANIMALSELECTORES. Each exit
 * starts its target and then calls erase to free the sound pools and bitmap and to finish. The
 * banner is paused, resumed and destroyed along with the activity.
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

public class Es1Libelula extends Activity {

	ImageView voice;
	ImageView fwd;
	ImageView back;
	ImageView close;
	ImageView bktselect;
	
	Button name;

	Bitmap bm;

	

	/** Ad Mob **/
	private AdView advert;

	/** Sound Pool **/
	
	SoundPool csp;
	/**
	 * Separate one-stream pools keep the name and the animal sound independent of each other.
	 */
	SoundPool csp2;
	
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Becomes true only inside onDestroy, telling erase to skip finish.
	 */
	boolean destroying = false;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_libelula);
		
		// Builds a LARGE_BANNER view and adds it to the layout with id libelula, then switches the
		// field to the layout's adView before loading.
		advert = new AdView(this);
		
		advert.setAdSize(AdSize.LARGE_BANNER);
		
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.libelula);
		
		layout.addView(advert);
		
		advert = (AdView)findViewById(R.id.adView);
		
		// The request carries the child-directed tag.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		
		advert.loadAd(adRequest);
		
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		
		// load gives back a sound ID right away; playback works once the pool has decoded the
		// sample.
		sayName = csp.load(Es1Libelula.this, R.raw.libelula_say, 1);

		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		
		hearAnimal = csp2.load(Es1Libelula.this, R.raw.libelula_snd, 1);

		
		
		/** Selector Button **/
		
		bktselect = (ImageView) findViewById(R.id.bktselect);		
		
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Selector first, then erase, so the new page is started before this one finishes.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
				
			}
		});
		
		/** Forward Button **/
		
		fwd = (ImageView) findViewById(R.id.fwd);		
		
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ESMANTIS");
				startActivity(next);
				erase();					
				
			}
		});
		
		/** Back Button **/
		
		back = (ImageView) findViewById(R.id.back);		
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ESHORMIGA");
				startActivity(prev);
				erase();
				
			}
		});
		
		/** Background Image **/
		
		BitmapFactory.Options options = new BitmapFactory.Options();

		// Settings to lighten the background decode: no dither, purgeable shared pixels, and a
		// 32768-byte work buffer.
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.libelula, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(hearAnimal != 0){
					// Plays once at volume 1, priority 0 and rate 1.
					csp2.play(hearAnimal,1, 1, 0, 0, 1);
				}
				
				// Returning false passes the touch on to the view's own handling.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);		
		name.setClickable(true);	
		
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				
				if(sayName != 0){	
					csp.play(sayName,1, 1, 0, 0, 1);
				}				
				
			}
		});
		
		/** Close Button **/
		
				close = (ImageView) findViewById(R.id.salir);

				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						erase();

					}
				});
		
	}

	

	/** Back to the animal selector **/
	
	@Override
	public void onBackPressed() {
		
		// The back key goes to the selector rather than to the previous page in the task.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
		

	}
	
	@Override
	protected void onPause() {	
		
		// The banner is paused before the superclass pause, and onResume resumes it after the
		// superclass resume.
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
	protected void onStop(){
		 super.onStop();
		 System.gc();
		 Runtime.getRuntime().gc();
    
	  }
	/**
	 * Releases both pools, recycles the bitmap and detaches it, requests a collection, and
	 * finishes unless the destroying flag is set.
	 */
	protected void erase(){
		
		/** Free memory of xml Layout **/		
		
		csp.release();
		csp2.release();
		
		bm.recycle();
		if(bm!=null){
			voice.setImageBitmap(null);			
		}

		System.gc();
		Runtime.getRuntime().gc();

		if (!destroying) finish();	
	}
	@Override
	protected void onDestroy() {			
		
		// The banner is destroyed first, then the superclass is told, and the flag is set before
		// erase releases the rest.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
