/*
 * Shows one animal screen in a sequence and also requests an interstitial ad before building the
 * layout, showing it once loaded if the screen is not finishing. The screen itself has a full-size
 * picture that plays an animal sound when touched, a button that plays a name clip, and controls
 * that open the previous, next or selector screen by intent action. onCreate loads both clips into
 * separate single-stream SoundPools, decodes the picture into bm and wires the listeners. Each
 * exit path and onDestroy end in erase(), which releases the pools and bitmap and finishes the
 * activity unless destroying is set.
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

public class De5Mapache extends Activity {
	
	/**
	 * voice refers to the background view (bkground), which shows the animal picture and plays the
	 * animal sound when touched.
	 */
	ImageView back, fwd, voice, bktselect, close;
	Button name;
	SoundPool csp, csp2;
	/**
	 * Sound IDs that load() returns; the play handlers skip playback while an ID is 0.
	 */
	int sayName=0, hearAnimal=0;
	Bitmap bm=null;
	
	/**
	 * Interstitial ad for this screen; created and loaded in onCreate and shown from the load
	 * callback through showInterAd().
	 */
	private InterstitialAd interstitial;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The ad is requested before setContentView, so loading starts while the screen is still
		// being built.
		interstitial = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// The request is marked for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.build();
		
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
			super.onAdLoaded();
			// Skips showing the ad when the screen is already closing, for example after a
			// navigation tap has called erase() and finish().
			if (!De5Mapache.this.isFinishing()) showInterAd();
			}});
		
		setContentView(R.layout.de_5_mapache);
		
		// One stream per pool, so the name clip and the animal sound use two pools to be able to
		// play together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mapache_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.mapache_snd, 1);
		
		bktselect = (ImageView) this.findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
					startActivity(openAnimal_selector_de);
					// Finishing through erase() after starting the next screen keeps this one off
					// the back stack and frees its media.
					erase();
					
			}});
		
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent prev = new Intent("vlad.lsc.DEMANDRIL");
					startActivity(prev);
					erase();
					
			}});
		
		fwd = (ImageView) this.findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent next = new Intent("vlad.lsc.DEMARMOTA");
					startActivity(next);
					erase();
					
			}});
		
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                     //Disable Dithering mode
		options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear
		// Scratch buffer for decoding: 32 * 1024 = 32768 bytes.
		options.inTempStorage = new byte[32 * 1024]; 
	
		voice = (ImageView) this.findViewById(R.id.bkground);
		
		// Kept in bm so erase() can recycle the bitmap when the screen closes.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mapache, options);
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Volumes 1 and 1, priority 0, no loop (0), normal rate (1).
				if(hearAnimal!=0)csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// The event is left unconsumed; as no action is checked, every touch event
					// delivered here plays the sound.
					return false;
				}});
        name = (Button) this.findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sayName!=0)csp.play(sayName, 1, 1, 0, 0, 1);
			}});
		
		// Close only calls erase(), finishing this screen without opening another.
		close = (ImageView) this.findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				erase();		
			}});
		
		
	}
	
	@Override
    public void onBackPressed() {
		 // Back opens the selector screen in place of the default behaviour, then erase() finishes
		 // this one.
		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
			startActivity(openAnimal_selector_de);
			erase();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Requests a collection that the runtime may ignore.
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
	 * Releases both sound pools, recycles the picture, clears the view, requests a collection and
	 * finishes; reached from every exit path and from onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		
		// Clears the view's image so the view stops drawing this bitmap.
		if (bm!=null) voice.setImageBitmap(null);
		
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks destruction as under way so the following erase() skips finish().
		destroying = true;
		erase();
	}
	
	//display commercial
		public void showInterAd() {
	        // Shows the ad only once it has finished loading; otherwise the call does nothing.
	        if (interstitial.isLoaded()) {
	          interstitial.show();  
	        }
	    }

}
