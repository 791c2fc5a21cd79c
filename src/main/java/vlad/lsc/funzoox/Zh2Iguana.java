/*
 * Shows one full-screen animal picture with two sounds: touching the picture plays an animal
 * sound, and the name button plays the spoken name. Each navigation image starts another activity
 * by its action string and then calls erase(). erase() releases both sound pools, recycles the
 * bitmap and finishes this activity. onDestroy sets destroying before it calls the same erase(),
 * so that path skips finish(). An interstitial ad is requested when the screen is created and is
 * shown as soon as it loads.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Zh2Iguana extends Activity{

	ImageView voice;
	
	Bitmap bm;
	
	/**
	 * One single-stream pool per clip, so the spoken name and the animal sound can play at the
	 * same time without one cutting off the other.
	 */
	SoundPool csp;
	SoundPool csp2;
	
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView close;
	
	Button name;
	
	private InterstitialAd interstitial;
	
	/**
	 * Sample IDs returned by load(). The play handlers skip an ID of zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Set by onDestroy so that erase() does not call finish() while the activity is already being
	 * destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_iguana);
		
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
        .tagForChildDirectedTreatment(true)
        .build();
        interstitial.loadAd(adRequest);
		// Shows the interstitial as soon as it finishes loading, unless the user has already left
		// this screen.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				if (!Zh2Iguana.this.isFinishing()) showInterAd();
			}
        });	

		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.iguana_say_zh, 1);
		
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		// Every navigation handler starts the target activity first, then calls erase() to free
		// this screen's resources and finish it.
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);            
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHKOMODOD");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);            
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHGECKO");
				startActivity(prev);
				erase();
			}
		});
		
		// Decode options: no dithering, purgeable pixel memory that can be decoded again from the
		// shared input, and a 32 * 1024 = 32768-byte scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.iguana, options);
		voice.setImageBitmap(bm);
		// Fires for each touch event of a gesture (down, every move, up), so one swipe can restart
		// the sound several times. Returning false leaves the event unconsumed.
		voice.setOnTouchListener(new OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
				{
					// Left and right volume 1, priority 0, loop 0 (play once), rate 1 (normal
					// speed).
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
		super.onPause();
		// Only asks the VM for a collection; the VM may ignore the request.
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Shared teardown for the navigation handlers, the close button, back and onDestroy. Once it
	 * runs, the pools and the bitmap cannot be used again.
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
	    super.onDestroy();
	    destroying = true;
	    erase();
	}
        
       
    /**
     * Checks isLoaded() so that show() is only called when an ad is ready.
     */
    public void showInterAd() {
	if(interstitial.isLoaded()){
	      	interstitial.show();
	}
    }
    


}
