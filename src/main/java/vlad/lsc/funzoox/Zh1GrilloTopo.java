/*
 * Shows one animal picture full screen with two sounds: touching the picture plays the animal's
 * call, and tapping the name button speaks its name. onCreate sets everything up in one pass. It
 * requests an interstitial ad that pops up once loaded, fills two single-stream sound pools,
 * decodes the picture and wires the navigation buttons. Each way out (list, next, previous, close,
 * back key) runs erase, which frees the pools and bitmap and then finishes, so this screen is not
 * kept under the one that follows.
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

public class Zh1GrilloTopo extends Activity{
	Button name;
	ImageView voice; 
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView close;

	/**
	 * Sound IDs from SoundPool.load; both start at 0, and the play calls below are skipped while
	 * an ID is still 0.
	 */
	int sayName=0;
	int hearAnimal=0;	
	Bitmap bm;
	SoundPool csp, csp2;
	private InterstitialAd interstitial;
	/**
	 * Becomes true only in onDestroy, so erase can tell that the activity is already being torn
	 * down and must not call finish.
	 */
	boolean destroying = false;
	
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.zh_1_grillotopo);

    	interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
    
    	// The request is tagged as child-directed before it is sent.
    	AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

        	interstitial.loadAd(adRequest);

        // show the interstitial as soon as it has loaded
        interstitial.setAdListener(new AdListener(){
        	@Override
        	public void onAdLoaded(){
        		super.onAdLoaded();
        		// The ad may arrive after the user has already left; the isFinishing check keeps
        		// it from appearing over a closing screen.
        		if (!Zh1GrilloTopo.this.isFinishing()) showInterAd();
        	}
        });
    	
    	// Each pool allows one stream, so name and call live in separate pools and can sound at
    	// the same time.
    	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName=csp.load(this,R.raw.grillotopo_say_zh,1); 	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal=csp2.load(this,R.raw.grillotopo_snd,1);
    	//back to animal list
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Implicit intent by action string; erase runs after startActivity, and its finish
				// removes this screen so back does not return to it.
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();

				 	
				}

		});
    	
		// go to next animal
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHHORMIGA");
				startActivity(next);
				erase();

				}

		});
		// go to previous animal
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHGRILLO");
				startActivity(prev);
				erase();

				}

		});
		
        // Decode options: no dithering, a purgeable pixel buffer the system may drop and rebuild
        // from the shared input, and a scratch buffer of 32 * 1024 = 32768 bytes for the decoder.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
    	voice = (ImageView) findViewById(R.id.bkground);
    	bm=BitmapFactory.decodeResource(getResources(), R.drawable.grillotopo,options);
    	voice.setImageBitmap(bm);
    	
    	//play the animal sound when the screen is touched
    	voice.setOnTouchListener(new OnTouchListener(){
        	public boolean onTouch(View v, MotionEvent event){
           		// Full volume on both channels, priority 0, no loop, normal rate. The action is
           		// not checked, so every touch event of a gesture can start the sound; returning
           		// false leaves the event unconsumed.
           		if(hearAnimal!=0){csp2.play(hearAnimal,1,1,0,0,1);}
    		return false;
        		}
        });
    	
    	// Read the animal name
    	name = (Button) findViewById(R.id.name);
    	name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		   	public void onClick(View v){
		   		if(sayName!=0){csp.play(sayName,1,1,0,0,1);}
			      }
			});
		// Exit 
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		   	public void onClick(View v){
		   		erase();
			      }
			});
	
    }	    

    /**
     * isLoaded makes show a no-op when no ad is ready, even if this is called outside the
     * listener.
     */
    public void showInterAd(){
    	if (interstitial.isLoaded()){
        interstitial.show();}
    	
    }    
    
    /**
     * The back key opens the animal list instead of returning to whatever activity lies
     * underneath.
     */
    public void onBackPressed(){
    	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
	    erase();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Both gc calls are only requests to the VM; nothing here waits for a collection.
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
 * Undoes what onCreate allocated: both pools are released, then the bitmap's pixels are recycled
 * and the image view is cleared.
 */
protected void erase() {
	csp.release();//release the sounds
	csp2.release();
	bm.recycle();
    if (bm != null) {voice.setImageBitmap(null);}
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) finish();
}
protected void onDestroy(){
	super.onDestroy();
	// Must be set before erase so its finish call is skipped during teardown.
	destroying = true;
	erase();
	}


}
