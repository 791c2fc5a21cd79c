/*
 * Shows one animal screen: touching the picture plays the animal sound, the name button plays a
 * spoken name, and image buttons open a selector, the next or the previous screen by implicit
 * intent action. onCreate also requests a child-directed interstitial ad and shows it once it
 * loads, unless the activity is finishing by then. Two single-stream SoundPools and a decoded
 * bitmap are created in onCreate and freed by erase. Each launch calls erase after startActivity,
 * and onDestroy sets destroying before calling erase so finish() is skipped there.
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

public class De2Tortuga extends Activity {
	SoundPool csp;   //voice
	SoundPool csp2;  //sound
	int sayName = 0;
	int hearAnimal = 0;
    ImageView voice;
	Bitmap bm;
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView close;
	Button name;
	 /**
	  * Created and loaded in onCreate; read by the load listener through showInterAd.
	  */
	 private InterstitialAd interstitial;
	 /**
	  * Becomes true only in onDestroy, telling erase not to call finish().
	  */
	 boolean destroying = false;
    
  @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);            
      setContentView(R.layout.de_2_tortuga);   
      
    //Ad 
	  // Create the interstitial.
	  interstitial = new InterstitialAd(this);
	  interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	  // Create ad request.
	  AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	  // Begin loading your interstitial.
	  interstitial.loadAd(adRequest);

	  // Runs when the ad finishes loading. If the user has already left and the activity is
	  // finishing, nothing is shown.
	  interstitial.setAdListener(new AdListener() {
	    @Override
	    public void onAdLoaded() {
	      super.onAdLoaded();
	      if (!De2Tortuga.this.isFinishing()) showInterAd();
	    }
	  });
           
    //SOUNDS 
    csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
    // load returns a sound ID. sayName keeps its initial 0 until then, and the button guard skips
    // play while it is 0.
    sayName = csp.load(this, R.raw.tortuga_say_de,1);   	 
   	 
   	// A second single-stream pool, so the animal sound and the spoken name each have their own
   	// pool.
   	csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
   	hearAnimal = csp2.load(this, R.raw.tortuga_snd,1);        
       
    //ANIMAL SELECT    
    bktselect = (ImageView)findViewById(R.id.bktselect);
    bktselect.setOnClickListener(new OnClickListener() {
   	 public void onClick (View v) {
   		 Intent openAnimal_selector_de = new Intent ("vlad.lsc.ANIMALSELECTORDE");
   		 startActivity(openAnimal_selector_de);
   		 // erase runs after the launch and finishes this activity, so it is not left behind the
   		 // selector.
   		 erase ();
   		 }
   	 	});
    //FORWARD
    fwd = (ImageView)findViewById(R.id.fwd);
    fwd.setOnClickListener(new OnClickListener() {
      	 public void onClick (View v) {
      		 Intent next = new Intent ("vlad.lsc.DEALIGATOR");
      		 startActivity(next);
      		 erase ();
      	 	}
      	});
    //BACK Button
    back = (ImageView)findViewById(R.id.back);
    back.setOnClickListener(new OnClickListener() {
         	 public void onClick (View v) {
         		 Intent prev = new Intent ("vlad.lsc.DESAPO");
         		 startActivity(prev);
         		 erase ();
         	 	}
         	});  
    
    // Decode settings: no dithering, purgeable and input-shareable flags (ignored by Android from
    // Lollipop on), and a 32768-byte (32 * 1024) temporary decode buffer.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither = false;
    options.inPurgeable = true;
    options.inInputShareable = true;
    options.inTempStorage = new byte[32 * 1024];    
    
    voice =  (ImageView) findViewById(R.id.bkground);            
    bm =  BitmapFactory.decodeResource(getResources(), R.drawable.tortuga, options);
	voice.setImageBitmap(bm);		

    voice.setOnTouchListener(new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {	 
	    	if (hearAnimal != 0) {			 
				// Plays once (loop 0) at volume 1 on both channels, priority 0 and normal rate 1.
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);												
			}		    
			// Returns false, so the touch is not marked as consumed.
			return false;
        	}	    	
        });    
   
    name = (Button)findViewById(R.id.name);
    name.setClickable(true);
    name.setOnClickListener(new OnClickListener () {
       public void onClick (View v) {
           if (sayName !=0) {			 
   	        csp.play(sayName, 1, 1, 0, 0, 1);					
               }	    	 	
        } 
    });
     
    close = (ImageView) findViewById(R.id.salir);
    close.setOnClickListener(new OnClickListener() {
   	 public void onClick (View v) {
   		erase ();
   	 	}
   	});
     }//ONCREATE 

	@Override
	public void onBackPressed() {
	     Intent openAnimal_selector_de = new Intent ("vlad.lsc.ANIMALSELECTORDE");
	     startActivity(openAnimal_selector_de);
	     erase();    
    	
   }
	@Override
	protected void onPause() {	
		super.onPause();
		// Requests garbage collection on pause; both calls ask the runtime for the same
		// collection.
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
 * Common teardown: it releases both pools, recycles the picture and clears it from the view,
 * requests a collection, and finishes unless destroying is set.
 */
protected void erase () {
	      csp.release();
          csp2.release();           
    	  bm.recycle();
    	  if (bm!=null)  {
    		  voice.setImageBitmap(null);  
          }
    	  
 	    System.gc();
	    Runtime.getRuntime().gc();
	    if (!destroying) De2Tortuga.this.finish();
	     	    
}
@Override
protected  void onDestroy() {
	   super.onDestroy();
	   // Setting the flag first keeps erase from calling finish() during destruction.
	   destroying = true;
	   erase ();
   }


/**
 * Shows the interstitial only when isLoaded reports a finished load; otherwise it does nothing.
 */
public void showInterAd() {
    if (interstitial.isLoaded()) {
    interstitial.show();
	}
}


} // De2Tortuga END
