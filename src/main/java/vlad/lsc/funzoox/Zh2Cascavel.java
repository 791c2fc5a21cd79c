/*
 * Shows one animal page and requests an interstitial ad when it opens: touching the picture plays
 * the animal sound, the name button plays the spoken name, and arrows open neighbouring pages by
 * intent action. The ad listener shows the interstitial once it loads, unless the page is already
 * finishing. The sound pools and the bitmap are set in onCreate and freed by erase(), which each
 * exit calls after starting its target. onDestroy sets destroying, so its erase pass skips finish.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Zh2Cascavel extends Activity {
	private InterstitialAd interstitial;
	ImageView bktselect, fwd, back, voice, close;
	Button name;
	SoundPool csp, csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zh_2_cascavel);
		//interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
		AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true)
			.build();
		interstitial.loadAd(adRequest);
		// The listener is attached right after loadAd, and the ad is shown from onAdLoaded rather
		// than from onCreate, since it cannot be shown before loading completes.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// isFinishing keeps the ad from showing after the user has already left this page,
				// for example through a navigation button that called erase.
				if (!Zh2Cascavel.this.isFinishing()) showInterAd();
			}

		});

		//Speech
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.cascavel_say_zh, 1);
		
		//sound
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Sound ID for play; the touch handler does nothing while it is still 0.
		hearAnimal = csp2.load(this, R.raw.cascavel_snd, 1);
		
		//select Button		
		bktselect = (ImageView) findViewById(R.id.bktselect);			
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// erase after startActivity finishes this page, so it is not left on the back
				// stack.
				erase();
				}
		});
	
		//forward
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ZHCOBRA");
				startActivity(next);
				erase();
				}
			});
	
		//back
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent prev= new Intent("vlad.lsc.ZHCARACOL");
				startActivity(prev);
				erase();
				}
			});
		
		// Force to load the image bitmap in low quality
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			// Purgeable, shareable decoding allows the pixels to be dropped and re-decoded under
			// memory pressure; the 32768-byte array is decoder scratch space.
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32768];
			voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.cascavel,options);
			voice.setImageBitmap(bm);
			
			voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);		
					}
				return false;
				}
			});
		
	//Name
	name = (Button) findViewById(R.id.name);
	name.setClickable(true);
	name.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if(sayName!=0){
				// Volume 1 on both sides, priority 0, no loop, normal rate.
				csp.play(sayName, 1, 1, 0, 0, 1);		
				}
		}
	});
		
			//close
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				erase();
				}
			});
		}
	@
	Override
	public void onBackPressed(){
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
	}
	@
	Override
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
		


	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null)
			voice.setImageBitmap(null);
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
	public void showInterAd() {
		// isLoaded is checked again, so show is never called on an ad that has not loaded.
		if (interstitial.isLoaded()) {
			interstitial.show();
			}
		}
}
