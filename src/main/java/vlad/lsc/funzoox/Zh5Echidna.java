/*
 * Shows one animal screen: a decoded background image, a button that plays the spoken name, and a
 * touch on the image that plays a second clip. Each clip has its own single-stream SoundPool. The
 * arrow and selector buttons start other screens by intent action and then call erase(), which
 * releases the pools, recycles the bitmap and finishes the activity. onDestroy sets the destroying
 * flag first, so erase() skips finish() there. An interstitial ad is requested in onCreate and
 * shown once it loads, unless the activity is already finishing.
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

public class Zh5Echidna extends Activity {
	
	/**
	 * Each pool allows only one stream, so the name clip and the animal sound sit in separate
	 * pools and can play at the same time.
	 */
	SoundPool csp;
	SoundPool csp2;
	ImageView voice;
	/**
	 * Sample IDs returned by load(); they stay 0 until assigned, and the listeners skip play()
	 * while an ID is 0.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm = null;

	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView close;
	Button name;
	private InterstitialAd interstitial;
	/**
	 * Set only in onDestroy, so that erase() does not call finish() on an activity that is already
	 * being destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);

		// The ad is shown only if the activity is not finishing, so an ad that loads after erase()
		// has called finish() stays hidden.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				if (!Zh5Echidna.this.isFinishing()) showInterAd();
			}
		});
		setContentView(R.layout.zh_5_echidna);
		// SoundPool loads asynchronously, so a tap made before loading completes may produce no
		// sound.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.echidna_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.wind, 1);
		//animal selector button
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent openAnimal_selector_zh=new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// erase() runs after startActivity, so this screen finishes and does not stay
				// under the new one.
				erase();
			} 
		});
		//back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Previous and next actions chain the screens: Dingo, then this one, then
				// Elefante, whose back button returns here.
				Intent prev = new Intent("vlad.lsc.ZHDINGO");
				startActivity(prev);
				erase();
			} 
		});
		//forward button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHELEFANTE");
				startActivity(next);
				erase();
			} 
		});
		//background image
		BitmapFactory.Options options= new BitmapFactory.Options();
		options.inDither=false;
		// Purgeable, input-shareable decoding lets the system reclaim pixel memory; 32 * 1024
		// gives a 32768-byte scratch buffer for the decoder.
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.echidna, options);
		voice.setImageBitmap(bm);
		//animal's sound
		voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (hearAnimal!=0)
				{
					// Arguments: both volumes 1, priority 0, loop 0 (play once), rate 1 (normal
					// speed).
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// False leaves the event unconsumed, so the view's own touch handling still runs.
				return false;
			}    	
		});
		//Name sound
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName!=0)
				{
					csp.play(sayName, 1, 1, 0, 0, 1);
				}

			}

		});
		//close button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				erase();
			} 
		});

	}
	/**
	 * The back key always goes to the selector, not to the previous screen in the history.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_zh=new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	@Override 
	protected void onPause(){
		super.onPause();
		// Both calls only request garbage collection; the VM may ignore them.
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override 
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	/**
	 * After this runs, both pools and the bitmap are released, so nothing may play or draw them
	 * afterwards.
	 */
	protected void erase()
	{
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
	protected void onDestroy()
	{	
		super.onDestroy();
		destroying = true;
		erase();
	}
	/**
	 * Does nothing when the ad is not loaded yet; the onAdLoaded listener calls it again once
	 * loading finishes.
	 */
	public void showInterAd() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
