/*
 * Shows one full-screen picture page that plays two sounds and links to the pages around it, and
 * also shows an interstitial ad as soon as that ad loads. onCreate requests the ad, inflates the
 * layout, loads one clip into each of two single-stream SoundPools, decodes the picture into bm,
 * and then wires the touch and click handlers. Each way out starts the target activity by its
 * intent action and then calls erase. erase frees the pools and the bitmap and finishes this
 * activity. onDestroy sets destroying before it calls erase, so finish is not called a second
 * time.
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

public class Fr5Tejon extends Activity {
 ImageView back,fwd,bktselect,voice,close;
 Button name;
 SoundPool csp,csp2;
 /**
  * These hold the sample IDs returned by SoundPool.load, and each play call runs only while its ID
  * is non-zero.
  */
 int sayName=0,hearAnimal=0;
 Bitmap bm=null;

 private InterstitialAd interstitial;
 /**
  * Only onDestroy sets this flag, and it tells erase to skip finish.
  */
 boolean destroying = false;
 
 @Override
 protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

	    // admob interstitial
	 interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
			// The ad may finish loading after the user has left the page, so it is shown only
			// while this activity is not finishing.
			if (!Fr5Tejon.this.isFinishing()) showInterAd();
			}
			
		});	
 
 		setContentView(R.layout.fr_5_tejon);

 		// With maxStreams set to 1, playing again on the same pool stops that pool's earlier
 		// stream, so repeated taps restart the clip instead of stacking copies.
 		csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
	   	 sayName=csp.load(this, R.raw.tejon_say_fr, 1);
	   	csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
	   	 hearAnimal=csp2.load(this, R.raw.tejon_snd, 1);

	 	bktselect=(ImageView)findViewById(R.id.bktselect);
	 	bktselect.setOnClickListener(new OnClickListener(){
	 		public void onClick(View v){
	 			Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
			    startActivity(openAnimal_selector_fr);
			    erase();
	 		}
	 	});
	 	
	 	back=(ImageView)findViewById(R.id.back);
	 	back.setOnClickListener(new OnClickListener(){
	 		public void onClick(View v) {
	 			Intent prev = new Intent("vlad.lsc.FRSURI");
			    startActivity(prev);
			    erase();
	 		}
	 	});
	 	fwd=(ImageView)findViewById(R.id.fwd);
	 	fwd.setOnClickListener(new OnClickListener(){
	 		public void onClick(View v) {
	 			Intent next = new Intent("vlad.lsc.FRTIGRE");
			    startActivity(next);
			    erase();
	 		}
	 	});
	 	 
	 	 BitmapFactory.Options options = new BitmapFactory.Options();
	     options.inDither=false;
	     options.inPurgeable=true;
	     options.inInputShareable=true;
	     options.inTempStorage=new byte[32*1024];
	    	  
    	 voice=(ImageView)findViewById(R.id.bkground);
    	 bm = BitmapFactory.decodeResource(getResources(), R.drawable.tejon, options);
    	 voice.setImageBitmap(bm);
    	 voice.setOnTouchListener(new OnTouchListener() {   		
    	 		public boolean onTouch(View v, MotionEvent event) {  
    	 			// This runs for every touch event, including down, move and up, so a single
    	 			// drag can start the clip several times; returning false leaves the event
    	 			// unconsumed.
    	 			if(hearAnimal!=0)
    	 		{
    	 			csp2.play(hearAnimal, 1, 1, 0, 0, 1);
    	 		}
    	 			return false;}}); 	
    	 
    	 name=(Button)findViewById(R.id.name);
    	 name.setClickable(true);
    	 name.setOnClickListener(new Button.OnClickListener() {
    	 		public void onClick(View v) {
    	 			
    	 			if(sayName!=0)
    	 		{
    	 			csp.play(sayName, 1, 1, 0, 0, 1);
    	 		}
    	 		}});
    	 
    	 close=(ImageView)findViewById(R.id.salir);
    	 close.setOnClickListener(new View.OnClickListener() {
    	 		public void onClick(View v) {
    	 			erase();
    	 		}});
 }
	
	/**
	 * Back always opens the selector page instead of returning to whatever activity is below this
	 * one on the stack.
	 */
	public void onBackPressed() {
	 	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
	    startActivity(openAnimal_selector_fr);
	    erase();
}	
	
    @Override
	protected void onPause() {
		super.onPause();
		// onPause and onStop only hint the runtime to collect garbage; the pools and the bitmap
		// stay alive until erase runs.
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
	 * Releases both pools, recycles the bitmap and detaches it from the view so the view does not
	 * draw recycled pixels, asks for garbage collection, and then finishes the activity unless
	 * onDestroy is the caller.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null)voice.setImageBitmap(null);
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
	
	// admob	
		public void showInterAd() {
		     // This is reached from onAdLoaded, and the isLoaded check skips show when no ad is
		     // ready.
		     if (interstitial.isLoaded()) {
		       interstitial.show();
		     }
		    }

	
	
}
