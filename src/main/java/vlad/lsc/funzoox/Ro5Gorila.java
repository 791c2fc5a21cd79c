/*
 * Works like the other animal screens, with a touch sound on the picture and a clickable spoken
 * name, but requests a full-screen interstitial ad instead of a banner. The ad is requested at the
 * start of onCreate and shown from its load callback, as long as the activity is not already
 * finishing. The rest of onCreate loads the two clips, decodes the picture and wires the buttons.
 * Every button and the back key end in erase, which releases the sounds and bitmap and finishes
 * the activity unless onDestroy is the caller.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/* READER FOR ANIMAL
 * THIS CLASS IS FOR PLAYING SOUND
 * ACCORDING TO TOUCH EVENTS AND CLICK EVENTS ON RELATED
 * IMAGES
 * */

public class Ro5Gorila extends Activity {

	ImageView back, fwd, bktselect, voice, close;
	SoundPool csp,csp2;
	Button name;
	int sayName=0;
	int hearAnimal =0;
	Bitmap bm = null;
	/**
	 * Created and loaded in onCreate; only showInterAd displays it.
	 */
	private InterstitialAd interstitial;
	/**
	 * Made true by onDestroy so that the erase it calls does not call finish().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	// activate InterstitialAd and it's request
		interstitial = new InterstitialAd(this);
		// The interstitial is requested before setContentView, so loading overlaps with building
		// the layout.
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// Tags the request as child-directed for the ad service.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();	
		interstitial.loadAd(adRequest);
		
		// Attached just after loadAd; the load completes asynchronously, so onAdLoaded fires later
		// on the main thread.
		interstitial.setAdListener(new AdListener(){

		@Override
		public void onAdLoaded() {
			
			super.onAdLoaded();
			// Display Ad when loaded
			if (!Ro5Gorila.this.isFinishing()) showInterAd();
		}
		
		});
	// -----------------
		
		setContentView(R.layout.ro_5_gorilla);
		
		
		// One-stream pools, one per clip, so the name and the animal sound do not cut each other
		// off.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this,R.raw.gorila_say_ro,1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this,R.raw.gorila_snd,1);
		
		// button to back to animal selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		
		bktselect.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
				
			}
			
		});//---------------------------------------------
		
		// backward button for swapping between animals /
		back = (ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ROGNU");
				startActivity(prev);
				// erase runs after startActivity, so the previous animal's screen is already
				// requested when this one frees its resources.
				erase();
			}
			
		});//---------------------------------------------
		
		// forward button for swapping between animals	/
		
		fwd = (ImageView)findViewById(R.id.fwd);
		
		fwd.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ROGUEPARDO");
				startActivity(next);
				erase();
			}
			
		});//---------------------------------------------
		
		// image manager (decode and set bitmap) from resources ------------
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Gives the decoder 32 * 1024 = 32768 bytes of temporary storage.
		options.inTempStorage = new byte[32 * 1024];
		// -----------------------------------------------------------------
		
		voice = (ImageView)findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.gorila,options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// sound play action
				if(hearAnimal!=0){
					// Plays the clip once at full volume, priority 0, no loop, normal rate.
					csp2.play(hearAnimal,1,1,0,0,1);
				}
				return false;
			}
		});//---------------------------------------------
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				// sound play action
				if(sayName!=0){
					csp.play(sayName,1,1,0,0,1);
				}
				
			}
			
		});//---------------------------------------------
		
		// close button -----------------------------------------------------
				close = (ImageView)findViewById(R.id.salir);
				
				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						erase();
					}
					
				});
				// ------------------------------------------------------------------
	}
	
	
	
	// backward button as phone button
	@Override
	public void onBackPressed(){
		// Back goes to the animal selector instead of simply finishing.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}// ---------------------------------------------------
	
		// listener when off screen
			@Override
			protected void onPause() {
				
				// There is no banner here, so nothing ad-related is paused; the gc calls are only
				// requests to the runtime.
				super.onPause();
				System.gc();
				Runtime.getRuntime().gc();
				
				
				
			}//-----------------------------------------------------------------------
			
			// listener when exit the app
			@Override
			protected void onStop() {
				
			
				super.onStop();
				System.gc();
				Runtime.getRuntime().gc();
				
			}//-----------------------------------------------------------------------
			
			 protected void erase(){
		
			csp.release();
			csp2.release();
			bm.recycle();
			if(bm!=null){
				voice.setImageBitmap(null);
			}
			System.gc();
			Runtime.getRuntime().gc();
			// Finishes only for user actions; when onDestroy calls this, destroying is already
			// true.
			if (!destroying) finish();
			
		}
		
		@Override
		protected void onDestroy(){
		
			
			// The interstitial needs no destroy call here; teardown only runs erase with finishing
			// suppressed.
			super.onDestroy();
			destroying = true;
			erase();
			
			
		}
		
		public void showInterAd(){
			
			// show() is called only when an ad is ready; if none is loaded, nothing happens.
			if(interstitial.isLoaded()){
				interstitial.show();
			}
		}
}
