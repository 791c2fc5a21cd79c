/*
 * Shows one picture with two sounds and navigation controls, and requests an interstitial ad as it
 * starts. onCreate creates the ad and requests a child-directed ad whose listener shows it when
 * loaded, unless the activity is finishing. After that onCreate loads the name sound into csp and
 * the animal sound into csp2, decodes bm and wires the listeners. Touching the picture plays csp2,
 * and the name button plays csp. Navigation controls start another activity by action string, then
 * erase frees media and finishes unless onDestroy already set destroying.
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
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class En5Mapache extends Activity{

	ImageView back, fwd, bktselect, voice, close;
	Button name;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Created and loaded in onCreate; read by showInterAd when the load completes.
	 */
	private InterstitialAd interstitial;
	/**
	 * Set in onDestroy so that erase skips finish when destruction is already under way.
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// The ad is requested before the layout is set, so loading overlaps with the rest of
			// onCreate.
			interstitial = new InterstitialAd(this);

			 // Insert the Ad Unit ID
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// The request is tagged for child-directed treatment.
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);

			// Set an AdListener on the InterstitialAd.
			interstitial.setAdListener(new AdListener() {
			  @Override
			  public void onAdLoaded() {
			    super.onAdLoaded();
			    // The isFinishing check keeps the ad from appearing after erase has finished this
			    // activity, for example when the user moved on before the ad arrived.
			    if (!En5Mapache.this.isFinishing()) showInterAd();
			  }
			});
		
		setContentView(R.layout.en_5_mapache);

		// One stream per pool; separate pools let the name and animal sound overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mapache_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.mapache_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				// erase after starting the selector finishes this screen so it leaves the back
				// stack.
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENMANDRIL");
				startActivity(prev);
				erase();
			}	 
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENMARMOTA");
				startActivity(next);
				erase();
			}	 
		});

		// Older platforms may reclaim purgeable pixels; the decode scratch buffer is 32 * 1024 =
		// 32768 bytes.
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mapache, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new ImageView.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Full volume on both channels, priority 0, play once, normal rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
				}
				// The touch is left unconsumed.
				return false;
			}	 
		});

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);  
				}
			}

		});

		close = (ImageView) findViewById(R.id.salir);

		close.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {
				erase();
			}
		}); 

	}

	/**
	 * The back key returns to the selector, not the previous animal.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	protected void onPause() {
		super.onPause();

		// Only asks the runtime to collect; it may not.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();

		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Reached from the navigation handlers, close, the back key and onDestroy.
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
		// finish leads to onDestroy, whose erase call sees destroying set and skips this.
		if (!destroying) this.finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so the nested call does not finish again.
		destroying = true;
		erase();
	}
	
	/**
	 * Shows the interstitial only when isLoaded reports true, so a call before loading completes
	 * does nothing.
	 */
	public void showInterAd () {
		if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
	}
	
}
