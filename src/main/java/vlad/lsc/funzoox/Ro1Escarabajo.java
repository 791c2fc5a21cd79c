/*
 * Shows one animal screen with an ad banner: touching the picture plays the animal's sound, the
 * name button plays the spoken name, and the arrows start the selector, previous or next screen by
 * action string. onCreate sets up the banner, two one-stream sound pools and the decoded bitmap;
 * erase releases the pools and bitmap and finishes. The banner is paused in onPause, resumed in
 * onResume and destroyed in onDestroy, which then sets destroying so erase skips finish.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Ro1Escarabajo extends Activity {

	Button name;
	SoundPool csp,csp2;
	ImageView back,fwd,bktselect,close,voice;
	Bitmap bm;
	 private AdView advert;
	 boolean destroying = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_1_escarabajo);

        // A large banner is built in code and added to the root layout; the field is then pointed
        // at the view with id adView, and that view receives the ad request and the later pause,
        // resume and destroy calls.
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.escarabajo);
        layout.addView(advert);

        advert = (AdView) this.findViewById(R.id.adView);

        // Marks the request as child-directed for the ad service.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        advert.loadAd(adRequest);
      
        // One stream per pool, so the name and the animal sound each have a pool and do not cut
        // each other off; load returns the sample ID used by play.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.escarabajo_say_ro, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal= csp2.load(this, R.raw.escarabajo_snd, 1);
       
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	// Called after startActivity so the target screen is launched before this activity
            	// releases its sounds and bitmap and finishes.
            	erase();
			}
		});
        fwd = (ImageView) findViewById(R.id.fwd); 
        fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent ("vlad.lsc.ROESCORPION");
            	startActivity(next);
            	erase();
			}
			});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent ("vlad.lsc.ROCIGARRA");
            	startActivity(prev);
            	erase();
			}
		});
        
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true; 
        options.inInputShareable = true;
        options.inTempStorage=new byte[32 * 1024];
       
        voice = (ImageView) findViewById(R.id.bkground);
      
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.escarabajo,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch event of a gesture reaches here with no action filter, so one press
				// can start the sound several times; false leaves the event unconsumed.
				if (hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				
				return false;
			}
		});
       
        
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sayName != 0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
        
      
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	 }
	
	 /**
	  * Does not call super: back opens the selector and erase finishes this screen.
	  */
	 public void onBackPressed() {
		 Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
         startActivity(openAnimal_selector_ro);
         erase();
            
	 }
	 protected void onPause(){
         // The banner is paused before super.onPause and resumed after super.onResume, bracketing
         // the time the activity is in the foreground.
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
    protected void onStop(){
         super.onStop();
         System.gc();
		 Runtime.getRuntime().gc();

    }
    /**
     * Shared teardown: frees both pools and the bitmap, detaches the image, requests a collection,
     * then finishes unless destroying is set.
     */
    protected void erase(){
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
    
    protected void onDestroy(){
       // The banner is destroyed before the shared teardown; destroying is set first so erase does
       // not call finish.
       advert.destroy();
       super.onDestroy();
       destroying = true;
       erase();
    }       

    /**
     * Sample IDs from load; both start at 0 and the click and touch handlers skip play while the
     * ID is 0.
     */
    int sayName= 0;
    int hearAnimal= 0;
   
}
