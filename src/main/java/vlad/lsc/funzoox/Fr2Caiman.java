/*
 * Shows the French caiman card: a children-tagged banner ad, a picture that plays the caiman sound
 * on touch, a name button with the spoken French name, and arrows to the boa and chameleon cards.
 * onCreate creates the ad and sounds, decodes the picture into a field, and wires the buttons. The
 * bucket, arrow, close and back actions all call erase(), and the ad view's pause, resume and
 * destroy follow the activity lifecycle.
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

public class Fr2Caiman extends Activity {
	/**
	 * Ends up holding the adView found in the layout, not the AdView created first in onCreate.
	 */
	private AdView advert;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	ImageView voice;
	Button name;
	ImageView bktselect,fwd, back, close ;
	Bitmap bm;
	/**
	 * Tells erase() whether it is running from onDestroy, where finish() must not be called again.
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.fr_2_caiman);
		
		advert= new AdView(this);		 
	    advert.setAdSize(AdSize.LARGE_BANNER);
	    //ID of AdMob
	    advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
	    // adds the AdView to the layout
	    RelativeLayout layout = (RelativeLayout) findViewById(R.id.caiman);
	    // The new banner is added as a child of the caiman RelativeLayout.
	    layout.addView(advert);
	    
	    
	
	    advert = (AdView) findViewById(R.id.adView);
	    //AdMob request tagged as directed to children
	    AdRequest adRequest = new AdRequest.Builder()
	    .tagForChildDirectedTreatment(true)
	    .build();
	    // The request is built with the child-directed flag set to true.
	    advert.loadAd(adRequest);
	    
				
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, vlad.lsc.funzoox.R.raw.cayman_say_fr,1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// Separate pools keep the name and the animal sound independent; each pool plays one
		// stream at a time.
		hearAnimal = csp2.load(this, vlad.lsc.funzoox.R.raw.cayman_snd,1);
			
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
 			
			@Override
			public void onClick(View v) {
				//Move to French category
 					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					erase();
 			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
 					Intent next = new Intent("vlad.lsc.FRCAMALEON");
					startActivity(next);
					// For example, a forward tap starts the chameleon screen and then erase()
					// finishes this one, so back does not return here.
					erase();
 			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
 					Intent prev = new Intent("vlad.lsc.FRBOA");
					startActivity(prev);
					erase();
 			}
		});
		
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice=(ImageView)findViewById(vlad.lsc.funzoox.R.id.bkground);
		// The decoded bitmap is kept in bm so erase() can recycle it later.
		bm = BitmapFactory.decodeResource(getResources(), vlad.lsc.funzoox.R.drawable.cayman,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0)
				{
					csp2.play(hearAnimal,1,1,0,0,1);
				}
					// Not consuming the event lets the touch continue through normal view
					// handling.
					return false;
			}
		});
		
		name=(Button)findViewById(vlad.lsc.funzoox.R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
 				if(sayName!=0)
				{
					csp.play(sayName,1,1,0,0,1);
				}
			}
		});
		 		 
		close=(ImageView)findViewById(vlad.lsc.funzoox.R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
 				erase();
 			}
		});		
		
	}
	@Override
	public void onBackPressed() {
							//Move to French category
					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					erase();
	}
	
	@Override
	protected void onPause() {
		advert.pause();
		super.onPause();
		System.gc();
	    Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumed after super.onResume, which mirrors onPause, where the ad pauses before super.
		advert.resume();
	}
 	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	    Runtime.getRuntime().gc();
	}
	
	/**
	 * Shared teardown: releases the sound pools, recycles the bitmap, clears the image view and
	 * asks the VM to collect.
	 */
	protected void erase(){    
        csp.release();
		csp2.release();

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
		
		// The ad view is destroyed before super.onDestroy; erase() then runs with destroying set.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}	
}
