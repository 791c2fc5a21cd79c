/*
 * Runs the Romanian caterpillar card, between MOSQUITO and POLILLA, and also places a large banner
 * ad requested with child-directed treatment. onCreate adds the banner, starts its load, then sets
 * up two one-stream sound pools, the decoded picture, and the click and touch handlers. The banner
 * follows the activity lifecycle: it is paused in onPause, resumed in onResume and destroyed at
 * the start of onDestroy. Every exit path calls erase(), which frees the sounds and the bitmap and
 * finishes the card. From onDestroy, the destroying flag makes it skip finish().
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Ro1Oruga extends Activity {
	ImageView voice,back,fwd,close, bktselect;
	/**
	 * IDs from SoundPool.load; a value of 0 means nothing is played.
	 */
	int sayName=0,hearAnimal=0;
	SoundPool csp,csp2;
	Button name;
	Bitmap bm;
	
	/**
	 * Banner whose pause, resume and destroy calls are tied to this activity's lifecycle.
	 */
	private AdView advert;
	/**
	 * True only once onDestroy has begun, so erase() skips finish().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_oruga);
		
		// A large banner is built in code and added to the root RelativeLayout (R.id.oruga).
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.oruga);
		layout.addView(advert);
		// advert is then pointed at the view with id R.id.adView, so the load below and the
		// lifecycle calls act on that view.
		advert=(AdView)this.findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// One stream per pool, one pool per sound, so the name and the insect sound can play over
		// each other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.oruga_say_ro, 1); 
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1); 
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				// The new screen starts first; erase() then finishes this one so Back does not
				// return to it.
				erase();
				 		 
			}
		});	
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ROPOLILLA");
				startActivity(next);
				erase();
				 		 
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ROMOSQUITO");
				startActivity(prev);
				erase();
				 		 
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;                     //Disable Dithering mode
	    options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // A 32768-byte (32 * 1024) working buffer for the decoder.
	    options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), (R.drawable.oruga), options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) { 
			        // Plays once at volume 1 on both sides, priority 0, normal rate.
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
			      } 
				// false leaves the touch for the view's own handling.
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
		// Back goes to the selector rather than the previous card, then this card is erased.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
	    erase();
	}
	
	@Override
	protected void onPause() {
		// Pauses the banner before the activity itself pauses.
		advert.pause();
		super.onPause();
		System.gc();
	    Runtime.getRuntime().gc(); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner is resumed only after the activity's own onResume has run.
		advert.resume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Only a request; collection may happen later or not at all.
		System.gc();
	    Runtime.getRuntime().gc(); 
	}
	
	/**
	 * Releases both pools, recycles the bitmap and clears it from the view, then requests
	 * collection. It finishes the activity only when not called from onDestroy.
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
		// The banner is destroyed first, before the activity's teardown and before erase() runs.
		advert.destroy();
		super.onDestroy();
		// Must be set before erase() so cleanup does not call finish() again.
		destroying = true;
		erase();
	}	

	
}
