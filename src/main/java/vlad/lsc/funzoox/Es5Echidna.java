/*
 * Shows one animal screen with a touchable picture that plays a sound, a name button that plays
 * speech, and buttons that move by implicit intent to neighbouring screens or the selector. It
 * also requests a child-directed interstitial ad and shows it once it loads, unless the activity
 * is finishing by then. Two SoundPools and a bitmap are built in onCreate. The navigation buttons,
 * the close button, the back key and onDestroy all call erase(), which releases them and finishes
 * the activity.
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

public class Es5Echidna extends Activity{
	ImageView bktselect, voice, back, fwd, close;
	Button name;
	/**
	 * One stream per pool, so name and sound can overlap but repeats on one pool replace each
	 * other.
	 */
	SoundPool csp, csp2; 
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Loaded in onCreate and shown from the ad listener via showInterAd.
	 */
	private InterstitialAd interstitial;	
	/**
	 * Set only in onDestroy; erase() then skips finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
		.build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Skips showing an ad over an activity that is already finishing, for example
				// after a navigation button ran erase().
				if (!Es5Echidna.this.isFinishing()) showInterAd();	
			}
		});		
		setContentView(R.layout.es_5_echidna);	
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.echidna_say, 1); // in 2nd param u have to pass your desire resource
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The touch sound for this screen is the wind resource.
		hearAnimal = csp2.load(this, R.raw.wind, 1); // in 2nd param u have to pass your desire resource
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);  
				erase();}});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESDINGO");
				startActivity(prev);
				erase();	
			}		
		});	
		
		fwd = (ImageView) findViewById(R.id.fwd);		
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves to the next screen's action; erase() then closes this one.
				Intent next = new Intent("vlad.lsc.ESELEFANTE");
				startActivity(next);
				erase();	
			}		
		});	
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    // Decoder scratch buffer of 32 * 1024 = 32768 bytes.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground); // making voice clickable
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.echidna, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Fires on every MotionEvent of a tap, so play may run several times; false leaves
				// the event to other handlers.
				if(hearAnimal !=0)
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);					
				return false;
			}
		});
					
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {                    
			@Override
			public void onClick(View v) {
				// 0 means load gave no ID, so nothing plays.
				if(sayName !=0)
				csp.play(sayName, 1, 1, 0, 0, 1);			
				}});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {erase();}		
		});	    
	}
	@Override
	public void onBackPressed()
	{
		// Back goes to the selector and finishes this screen rather than following the default
		// behaviour.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);  
		erase();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Requests collection; the runtime treats this as a hint.
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	//performs erasing of the area in which bitmap is loaded
	protected void erase() {
	// Releases both pools, recycles the bitmap and clears it from the view, then finishes unless
	// called from onDestroy.
	csp.release();
	csp2.release();
	bm.recycle();
	if (bm != null)
	voice.setImageBitmap(null);
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase() so finish() is skipped during destruction.
		destroying = true;
		erase();			
	}
	// show interstitial ad once it has loaded
	public void showInterAd()
	{
		// The isLoaded check means show is called only when an ad is ready.
		if (interstitial.isLoaded())
		{
			interstitial.show();
		}
	}	
}
