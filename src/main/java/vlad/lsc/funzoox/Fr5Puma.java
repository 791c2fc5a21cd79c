/*
 * Shows one animal page with a banner ad. Touching the picture plays the animal's sound, and the
 * name button speaks its name. Other buttons lead to the neighbouring pages, the animal selector,
 * or close the page. onCreate sets up the ad, two sound pools and the bitmap bm. The ad follows
 * the activity lifecycle through onPause, onResume and onDestroy. erase frees the pools and bitmap
 * on every exit and finishes the page unless destroying is set.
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

public class Fr5Puma extends Activity {
	
	ImageView voice;
	ImageView back;
	ImageView bktselect;
	ImageView fwd;
	SoundPool csp;
	SoundPool csp2;
	Button name;
	ImageView close;
	
	/**
	 * Ids from SoundPool.load. A zero id blocks the matching play call.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm = null;
	
	private AdView advert;
	boolean destroying = false;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_5_puma);
		
		
		// A new AdView of the large banner size is built in code and appended to the
		// RelativeLayout with id puma.
		advert = new AdView (this);
		advert.setAdSize(AdSize.LARGE_BANNER);
    	advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    	RelativeLayout layout = (RelativeLayout) findViewById(R.id.puma);
  		layout.addView(advert);
    	
    	// advert is reassigned to the layout's own view with id adView. From here on, loadAd,
    	// pause, resume and destroy act on that view, and the view added above only stays in the
    	// layout.
    	advert = (AdView)findViewById(R.id.adView);
    	
        // The request is flagged for child-directed treatment before it is built.
        AdRequest adRequest = new AdRequest.Builder()
        	.tagForChildDirectedTreatment(true)
        	.build();
        advert.loadAd(adRequest); 
		
		
		// Two one-stream pools let the name and the animal sound play at once, with each pool
		// playing at most one sound at a time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this,R.raw.puma_say_fr,1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this,R.raw.puma_snd,1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The target screen is started first. erase then releases this page's resources
				// and finishes it.
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});
		
		
		back =(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRPESPIN");
				startActivity(prev);
				erase();
			}
		});
		
		fwd =(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.FRRINO");
				startActivity(next);
				erase();
			}
		});
		

		BitmapFactory.Options options = new BitmapFactory.Options();
	       options.inDither = false;             //Disable Dithering mode
	       options.inPurgeable = true;           //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	       options.inInputShareable = true;      //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	       // A 32 * 1024 = 32768 byte scratch buffer for the decoder.
	       options.inTempStorage = new byte[32 * 1024]; 
	       
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.puma,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Plays on every touch event, moves included, at full volume, priority 0, no loop
				// and normal rate. Returning false leaves the event to the view's normal handling.
				if(hearAnimal != 0) csp2.play(hearAnimal,1,1,0,0,1);
				return false;
			}
		});
		
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(sayName != 0) csp.play(sayName,1,1,0,0,1);
			}
		});
		
		close =(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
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
	
	
	/**
	 * The ad is paused before the activity's own pause and resumed after its resume, so it runs
	 * only while the page is in front. The gc calls are requests the runtime may ignore.
	 */
	@Override
	 protected void onPause() {
	  advert.pause();
	  super.onPause();
	 
	  System.gc();
	  Runtime.getRuntime().gc();
	 }

	/**
	 * Resumes the ad paused in onPause, after the superclass has resumed.
	 */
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
	 * Teardown shared by all exits: releases both pools, recycles bm, clears the picture view, and
	 * finishes unless called from onDestroy. The ad is handled separately in onDestroy, not here.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null)
	      {
			voice.setImageBitmap(null);
	      }
		System.gc();
		Runtime.getRuntime().gc();
		// finish is skipped during onDestroy, since the activity is already ending.
		if (!destroying) finish();
	}
    @Override
    protected void onDestroy() {
    	// The ad view is destroyed before the superclass teardown and before erase runs.
    	advert.destroy();
    	super.onDestroy();
    	// Set before erase so erase does not call finish.
    	destroying = true;
    	erase();
    	
    }
}
