/*
 * One English-language animal card screen that, instead of a banner, requests an interstitial ad
 * and shows it as soon as it loads, unless the activity is already finishing. Two single-stream
 * sound pools hold the spoken name and the animal sound, played from the name button and from
 * touches on the decoded background picture. Each navigation path (selector, back, forward, system
 * back) starts the activity for an intent action and then calls erase(), which frees the pools and
 * bitmap and finishes the screen. onDestroy sets destroying before its own erase() call so
 * finish() is skipped there.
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

public class En4Carpa extends Activity {
	/**
	 * Sound ID of the spoken name; 0 means not yet assigned, and the name button skips playback
	 * then.
	 */
	int sayName=0;
	/**
	 * Sound ID of the animal sound, guarded against 0 by the touch listener.
	 */
	int hearAnimal=0;
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm;
	ImageView bktselect;
	ImageView voice;
	Button name;
	ImageView close;
	ImageView back;
	ImageView fwd;
	/**
	 * Full-screen ad requested in onCreate and shown by showInterAd().
	 */
	private InterstitialAd interstitial;
	/**
	 * Set only by onDestroy; erase() reads it to decide whether to call finish().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_4_carpa);
		//get inter AdMob to show
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		// The request is tagged for child-directed treatment.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
		    public void onAdLoaded() {
		        super.onAdLoaded();
		
		        // The ad may finish loading after the user has already left, so it is shown only
		        // while the activity is not finishing.
		        if (!En4Carpa.this.isFinishing()) showInterAd();
		    }
		});
		
		//Sound Manamgement
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.carpa_say_en, 1);
		// Each pool has maxStreams 1; separate pools let the name and the animal sound overlap.
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		//Go back to the selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
						startActivity(openAnimal_selector_en);
						// The target is started first because erase() then finishes this activity.
						erase();
						
					}
				});
				//Back
		back = (ImageView)findViewById(R.id.back);
				back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent prev = new Intent("vlad.lsc.ENCANGREJO");
						startActivity(prev);
						erase();
						
					}
				});
				//Next
				fwd = (ImageView)findViewById(R.id.fwd);
				fwd.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent next = new Intent("vlad.lsc.ENDRAGONDM");
						startActivity(next);
						erase();
						
					}
				});
				//Animal background
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// 32*1024 = 32768 bytes of scratch space for the decoder.
				options.inTempStorage = new byte[32*1024];
				voice = (ImageView)findViewById(R.id.bkground);
				//Load background image
				bm = BitmapFactory.decodeResource(getResources(), R.drawable.carpa, options);
				voice.setImageBitmap(bm);
				// Called for every touch event, not just taps, so the sound can restart several
				// times per gesture; returning false does not consume the event.
				voice.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Arguments: left and right volume 1, priority 0, loop 0 (play once), rate
						// 1.
						if(hearAnimal!=0)
							csp2.play(hearAnimal, 1, 1, 0, 0, 1);
						return false;
					}
				});
				name=(Button)findViewById(R.id.name);
				name.setClickable(true);
				name.setOnClickListener(new OnClickListener() 
				{
					
					@Override
					public void onClick(View v) {
						if(sayName !=0)
							csp.play(sayName, 1, 1, 0, 0, 1);
						
					}
				});
				//Exit
				close = (ImageView) findViewById(R.id.salir);
				close.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Exit finishes this screen without starting another one.
						erase();
						
					}
				});
			}
	@Override
		public void onBackPressed()
		{
			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
			startActivity(openAnimal_selector_en);
			erase();
		
		}
	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	protected void erase()
	{
		//release the sound pools
		csp.release();
		csp2.release();
		//kill the manual big chained bitmap
		bm.recycle();
		if (bm!=null)
			voice.setImageBitmap(null);
		//flash gc
		System.gc();
		Runtime.getRuntime().gc();
		// finish() is called only on the click and back-key paths; during onDestroy destroying is
		// already true.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the flag before erase() stops erase() from calling finish() again.
		destroying = true;
		erase();
	}
	public void showInterAd(){
		// show() is called only once isLoaded() reports the ad ready; otherwise nothing happens.
		if(interstitial.isLoaded()){
			interstitial.show();
		}
	}

}
