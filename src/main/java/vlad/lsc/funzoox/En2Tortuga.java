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

/**
 * One animal screen: shows the tortuga picture, plays its name and call, and links to the
 * neighbouring screens by intent action.
 */
public class En2Tortuga extends Activity{
	
	SoundPool csp;
	SoundPool csp2;
	private InterstitialAd interstitial;
	Button name;
	ImageView voice;
	Bitmap bm; 

	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView close;
	int sayName = 0;  	//sound variable for animal name
	int hearAnimal = 0;	//sound variable for animal call
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// add layout to activity

		setContentView( R.layout.en_2_tortuga);
		
		// show the interstitial as soon as it has loaded
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		// The ad shows as soon as it loads, on top of this screen.
		interstitial.setAdListener(new AdListener() {
		    public void onAdLoaded() {
		        super.onAdLoaded();
		        if (!En2Tortuga.this.isFinishing()) showInterAd();
		    }

		});

		// initialize SoundPools
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0 );  //constructor for sound pool
		// The id is kept for play(); the handlers play only while it is nonzero.
		sayName = csp.load(this, R.raw.tortuga_say_en, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0 );

		hearAnimal = csp2.load(this, R.raw.tortuga_snd, 1);

		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// go back to animal selector screen
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// Runs after startActivity, so the next screen opens before this one finishes and
				// this one is not kept in the back stack.
				erase();
			}
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) { 
				// go forward to next animal
				Intent next = new Intent("vlad.lsc.ENALIGATOR");
				startActivity(next);
				erase();
			}
		});

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) { 
				// go to previous screen
				Intent prev = new Intent("vlad.lsc.ENSAPO");
				startActivity(prev);
				erase();
			}
		});
		// load main animal image and set as background
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Lets the decoder drop the pixel memory and decode again from the resource when memory
		// runs short.
		options.inPurgeable = true;
		// 32 * 1024 = 32 KiB scratch buffer for decoding.
		options.inInputShareable = true; options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tortuga, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// play the sound 
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);}	
				// Returning false leaves the touch unconsumed, so the view's own handling still
				// runs.
				return false;
			}
		});


	name = (Button)findViewById(R.id.name);
	name.setClickable(true);
	name.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				if (sayName != 0) {
				// play the sound
				csp.play(sayName, 1,1, 0, 0, 1);}	
			}		
		});


	// close this screen without leaving it in the stack
	close = (ImageView)findViewById(R.id.salir);
	close.setOnClickListener(new OnClickListener() {

		public void onClick(View v) {
			erase();
		}
		});
	
	}
	/**
	 * Back always goes to the selector, not to the previous animal.
	 */
	@Override
	public void onBackPressed() {
		// go back to animal selector screen
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}
	@Override
	protected void onPause() {
		super.onPause();
		System.gc(); // request garbage collection
		Runtime.getRuntime().gc(); // request garbage collection
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc(); // request garbage collection
		Runtime.getRuntime().gc(); // request garbage collection
	}
	/**
	 * Releases both pools and the picture, then finishes; the pools cannot play after this.
	 */
	protected void erase()
	{		csp.release();
	csp2.release();
	bm.recycle();
	if (bm != null ) voice.setImageBitmap(null);
	System.gc(); // request garbage collection
	Runtime.getRuntime().gc(); // request garbage collection
	if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}

    /**
     * Does nothing if the ad has not loaded yet.
     */
    public void showInterAd () {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
