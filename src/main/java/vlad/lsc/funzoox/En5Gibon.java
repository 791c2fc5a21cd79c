/*
 * Shows one animal screen: touching the full-screen picture plays the animal's sound, the name
 * button speaks its name, a child-directed banner ad loads at the top of the layout, and image
 * buttons lead to the previous animal, the next animal, the selector, or close. onCreate sets up
 * the ad, the sound pools and the bitmap. Navigation handlers start another screen by its action
 * string and then call erase to release resources and finish. onDestroy marks destroying before
 * calling erase so finish is skipped.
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

public class En5Gibon extends Activity {
	ImageView bktselect,close;
	Button name;
	ImageView back, fwd;
	ImageView voice;
	SoundPool csp, csp2;
	/**
	 * Sound IDs from SoundPool.load. While either is 0, its play call is skipped.
	 */
	int sayName=0, hearAnimal=0;
	private AdView advert;
	Bitmap bm=null;
	/**
	 * Set only by onDestroy, and checked by erase to avoid calling finish() during teardown.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_gibon);
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.gibon);
		layout.addView(advert);
		// After this reassignment, advert refers to the layout's adView, and that is the view that
		// loads, pauses, resumes and is destroyed.
		advert = (AdView)findViewById(R.id.adView);
        // The request is tagged as child-directed.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);
		//make sound pools
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.gibon_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this, R.raw.gibon_snd, 1);
		//end making sound pools
		//image buttons
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the selector, then erase frees this screen and finishes it.
				Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev= new Intent("vlad.lsc.ENGATO");
				startActivity(prev);
				erase();
			}
		});
		fwd= (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ENGLOTON");
				startActivity(next);
				erase();
			}
		});
		//end image buttons
		Options options = new Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The decoder uses a 32 * 1024 = 32768-byte scratch buffer. Purgeable pixels can be
        // reclaimed under memory pressure and rebuilt from the shared input.
        options.inTempStorage = new byte [32 * 1024];
		//full screen image button
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gibon, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event that reaches the picture replays the sound. Returning false lets
				// the view keep handling the event.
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
		// The arguments are volume 1 on both channels, priority 0, loop 0 (once) and rate 1
		// (normal).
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
		// Back leads to the selector rather than popping to the previous screen.
		Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
		}
	@Override
	protected void onPause(){
	    // The ad pauses before the activity does, and onResume resumes it after super.onResume.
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
		// Releases both pools, recycles the bitmap and unhooks it from the view, requests a
		// collection, then finishes unless destroying is set.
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
		   // This must be set before erase, or erase would call finish() during onDestroy.
		   destroying = true;
		   erase();
		}
}
