/*
 * Shows one animal screen: touching the full-screen picture plays the animal's sound, the name
 * button speaks its name, a child-directed banner ad appears, and image buttons move to the
 * previous animal, the next animal, the selector, or close. onCreate wires the ad, the two sound
 * pools and the bitmap together. Each navigation handler starts a screen by action string and then
 * calls erase, which frees the sounds and the picture and finishes. onDestroy sets destroying
 * before erase, so erase does not call finish.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class En5Gnu extends Activity {
	ImageView bktselect,close;
	Button name;
	ImageView back, fwd;
	ImageView voice;
	SoundPool csp, csp2;
	/**
	 * These hold the sound IDs from SoundPool.load. The handlers play nothing while an ID is still
	 * 0.
	 */
	int sayName=0, hearAnimal=0;
	private AdView advert;
	Bitmap bm=null;
	/**
	 * Set only in onDestroy, so that erase skips finish().
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_gnu);
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.gnu);
		layout.addView(advert);
		// advert is replaced by the layout's adView, so loadAd, pause, resume and destroy go to
		// that view.
		advert = (AdView)findViewById(R.id.adView);
        // The request is built with the child-directed flag set.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);
		//make sound pools
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.gnu_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this, R.raw.gnu_snd, 1);
		//end making sound pools
		//image buttons
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The action string targets the previous animal screen, and erase then closes this
				// screen.
				Intent prev= new Intent("vlad.lsc.ENGLOTON");
				startActivity(prev);
				erase();
			}
		});
		fwd= (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ENGORILA");
				startActivity(next);
				erase();
			}
		});
		//end image buttons
		Options options = new Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A scratch buffer of 32 * 1024 = 32768 bytes for decoding. Purgeable, input-shareable
        // pixels can be discarded under memory pressure and decoded again.
        options.inTempStorage = new byte [32 * 1024];
		//full screen image button
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gnu, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch event delivered here replays the sound. Returning false means the
				// event is not consumed.
				if (hearAnimal!=0){
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		//end full screen image button
		//name button
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
		if(sayName!=0){
		// Plays at volume 1 on left and right, with priority 0, loop 0 (once) and rate 1 (normal).
		csp.play(sayName, 1, 1, 0, 0, 1);
		}
		}});
		//end name button
		//exit button
		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
	}
	@Override
	public void onBackPressed() { 
		// Back returns to the selector instead of the previous screen on the stack.
		Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
		}
	@Override
	protected void onPause(){
	    // The ad pauses before the activity and resumes after it in onResume.
	    advert.pause();
	    super.onPause();
	    System.gc();
        Runtime.getRuntime().gc();
	}
	@Override
	protected void onResume(){
	    super.onResume();
	    advert.resume();
	}
	@Override
	protected void onStop(){
	   super.onStop();
	   System.gc();
       Runtime.getRuntime().gc();
	}
	protected void erase(){
		// Releases both pools, recycles the bitmap and removes it from the view, requests a
		// collection, and finishes unless called from onDestroy.
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			voice.setImageBitmap(null);
		}
		System.gc();
        Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy(){
		   advert.destroy();
		   super.onDestroy();
		   // Set before erase so that erase skips finish().
		   destroying = true;
		   erase();
		}
}
