/*
 * One animal screen with a banner ad: touching the picture plays a shared fish sound, and the name
 * button speaks the animal's name. onCreate adds and loads the banner, then loads both sounds into
 * separate single-stream SoundPools and decodes the picture. Back, forward and selector controls
 * start another screen by intent action and then call erase(). erase() frees sounds and bitmap and
 * finishes the activity. The banner is paused, resumed and destroyed together with the activity,
 * with destroy coming before erase() in onDestroy.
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

public class Es4PezLobo extends Activity {
	
	/**
	 * Banner tied to the activity lifecycle through onPause, onResume and onDestroy.
	 */
	private AdView advert;
	
	SoundPool csp, csp2;
	/**
	 * Sample IDs from load(); they must be nonzero before play is called.
	 */
	int sayName = 0, hearAnimal = 0;
	Button name;
	ImageView close, voice, bktselect, back, fwd;
	Bitmap bm;
	/**
	 * Lets erase() tell whether onDestroy is running, so it does not call finish().
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    setContentView(R.layout.es_4_plobo);
    
    
    // A 320x100 dp LARGE_BANNER built in code and appended to the root RelativeLayout.
    advert = new AdView(this);
	advert.setAdSize(AdSize.LARGE_BANNER);
	advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	
	
RelativeLayout layout = (RelativeLayout)findViewById(R.id.plobo);
	layout.addView(advert);
	
	// advert now refers to the layout's adView, so this view, not the one just added, gets the
	// request and the lifecycle calls.
	advert = (AdView)findViewById(R.id.adView);
	// The request is marked for child-directed treatment.
	AdRequest adRequest = new AdRequest.Builder()
	        .tagForChildDirectedTreatment(true)
	        .build();
	advert.loadAd(adRequest);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.plobo_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        		startActivity(openAnimal_selector_es);	
        		erase();
        		
        		
        	}
        });
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		// The action string chooses the target screen; erase() closes this one.
        		Intent prev = new Intent("vlad.lsc.ESPLEON");
        		startActivity(prev);	
        		erase();
        		
        		
        	}
        });
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		Intent next = new Intent("vlad.lsc.ESPMANDA");
        		startActivity(next);	
        		erase();
        		
        		
        	}
        });
		
		
		// No dithering, purgeable shared-input pixels and a 32768-byte temporary decode buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;     
		options.inPurgeable = true;         
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.plobo, options);
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// No filter on the touch action; false leaves the event unconsumed.
				if(hearAnimal != 0) 
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		        
				return false;
			}
		});
		

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plays once at full volume, priority 0, rate 1.
				if(sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
				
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

		// Back always goes to the selector and never calls super.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);	
		erase();
		
	}
	
	@Override
	protected void onPause() {
		
		// The banner pauses before super.onPause; onResume resumes it after super.onResume.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc(); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		advert.resume();
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc(); 
	}
	
	/**
	 * Frees the pools and bitmap and clears the view, then finishes unless destroying is set.
	 */
	protected void erase() {

		csp.release();
		csp2.release();
		bm.recycle();

		if(bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc(); 
		
		if (!destroying) this.finish();
	}
	
	@Override
	protected void onDestroy(){
		// The banner is destroyed before super and before erase() frees the rest.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
