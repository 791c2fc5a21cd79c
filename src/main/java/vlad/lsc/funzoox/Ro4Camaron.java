/*
 * Runs one animal screen with a picture, a spoken name, a fish sound and a banner ad. onCreate
 * sets up the ad and then loads the two clips into separate SoundPools and the picture into bm.
 * The name button plays the name clip and touching the picture plays the fish sound. Selector,
 * back and forward clicks open other screens by action string and then call erase(). erase
 * releases the pools and the bitmap and finishes the activity unless onDestroy has set destroying.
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

public class Ro4Camaron extends Activity {
	private AdView advert;
	ImageView bktselect, voice, back, fwd, close;
	Button name;
	
	Bitmap bm;
	
	SoundPool csp, csp2;
	/**
	 * Ids from SoundPool.load. A value of 0 means no load has assigned an id yet, so play is
	 * skipped.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Only onDestroy sets it, right before erase, which keeps erase from calling finish during
	 * teardown.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_4_camaron);

      //////////////////////////////////////  ADS /////////////////////////////////////////
        advert = new AdView(this);

		// Set the AdSize and the Ad unit ID for our Ad View
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Get a reference to the Layout Object we want to attach an Ad
		// underneath
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.camaron);

		// Add the Ad View to the Layout
		layout.addView(advert);

		// Load an ad into the AdMob banner view.
		advert = (AdView) findViewById(R.id.adView);
		// After the reassignment above, the field points to the view with id adView, not the
		// AdView just added to the layout. That view is the one loaded, paused, resumed and
		// destroyed. The request is tagged as child-directed.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

		advert.loadAd(adRequest);
        /////////////////////////////////////////////////////////////////////////////////////
        
        csp = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
        // Each pool allows one stream, and the name clip and the fish sound use separate pools so
        // that both can sound at once.
        sayName = csp.load(this, R.raw.camaron_say_ro, 1);
        csp2 = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
    	bktselect.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The selector starts first, and then erase frees this screen's media and finishes
				// it.
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		
    	});
        
    	back = (ImageView) findViewById(R.id.back);
    	back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Back opens ROCABALLITO and forward opens ROCANGREJO, each followed by erase.
				Intent prev = new Intent("vlad.lsc.ROCABALLITO");
				startActivity(prev);
				erase();
			}
    	});
    	
    	fwd = (ImageView) findViewById(R.id.fwd);
    	fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROCANGREJO");
				startActivity(next);
				erase();
			}
    	});
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The decoder uses a 32768-byte temporary buffer, and the picture is decoded purgeable and
        // input-shareable.
        options.inTempStorage = new byte[32 * 1024];
		
     	voice = (ImageView) findViewById(R.id.bkground);
     	bm = BitmapFactory.decodeResource(getResources(), R.drawable.camaron, options);
     	voice.setImageBitmap(bm);
        
        voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent m) {
            	
            	// Nothing filters the touch action, so each event delivered here plays the sound
            	// again. Returning false leaves the event unconsumed.
            	if(hearAnimal!=0){
            		csp2.play(hearAnimal, 1.0f, 1.0f,0, 0, 1.0f );
            	}
            	
				return false;
			}
     	});
        	
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);     	
        name.setOnClickListener(new OnClickListener() {
        	
        	public void onClick(View v) {
        		if(sayName!=0){  
            		csp.play(sayName, 1.0f, 1.0f,0, 0, 1.0f );
            	}
        	}
         });
        
        close = (ImageView) findViewById(R.id.salir);
    	close.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {
				erase();
			}		
		});
    }
    
    /**
     * Back leads to the selector instead of the previous screen, and erase then closes this one.
     */
    public void onBackPressed() {
    	  Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    		startActivity(openAnimal_selector_ro);
    		erase();
    	}
    
    @Override
	protected void onPause(){
		// The ad pauses before the activity pause and resumes after the activity resume.
		advert.pause();
		super.onPause();
	        // Only a request for collection; no resources are released on pause.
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
    
    /**
     * Teardown shared by every exit. It releases both pools, recycles bm, clears the picture view,
     * requests collection, and finishes unless destroying is set.
     */
    protected void erase(){
    	csp.release();
    	csp2.release();
    	bm.recycle();
       	if(bm !=null){
    		voice.setImageBitmap(null);
    	}
       	System.gc();
        Runtime.getRuntime().gc();
    	if (!destroying) this.finish();
    }
    
    @Override
    protected void onDestroy() {
    	// The ad is destroyed first, and then destroying is set so that erase only frees the
    	// media.
    	advert.destroy();
    	super.onDestroy();
    	destroying = true;
    	erase();
    }
}
