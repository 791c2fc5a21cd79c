/*
 * Shows one animal page: a decoded picture fills the background view, a button plays the spoken
 * name from one SoundPool, and touching the picture plays the animal's sound from a second pool.
 * Three image buttons and the back key start another page through an implicit intent action, then
 * call erase(). erase() releases both pools, recycles the bitmap and finishes. A large banner ad
 * is loaded at creation and paused, resumed and destroyed along with the activity.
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

public class Ro2Piton extends Activity{

	ImageView bktselect, fwd, back, voice, close;
	Bitmap bm;
	int hearAnimal = 0;
	SoundPool csp, csp2;
	int sayName = 0;
	Button name;
	private AdView advert;
	/**
	 * Set only in onDestroy, so that erase() does not call finish() on an activity that is already
	 * ending.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_piton);
		
		/* Create the adView advert. */
		advert = new AdView(this);
		/* Set the banner size. */
		advert.setAdSize(AdSize.LARGE_BANNER);
		/* Set the AdUnitId for the banner. */
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.piton);
		/* Add the adView to the layout. */
		layout.addView(advert);
		// From here advert refers to the layout's adView, so loadAd, pause, resume and destroy
		// below act on that view.
		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
	
		// Each pool allows one stream, so a new play on a pool may cut off its clip still
		// sounding; name and animal sound use separate pools and can overlap.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		// load returns the sound ID later passed to play; the listeners skip play while an ID is
		// 0.
		sayName = csp.load(this, R.raw.piton_say_ro, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.boa_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				// The target page is started first, then erase() frees this page's sounds and
				// bitmap and finishes it.
				erase();
			}
		});
			
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.RORANA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROMDGILA");
				startActivity(prev);
				erase();
			}
		});	
	
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true; 
	    options.inInputShareable = true; 
	    // A 32 * 1024 = 32768 byte scratch buffer for decoding; purgeable, input-shareable pixels
	    // let the system reclaim the bitmap's memory.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.piton, options);
				voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal !=0) {
					// Both channels at volume 1, priority 0, loop 0 (play once), rate 1 (normal
					// speed).
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the event to the view's own handling.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName!=0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();   	
			}
		});
	
	
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro); 
		this.erase();
		
	}
	@Override
	protected void onPause() {
		// The ad is paused before the activity itself pauses.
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
 	
 	protected void erase() {
 		csp.release();
 		csp2.release();
 		bm.recycle();
 		if (bm != null){
 			voice.setImageBitmap(null);
 		}
 		System.gc();
 		Runtime.getRuntime().gc();
 		// Skipped when reached from onDestroy.
 		if (!destroying) finish();
	}
 	
	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		destroying = true;
		this.erase();
	}
	
		
}
