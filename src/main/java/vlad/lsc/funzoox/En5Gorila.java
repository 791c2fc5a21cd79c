/*
 * Shows one animal screen in English: a full-screen picture that plays the animal's sound when
 * touched, a button that plays the spoken name, and image buttons that open the selector, the
 * previous screen or the next screen by implicit intent action. onCreate first requests a
 * child-directed interstitial ad, then builds two single-stream sound pools and decodes the
 * picture. Every navigation handler and onDestroy call erase(), which releases both pools,
 * recycles the bitmap and finishes the activity. onDestroy sets destroying before its call so that
 * erase() skips finish() there.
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

public class En5Gorila extends Activity{

	/**
	 * Sound IDs returned by load(). They stay 0 until assigned, and the handlers skip playback
	 * while an ID is 0.
	 */
	int sayName=0, hearAnimal=0;
	/**
	 * csp holds the spoken name and csp2 holds the animal sound. Each pool allows one stream, so
	 * replaying cuts off that pool's earlier playback, but the two pools can sound together.
	 */
	SoundPool csp;
	SoundPool csp2;
	ImageView back, fwd, close, bktselect, voice;
	Bitmap bm=null;
	Button name;
	private InterstitialAd interstitial;
	/**
	 * Set only in onDestroy, so that erase() does not call finish() on an activity already being
	 * destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		// The ad is shown as soon as it loads, unless the activity is already finishing, so it
		// never appears over a screen the user has left.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (!En5Gorila.this.isFinishing()) showInterAd();
			}
		});

		setContentView(R.layout.en_5_gorilla);

		csp=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.gorila_say_en, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);    
		hearAnimal=csp2.load(this, R.raw.gorila_snd, 1);
		bktselect = (ImageView) findViewById (R.id.bktselect);		
		bktselect.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The target screen is named only by its action string. erase() then frees this
				// screen's sounds and bitmap and finishes it, so screens do not pile up on the
				// back stack.
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();			   
			}  
		});

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENGNU");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENGUEPARDO");	     
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;                    //Disable Dithering mode
		options.inPurgeable=true;                  //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable=true;             //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// A 32 * 1024 = 32768-byte scratch buffer for the decoder to use while reading the
		// resource.
		options.inTempStorage=new byte[32 * 1024]; 

		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gorila, options);
		voice.setImageBitmap(bm);		
		// The listener runs for every MotionEvent, not just taps, so a press, each move and the
		// release all restart the sound. Returning false leaves the event unconsumed.
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent me)
			{
				// The arguments are left and right volume 1, priority 0, no loop and normal rate
				// 1.
				if (hearAnimal!=0) {csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
				return false;
			}
		});

		name = (Button)this.findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName!=0) {csp.play(sayName, 1, 1, 0, 0, 1);}    
			}
		});

		// Close only runs erase(), so finish() returns to whatever activity lies below instead of
		// starting a new one.
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back opens the selector explicitly instead of the default behaviour of only finishing.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both calls are only requests; the runtime may ignore them.
		System.gc();
		Runtime.getRuntime().gc();        
	}

	protected void onStop() {
		super.onStop();  
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases this screen's resources. After it runs, neither pool may be played and the bitmap
	 * may not be drawn.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// On the onDestroy path destroying is already true, so finish() is skipped.
		if (!destroying) finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}

	/**
	 * Does nothing unless the ad has finished loading.
	 */
	public void showInterAd() {
		if (interstitial.isLoaded()) {interstitial.show();}
	}

}
