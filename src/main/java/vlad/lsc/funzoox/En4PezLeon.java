/*
 * Shows one animal picture of the English sequence and requests a full-screen interstitial ad as
 * the screen opens. The ad is requested before the layout is set, and its listener shows it only
 * when loading completes while the activity is not finishing. Otherwise it opens two one-stream
 * sound pools, decodes a full-screen bitmap, and has its navigation buttons start a fixed intent
 * action and then call erase, which frees the pools and bitmap and finishes unless onDestroy
 * called it.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class En4PezLeon extends Activity {
	
	ImageView voice, bktselect, back, fwd, close;
	Bitmap bm;
	SoundPool csp,csp2;
	int sayName=0;
	int hearAnimal=0;
	Button name;
	private InterstitialAd interstitial;
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

// The request is tagged for child-directed treatment.
AdRequest adRequest = new AdRequest.Builder()
.tagForChildDirectedTreatment(true).build();
interstitial.loadAd(adRequest);
// The listener is attached right after loadAd; onAdLoaded calls showInterAd only if the activity
// is not finishing, so an ad that arrives after the user has left is not shown.
interstitial.setAdListener(new AdListener() {
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if (!En4PezLeon.this.isFinishing()) showInterAd();   
	}
});



		setContentView(R.layout.en_4_pleon);
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this,R.raw.pleon_say_en,1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this,R.raw.fish_snd,1);
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				Intent prev= new Intent("vlad.lsc.ENPGLOBO");
				startActivity(prev);
				erase();
			}
		});
		
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ENPLOBO");
				startActivity(next);
				erase();
			}
		});
		Options options=new Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32768];
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pleon,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// play arguments: both volumes 1, priority 0, loop 0 so it plays once, rate 1 for
				// normal speed; returning false lets the touch continue to other handlers.
				if (hearAnimal!=0)
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener( new Button.OnClickListener() {
			public void onClick(View v) {
 				if (sayName!=0)
 					csp.play(sayName, 1, 1, 0, 0, 1);
 			}
		});

		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
		
	}
	
	/**
	 * Back opens the selector instead of the previous screen; super is not called since erase
	 * finishes the activity.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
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
	 protected void onDestroy()
	{
		super.onDestroy();
		destroying = true;
		erase();
	}
	
	/**
	 * Shows the interstitial only when isLoaded reports true; otherwise the call does nothing.
	 */
	public void showInterAd() {
		if (interstitial.isLoaded()) {
		interstitial.show();
	}
	}

}
