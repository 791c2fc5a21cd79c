/*
 * Shows one animal screen with a full-screen picture, two sounds played on tap and an interstitial
 * ad, and moves to neighbouring screens by implicit intent actions. onCreate sets everything up:
 * it starts the ad load, fills one SoundPool with the spoken name and another with the animal
 * sound, decodes the picture into bm and wires every control. Each way out (selector, forward,
 * back, close, system back) runs erase, which frees the sounds and bitmap and then finishes the
 * activity. onDestroy sets destroying before its own call to erase, so that path skips finish.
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

public class Ro2Cascavel extends Activity {
	/**
	 * Sound IDs returned by SoundPool.load; the play handlers only play when the ID is not 0, its
	 * starting value.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	ImageView voice;
	ImageView bktselect;
	ImageView close;
	ImageView fwd,back;
	Button name;
	private InterstitialAd interstitial;
	/**
	 * Becomes true only inside onDestroy, telling erase not to call finish on an activity that is
	 * already being destroyed.
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_cascavel);
		

		interstitial = new InterstitialAd(Ro2Cascavel.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();
		// The ad request is tagged for child-directed treatment before loading.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Show the interstitial as soon as it has loaded
				super.onAdLoaded();
				// Shows the ad only while this screen is not finishing, so an ad that loads after
				// the user has left is not shown.
				if (!Ro2Cascavel.this.isFinishing()) showInterAd();
			}
		});

		// Each pool has maxStreams 1, so the name and the animal sound sit in separate pools and
		// can sound at the same time.
		csp = new SoundPool(1,  AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.cascavel_say_ro, 1);
		csp2 = new SoundPool(1,  AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this,R.raw.cascavel_snd, 1);



		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_ro =
						new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				// Starting the next screen first and then erasing means this screen frees its
				// sounds and bitmap and finishes instead of staying on the back stack.
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next =
						new Intent("vlad.lsc.ROCOBRA");
				startActivity(next);
				erase();
			}
		});  

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev =
						new Intent("vlad.lsc.ROCARACOL");
				startActivity(prev);
				erase();
			}
		});   


		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither =false;
		options.inPurgeable=true;
		options.inInputShareable = true;
		// 32 * 1024 gives the decoder a 32768-byte scratch buffer.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.cascavel , options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if(hearAnimal!=0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs.
				return false;			}

		});



		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(sayName!=0)
					csp.play(sayName, 1, 1, 0, 0, 1f);
			}
		});

		//Closes this screen
		close = (ImageView) findViewById(R.id.salir);

		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				erase();


			}
		});
	}

	@Override
	public void onBackPressed() {

		// System back goes to the selector screen rather than to whatever screen lies below.
		Intent openAnimal_selector_ro =
				new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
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

	/**
	 * Releases both pools and recycles bm before detaching it from the view, then asks for a
	 * collection; after this, neither the sound IDs nor bm can be used again.
	 */
	protected void erase(){
		//It erases all instances created
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null) 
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

		// If the ad has not loaded yet, nothing is shown.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}

	}


}
