/*
 * Shows one animal screen and requests an interstitial ad that is displayed as soon as it loads,
 * unless the activity is already closing. Touching the picture plays the animal's sound, the name
 * button plays the spoken name, and the image buttons launch other screens by intent action. Sound
 * pools and the bitmap are built in onCreate and released through erase, which every exit calls.
 * The ad callback reaches back into the activity through showInterAd.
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

public class Ro5Cerdo extends Activity {
	
	SoundPool csp;
	SoundPool csp2;
	Button name;
	ImageView bktselect;
	ImageView voice;
	ImageView back;
	ImageView close;
	ImageView fwd;
	
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	private InterstitialAd interstitial;
	boolean destroying = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is created and its load is started before the layout is set. The load
        // runs asynchronously, and the listener below reacts when it completes.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitial.loadAd(adRequest);
		// The listener is attached after loadAd is called. onAdLoaded is the only callback
		// overridden, so failed loads are left to the default behaviour.
		interstitial.setAdListener(new AdListener() {	
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Once any button or Back press has run erase, finish has been called and
				// isFinishing is true. In that case an ad that arrives late is not shown.
				if (!Ro5Cerdo.this.isFinishing()) Ro5Cerdo.this.showInterAd();
			}
			
		});
		
		setContentView(R.layout.ro_5_cerdo);
        
        csp =new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.cerdo_say_ro, 1);
		csp2 =new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.cerdo_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROCEBRA");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROCHIMP");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cerdo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal !=0){
				    float volume = 1.0f;
			        csp2.play(hearAnimal, volume, volume, 0, 0, 1.0f);}
				return false;
			}
		});		
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				if(sayName!=0){
				    float volume = 1.0f;
					csp.play(sayName, volume, volume, 0, 0, 1.0f);
				}
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
    }
	
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
		return;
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
	
	protected void erase(){
		csp.release();
		csp2.release();
        bm.recycle();
        if(bm != null){
		 voice.setImageBitmap(null);}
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
	
	/**
	 * Shows the interstitial only if its load has completed and does nothing otherwise, so it can
	 * be called at any time.
	 */
	public void showInterAd() {
    	if(interstitial.isLoaded()){
    		interstitial.show();
    	}
    }

}
