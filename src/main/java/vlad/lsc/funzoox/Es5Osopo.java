/*
 * Shows one animal page and also requests a full-screen interstitial ad when it opens. The ad is
 * shown from its load callback unless the activity is already finishing. The page itself plays one
 * clip when the picture is touched and another from the name button. The selector, back and
 * forward images and the back key start another page by intent action, then erase() frees both
 * sound pools and the picture and finishes; onDestroy repeats erase() with destroying set so
 * finish() is skipped.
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

public class Es5Osopo extends Activity {
	ImageView voice, back, fwd, bktselect, close;
	Button name;
	int sayName = 0, hearAnimal = 0;
	SoundPool csp = null, csp2 = null;
	Bitmap bm = null;
	private InterstitialAd interstitial;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded()
		    {	
		        super.onAdLoaded();
		        // Skips showing when the user has already left the page, for example after
		        // pressing back before the ad arrived.
		        if (!Es5Osopo.this.isFinishing()) showInterAd();
		    }
		});
		
		// The layout is set after the ad setup, and every findViewById below depends on it.
		setContentView(R.layout.es_5_osopolar);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.osopolar_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.osopolar_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	    		startActivity(openAnimal_selector_es);	
	    		erase();
	    	}
	    });
	    back = (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent prev = new Intent("vlad.lsc.ESOSO");
	    		startActivity(prev);
	    		erase();
	    	}
	    });
	    fwd = (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent next = new Intent("vlad.lsc.ESPANDA");
	    		startActivity(next);
	    		erase();
	    	}
	    });
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// No dithering, the purgeable and input-shareable flags, and a 32768-byte scratch buffer
		// for the decoder.
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		
	    voice = (ImageView)findViewById(R.id.bkground); 
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.osopolar, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A 0 ID from load() is ignored; otherwise the clip plays once at full volume and
				// normal rate.
				if (hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void erase()
	{
		csp.release();
		csp2.release();
		// Reached from each navigation handler and from onDestroy; only the user-triggered paths
		// call finish().
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();

	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Setting destroying first makes erase() skip finish().
		destroying = true;
		erase();
	}

		/**
		 * Called from the load callback; isLoaded() guards show(), so nothing happens if no ad is
		 * ready.
		 */
		public void showInterAd() {
		    if (interstitial.isLoaded()) {
		        interstitial.show();
		    }
		}
}
