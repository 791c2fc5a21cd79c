/*
 * Shows one animal page with a banner ad: touching the picture plays an animal sound and the name
 * button plays a spoken sample, each from a one-stream SoundPool. The ad is built and requested in
 * onCreate and follows the activity through pause, resume and destroy. back opens DEBOA, fwd opens
 * DECAMALEON, and bktselect and the back key open the selector. Each exit starts its target and
 * then calls erase to release the sounds and bitmap and finish. onDestroy sets destroying so its
 * erase skips finish.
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

public class De2Caiman extends Activity {
	/**
	 * The ad view that the lifecycle methods pause, resume and destroy.
	 */
	private AdView advert;
	ImageView back, fwd, bktselect, close, voice;
	Button name;
    int sayName = 0, hearAnimal = 0;
    SoundPool csp,csp2;
    Bitmap bm;
    boolean destroying = false;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_2_caiman);
        
        advert = new AdView(this);
		// LARGE_BANNER is the 320x100 dp banner; size and unit ID are set before the view is
		// attached.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// The banner is added as a child of the page's RelativeLayout with id caiman.
		RelativeLayout layout = ((RelativeLayout) findViewById(R.id.caiman));
	    layout.addView(advert);
	      
	     // advert now refers to the layout view with id adView, which receives the request and the
	     // later lifecycle calls.
	     advert = (AdView) findViewById(R.id.adView);
		 // The request is tagged for child-directed treatment before loading.
		 AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		 advert.loadAd(adRequest);
        
        // One stream per pool, with name and sound in separate pools so both can sound together.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);                                                  
        sayName = csp.load(this, R.raw.cayman_say_de, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Animal-sound sample ID; stays 0 until assigned, and the touch handler skips on 0.
        hearAnimal = csp2.load(this, R.raw.cayman_snd, 1);
     
        bktselect = (ImageView) findViewById(R.id.bktselect);
	     bktselect.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
        		 // Opens the selector, then erase finishes this page.
        		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	        	 startActivity(openAnimal_selector_de);
	        	 erase();	            			 
	    	  }
         });
	     fwd = (ImageView) findViewById(R.id.fwd);
	     fwd.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		 // Forward page; back opens DEBOA in the same start-then-erase order.
	    		 Intent next = new Intent("vlad.lsc.DECAMALEON");
	     	 	 startActivity(next);
	     	 	erase();             			 
	   	     }
         });    
	     back = (ImageView) findViewById(R.id.back);
	     back.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		 Intent prev = new Intent("vlad.lsc.DEBOA");
	     	 	 startActivity(prev);
	     	 	 erase();              			 
	   	   	  }
         });
	     
	     BitmapFactory.Options options=new BitmapFactory.Options();
	     options.inDither=false;                 
	     options.inPurgeable=true;         
	     options.inInputShareable=true; 
	     // Decoding scratch buffer of 32 * 1024 = 32768 bytes.
	     options.inTempStorage=new byte[32 * 1024]; 
	     
	     voice = (ImageView) findViewById(R.id.bkground);
	     bm = BitmapFactory.decodeResource(getResources(), R.drawable.cayman, options);                                 
	     voice.setImageBitmap(bm);
	     
	     voice.setOnTouchListener(new View.OnTouchListener() {
	              @Override
	              public boolean onTouch(View v, MotionEvent event) {
	                  // Runs for each touch the picture receives; false leaves the event
	                  // unconsumed.
	                  if (hearAnimal != 0)	               
	                	  csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
	                return false;
	              }
	         });
	     
	     name = (Button) findViewById(R.id.name);
	     name.setClickable(true);
	     name.setOnClickListener(new View.OnClickListener() {
	    	  public void onClick(View v) {
	    		  // Volumes 1 and 1, priority 0, no loop, rate 1.0.
	    		  if (sayName != 0)	               
	    	          csp.play(sayName, 1, 1, 0, 0, 1); 
	    	   }
	     });
	     close = (ImageView) findViewById(R.id.salir);
	     close.setOnClickListener(new View.OnClickListener() {
	        	 public void onClick(View v) {
	        		 // Ends the page without opening another.
	        		 erase();
		         } 
	     });	     
	}
    
    @Override
    public void onBackPressed() {
   		 // The back key goes to the selector rather than only finishing.
   		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
      	 startActivity(openAnimal_selector_de);
      	 erase(); 
    }
    
    @Override
    protected void onPause() {
          // The ad pauses before super.onPause and resumes after super.onResume below.
          advert.pause();
          super.onPause();
          
          // Both calls make the same collection request, which the VM may ignore.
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
     * Shared teardown: releases both pools, recycles and detaches the bitmap, requests a
     * collection, then finishes unless destroying is set.
     */
    protected void erase() {
    	csp.release();
    	csp2.release();
    	
    	bm.recycle();
    	if(bm != null)
    	{
    		voice.setImageBitmap(null);
    	}
    	
    	System.gc();
    	Runtime.getRuntime().gc(); 
    	
    	// Skipped when called from onDestroy.
    	if (!destroying) finish();
    }
        
    @Override
    protected void onDestroy() {
        // The ad is destroyed before the activity's own teardown.
        advert.destroy();
        super.onDestroy();
        // Set before erase so its finish call is skipped.
        destroying = true;
        erase();
    }
}
