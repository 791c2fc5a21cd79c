/*
 * Presents the Romanian mosquito card between MOSCA and ORUGA, with taps on the picture and name
 * button playing a buzz and a spoken word from two one-stream sound pools. On creation it also
 * requests an interstitial ad tagged for child-directed treatment; a listener shows the ad once it
 * has loaded, unless the activity is already finishing. The arrows, the selector image and Back
 * each start another screen and then call erase(). The close image and onDestroy call erase()
 * without starting one. erase() frees the pools and bitmap and finishes the activity, except when
 * onDestroy has set destroying.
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

public class Ro1Mosquito extends Activity {
	ImageView voice,back,fwd,close, bktselect;
	/**
	 * SoundPool IDs; 0 until load returns one, and a 0 ID is never played.
	 */
	int sayName=0,hearAnimal=0;
	SoundPool csp,csp2;
	Button name;
	Bitmap bm;
	
	
	/**
	 * Full-screen ad requested in onCreate and shown from its load callback.
	 */
	private InterstitialAd interstitial;
	/**
	 * Switched on in onDestroy so the last erase() does not call finish().
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_mosquito);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The request is marked for child-directed treatment before it is built.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The ad is shown only if this card is still active; an ad that loads after the
				// user has left is not shown.
				if (!Ro1Mosquito.this.isFinishing()) showInterAd();
			}
		});
		
		// Each sound has its own one-stream pool, so the spoken word and the buzz can sound
		// together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mosquito_say_ro, 1); 
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.mosquito_snd, 1); 
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				// Starting the target before erase() finishes this card keeps it out of the back
				// stack.
				erase();
				 		 
			}
		});	
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ROORUGA");
				startActivity(next);
				erase();
				 		 
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ROMOSCA");
				startActivity(prev);
				erase();
				 		 
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;                     //Disable Dithering mode
	    options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // Temporary decode buffer of 32 * 1024 = 32768 bytes.
	    options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), (R.drawable.mosquito), options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) { 
			        // Plays once: volumes 1 and 1, priority 0, loop 0, rate 1.
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
			      } 
				// The touch is left unconsumed for the view's default handling.
				return false;
			}
		});
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (sayName != 0) { 
				        csp.play(sayName, 1, 1, 0, 0, 1); 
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
	@Override
	public void onBackPressed() {
		// Back is redirected to the selector, and erase() finishes this card.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
	    erase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Requests a collection; the runtime may defer or ignore it.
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
	 * Releases the pools and recycles the bitmap, removes it from the view and requests
	 * collection. It then finishes the activity unless onDestroy is the caller.
	 */
	protected void erase(){
		csp.release();
		csp2.release();                           // release the SoundPool for memory.
		bm.recycle();
		if(bm != null){
			voice.setImageBitmap(null);
		}		
	    System.gc();                               // Invoke GC for memory recovery
	    Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	}	
	
	@Override
	protected void onDestroy() {    		
		super.onDestroy();
		// The flag is set before erase() so that erase skips finish().
		destroying = true;
		erase();
	}	
	
	
	/**
	 * Called from the ad listener; it calls show() only when isLoaded() reports true, otherwise it
	 * does nothing.
	 */
	public void showInterAd() 
	{
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
}
