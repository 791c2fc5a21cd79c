/*
 * Shows the angel fish screen and requests a child-directed interstitial ad at start-up. The ad is
 * shown from its load callback only if the activity is not finishing by then. The rest matches the
 * other animal screens: the picture plays the fish sound on touch, the name button plays the
 * spoken name, and the arrows open morena and betta. Every exit path starts its target and then
 * calls erase(), which releases the sound pools and bitmap and finishes unless onDestroy is
 * running.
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

public class Zh4PezAngel extends Activity {
	
	Bitmap bm;
	ImageView voice,close,fwd,back,bktselect;
	Button name;
	SoundPool csp,csp2;
	int sayName=0;
	int hearAnimal=0;
	//interstitial
	private InterstitialAd interstitial;
	/**
	 * Raised only in onDestroy; erase() checks it before calling finish().
	 */
	boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	//INTERSTITIALS AD SHOWN ON LOAD
	interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	// tagForChildDirectedTreatment(true) marks this request as child-directed for the ads library.
	AdRequest adRequest = new AdRequest.Builder()
    .tagForChildDirectedTreatment(true).build();
    interstitial.loadAd(adRequest);
    
    // The listener is attached after loadAd, so it works only if the load finishes after this
    // call; the library calls onAdLoaded when the ad is ready.
    interstitial.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
        	super.onAdLoaded();
        	// Skips showing the ad when the user has already left, for example by pressing back
        	// before the ad arrived.
        	if (!Zh4PezAngel.this.isFinishing()) showInterAd();
        }
    });
	
	
	
	
	setContentView(R.layout.zh_4_pangel);
	
	//sounds
	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	// Each clip has its own single-stream pool; load returns the sample ID later passed to play.
	sayName=csp.load(this, R.raw.pangel_say_zh, 1);
	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	hearAnimal=csp2.load(this, R.raw.fish_snd, 1);	
	
	 //BKG SELECTOR
	bktselect= (ImageView) findViewById(R.id.bktselect);
	bktselect.setOnClickListener(new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			startActivity(openAnimal_selector_zh);
			erase();
		}
	});	
	
	////SWITCH SPECIE BACKWARDS/////			
			back= (ImageView) findViewById(R.id.back);		
			back.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Previous animal is morena, reached by intent action.
					Intent prev = new Intent("vlad.lsc.ZHMORENA");					
					startActivity(prev);
					erase();
				}
			});
			
			////SWITCH SPECIE FORWARD/////			
			fwd= (ImageView) findViewById(R.id.fwd);		
			fwd.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Next animal is betta; erase() then closes this screen.
					Intent next = new Intent("vlad.lsc.ZHPBETTA");					
					startActivity(next);
					erase();
				}
			});	
		
			
				////MAIN IMAGE WITH SOUND//////		
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inDither = false;
	options.inPurgeable = true;
	options.inInputShareable = true;
	options.inTempStorage = new byte[32 * 1024];
	
			voice = (ImageView) findViewById(R.id.bkground);
			// The picture is decoded once here with purgeable options and kept in bm until erase()
			// recycles it.
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.pangel, options);
			voice.setImageBitmap(bm);
			voice.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Fires for every touch event delivered to the picture, playing the fish clip
					// once at full volume.
					if (hearAnimal!=0) {
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
					}
					return false;
				}
			});
	
			
			//for the text name    
		name= (Button) findViewById(R.id.name);
		name.setClickable(true);	
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName!=0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}				
			}
		});	
			
		///close button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				erase();
			}
		});	
	}
	

////////////CUSTOMIZE BACK BUTTON button///////////
@Override
public void onBackPressed() {
	// Back leads to the animal selector and then runs the common teardown in erase().
	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	startActivity(openAnimal_selector_zh);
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

////RESET/////
protected void erase(){	
	csp.release();
	csp2.release();
	bm.recycle();
	if (bm != null) {
		voice.setImageBitmap(null);
	}			
	System.gc();
	Runtime.getRuntime().gc();
	// finish() only when not already inside onDestroy.
	if (!destroying) finish();	
}	

@Override
protected void onDestroy() {
	super.onDestroy();
	// Setting destroying before erase() keeps finish() from being called again.
	destroying = true;
	erase();
}



public void showInterAd() {
	// show() is called only once the ad reports loaded; otherwise nothing happens.
	if (interstitial.isLoaded()) {
		interstitial.show();
	}
}

}
