/*
 * Shows the bee screen in the French sequence: a banner ad, a picture that plays the animal's
 * sound on touch, a button that speaks the French name, and buttons for the previous animal, the
 * next animal, the selector and close. onCreate sets up the ad first, then the sounds, the
 * background and the listeners. The navigation buttons and the back key start their target and
 * call erase, which frees the sound pools and the bitmap and finishes the activity. The ad view
 * follows the lifecycle: it is paused in onPause, resumed in onResume and destroyed in onDestroy.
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

public class Fr1Abeja extends Activity {
	
	/**
	 * Ad view driven by the lifecycle methods below; after onCreate it refers to the view with id
	 * adView in the layout.
	 */
	private AdView advert;
	//declare background and sound variables
	ImageView voice, fwd, back, bktselect, close;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	Bitmap bm;
	/**
	 * Set only in onDestroy, so erase skips finish while the activity is being destroyed.
	 */
	boolean destroying = false;

	   protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.fr_1_abeja);
	        
	        //create ad view
	        advert = new AdView(this);
			// A new ad view gets a size and unit id and is added to the abejaL layout.
			advert.setAdSize(AdSize.LARGE_BANNER);
			advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.abejaL);
			layout.addView(advert);
			// The field is then pointed at the layout's adView element, so the request below and
			// the pause, resume and destroy calls go to that view.
			advert = (AdView) findViewById(R.id.adView);
			// The request is tagged for child-directed treatment.
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		    advert.loadAd(adRequest);
	        
	        // Single-stream pool on the music stream; the second pool keeps the animal sound apart
	        // from the name.
	        csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	        // load hands back the id right away and decodes in the background, so early playback
	        // can be silent.
	        sayName = csp.load(this, R.raw.abeja_say_fr, 1);
	        csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	        hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);
	         	        
	        bktselect = (ImageView)findViewById(R.id.bktselect);
	        bktselect.setOnClickListener(new OnClickListener() 
	        { 				
				@Override
				public void onClick(View v) 
	   			{
	   				
	   				Intent openAnimal_selector_fr = new Intent ("vlad.lsc.ANIMALSELECTORFR");
	   				startActivity(openAnimal_selector_fr);
					erase();
	   			}
	   	});
	        
	        fwd = (ImageView)findViewById(R.id.fwd);
	    	fwd.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent next = new Intent("vlad.lsc.FRABEJORRO");
					startActivity(next);
					erase();
				}
	    	});
	        
	        back = (ImageView)findViewById(R.id.back);
	    	back.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent prev = new Intent("vlad.lsc.FRVIUDANEGRA");
					startActivity(prev);
					erase();
				}
	    	});
	    	
	    	BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither=false;  // Disable Dithering mode
		    options.inPurgeable=true; // Tell to gc that whether it needs free memory, the Bitmap can be cleared
		    options.inInputShareable=true; // Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		    // 32 * 1024 = 32768-byte decoding scratch buffer.
		    options.inTempStorage=new byte[32 * 1024]; 
	        
	        //create background image and button
	        voice = (ImageView)findViewById(R.id.bkground);
	        bm = BitmapFactory.decodeResource(getResources(), R.drawable.abeja, options);
	        voice.setImageBitmap(bm);
	        voice.setOnTouchListener(new OnTouchListener(){
	        	
				
				// Runs for each motion event and returns false so the event is not consumed; a tap
				// plays on both down and up.
				public boolean onTouch(View v, MotionEvent event) {
					if(hearAnimal!=0)
					   csp2.play(hearAnimal,1,1,0,0,1);	
					return false;
				}
	        });
	    
	        name = (Button)findViewById(R.id.name);
	    	name.setClickable(true);
	    	name.setOnClickListener(new OnClickListener(){
	      public void onClick(View v){
				  if(sayName!=0)
					   csp.play(sayName,1,1,0,0,1);
				
				}
					
			   
	    	});

	    	close = (ImageView)findViewById(R.id.salir);
			close.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					erase();
				}
	    		});
	    }
	   
				
				
        public void onBackPressed()
        {
       	   // No call to super; back opens the French selector and finishes this screen.
       	   Intent openAnimal_selector_fr = new Intent ("vlad.lsc.ANIMALSELECTORFR");
   		   startActivity(openAnimal_selector_fr);
      	   erase();
        }
        protected void onPause(){
            // The ad is paused before the activity's own pause handling.
            advert.pause();
            super.onPause();
            System.gc();
            Runtime.getRuntime().gc();
          }
        @Override
        protected void onResume(){
            super.onResume();
            // The ad resumes only after the activity has resumed.
            advert.resume();
          }
          protected void onStop(){
            super.onStop();
            System.gc();
            Runtime.getRuntime().gc();
          }

          /**
           * Releases both pools, recycles the bitmap, clears the view's image, requests a
           * collection, and finishes unless destroying is set.
           */
          protected void erase(){
          csp.release();
          csp2.release();
          bm.recycle();
    	  if(bm!=null)
          	voice.setImageBitmap(null);
          System.gc();
          Runtime.getRuntime().gc();
          if (!destroying) finish();
          }
          protected void onDestroy(){
         	  // The ad is destroyed first; destroying is then set so the following erase skips
         	  // finish.
         	  advert.destroy();
         	  super.onDestroy();
         	  destroying = true;
         	  erase();
          }
}
