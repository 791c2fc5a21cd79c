/*
 * Shows one animal screen with an ad banner: touching the picture plays the animal's sound, the
 * name button speaks the name, and the arrows start the selector, previous or next screen by
 * action string. onCreate sets up the banner, two one-stream sound pools and the decoded bitmap,
 * and erase undoes them and finishes. The banner follows the lifecycle through pause, resume and
 * destroy, and onDestroy sets destroying so erase does not call finish.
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

public class Ro1Escorpion extends Activity {

	Button name;
	SoundPool csp,csp2;
	ImageView back,fwd,bktselect,close,voice;
	Bitmap bm;
	 private AdView advert;
	 boolean destroying = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_1_escorpion);
        
        // A large banner is created and added to the root layout, after which the field refers to
        // the layout's adView view; the ad request and the lifecycle calls go to that view.
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.escorpion);
        layout.addView(advert);

        advert = (AdView) this.findViewById(R.id.adView);
       
        // The request is tagged as child-directed before it is built.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        advert.loadAd(adRequest);
      
        // With one stream per pool, a second play on the same pool stops the first; two pools keep
        // the name and the sound apart.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.escorpion_say_ro, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal= csp2.load(this, R.raw.insect_snd, 1);
       
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	// Starting the target before erase means the next screen is already on its way
            	// when this one releases its resources and finishes.
            	erase();
			}
		});
        fwd = (ImageView) findViewById(R.id.fwd); 
        fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent ("vlad.lsc.ROGARRAPATA");
            	startActivity(next);
            	erase();
			}
			});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent ("vlad.lsc.ROESCARABAJO");
            	startActivity(prev);
            	erase();
			}
		});
        
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true; 
        options.inInputShareable = true;
        // Scratch buffer of 32 x 1024 = 32768 bytes for the decoder; dithering is off.
        options.inTempStorage=new byte[32 * 1024];
       
        voice = (ImageView) findViewById(R.id.bkground);
      
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.escorpion,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The guard skips play while the ID is still 0; since no action is checked, down,
				// move and up events can each trigger the sound.
				if (hearAnimal != 0){
					// Left and right volume 1, priority 0, no loop, normal rate.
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
	  * super is skipped, so back goes to the selector rather than the previous activity, then
	  * erase finishes this one.
	  */
	 public void onBackPressed() {
		 Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
         startActivity(openAnimal_selector_ro);
         erase();
            
	 }
	 protected void onPause(){
         // Pausing the banner before super.onPause pairs with resuming it after super.onResume.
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
     * Teardown shared by the buttons, back key and onDestroy: releases both pools, recycles the
     * bitmap, clears the image and finishes unless destroying.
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
       // The banner is destroyed first, then destroying is set so the following erase skips
       // finish.
       advert.destroy();
       super.onDestroy();
       destroying = true;
       erase();
    }       

    /**
     * Sample IDs, initially 0 until load in onCreate replaces them.
     */
    int sayName= 0;
    int hearAnimal= 0;
   
}
