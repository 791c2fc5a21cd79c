/*
 * Shows one picture screen where touching the full-screen image plays one sound clip and a name
 * button plays another. Arrow and selector buttons launch other activities by action string.
 * Unlike a plain screen, onCreate first requests an interstitial ad tagged for child-directed
 * treatment and shows it once loaded if the activity is not finishing. Two single-stream
 * SoundPools and a decoded bitmap are created in onCreate and released by erase(), which every
 * exit path calls. The destroying flag keeps the pass from onDestroy from calling finish().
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

public class De5Tejon extends Activity {
	
	
	ImageView bktselect;
	ImageView close;
	ImageView voice;
	ImageView back;
	ImageView fwd;
	Button name;
	SoundPool csp;
	/**
	 * csp.load result; played by the name button only when nonzero.
	 */
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	/**
	 * Picture shown in voice; erase recycles it, so it must not be drawn afterwards.
	 */
	Bitmap bm = null;
	/**
	 * Interstitial ad requested in onCreate and shown by showInterAd once its listener reports a
	 * load.
	 */
	private InterstitialAd interstitial;
	/**
	 * True only once onDestroy has begun, so its call to erase skips finish().
	 */
	boolean destroying = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        interstitial = new InterstitialAd(this);
		 
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		
		// Marks the request for child-directed treatment before it is built and sent.
		AdRequest adRequest = new AdRequest.Builder()
        .tagForChildDirectedTreatment(true)
        .build();
		 
		interstitial.loadAd(adRequest);
		
		interstitial.setAdListener(new AdListener() {
		    public void onAdLoaded() {
		        super.onAdLoaded();
		        // Shows the ad only while the activity is not finishing, so a load that completes
		        // after the user has left this screen does not pop up over the next one.
		        if (!De5Tejon.this.isFinishing()) showInterAd();
		    }
		});
        
        setContentView(R.layout.de_5_tejon);
        
       	// One stream per pool: another play on the same pool may stop the current clip, while the
       	// two separate pools can sound together.
       	csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);//inicializar el SoundPool
        
        sayName = csp.load(this, R.raw.tejon_say_de, 1);
        
        csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);//inicializar el SoundPool
        
        hearAnimal = csp2.load(this, R.raw.tejon_snd, 1);
              
        bktselect = (ImageView) findViewById(R.id.bktselect);
 	   
 	       // The target activity is started before erase(), since erase finishes this one and
 	       // frees its sound and image.
 	       bktselect.setOnClickListener(new OnClickListener(){
 		  public void onClick(View v){
 			  Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
 			       
 		       startActivity(openAnimal_selector_de);
 		       
 		       erase();
 		       
 		     }

 		   });
        
        back = (ImageView) findViewById(R.id.back);
 	   
	       // Same launch-then-erase order as the selector button.
	       back.setOnClickListener(new OnClickListener(){
		  public void onClick(View v){
			  Intent prev = new Intent("vlad.lsc.DESURI");
			       
		       startActivity(prev);
		       
		       erase();
		       
		     }

		   });
       
       fwd = (ImageView) findViewById(R.id.fwd);
 	   
	       fwd.setOnClickListener(new OnClickListener(){
		  public void onClick(View v){
			  Intent next = new Intent("vlad.lsc.DETIGRE");
			       
		       startActivity(next);
		       
		       erase();
		       
		     }

		   });
        
        BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;                     //Disable Dithering mode
	    options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // 32 * 1024 = 32768 bytes of scratch space for the decoder.
	    options.inTempStorage = new byte[32 * 1024]; 
	
	    voice = (ImageView) findViewById(R.id.bkground);
	
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.tejon, options);
	
	    voice.setImageBitmap(bm);
	
	    // Returning false leaves the touch unconsumed, so the view's default handling still runs
	    // after the clip starts.
	    voice.setOnTouchListener(new OnTouchListener() 
	    {
		   
		  public boolean onTouch(View v, MotionEvent event) 
	      {
	             
	                   
	    	  if(hearAnimal != 0){
	             
	                	  
	    		  // Full volume on left and right, priority 0, no loop, rate 1.0.
	    		  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	   
	    	   }
	            
			   return false;
		  }
	   });
        
        name = (Button) findViewById(R.id.name);
 	   
 	       name.setClickable(true);
 	  
 	       name.setOnClickListener(new OnClickListener(){
 		    
 	       public void onClick(View v){
 	    	   
 	    	   // Loading is asynchronous; a press before it finishes may be silent even with a
 	    	   // nonzero ID.
 	    	   if(sayName != 0){
 	                
                 csp.play(sayName, 1, 1, 0, 0, 1);
 	    	   }  	   
 	                
 	       }

 		   });
        
        
        close = (ImageView) findViewById(R.id.salir);
       	   
	       close.setOnClickListener(new OnClickListener(){
		  public void onClick(View v){
			       
		       erase();
		       
		     }

		   });
    } 
    
   
    
	/**
	 * Does not call super: the back key opens the selector, then erase() finishes this activity.
	 */
	@Override
    public void onBackPressed() {
       
		   Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
               
	       startActivity(openAnimal_selector_de);
	       
	       erase();
    }
	
	@Override
	protected void onPause()
	{
		super.onPause();//obligatorio
		
		// Only requests collection; the runtime may ignore both calls.
		System.gc();
		 
	    
	    Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();//obligatorio
	    
		System.gc();
		 
	   
	    Runtime.getRuntime().gc();
	}
	
	/**
	 * Releases both pools, recycles the bitmap, clears the view, requests a collection and
	 * finishes unless onDestroy is the caller. The interstitial is left untouched here.
	 */
	protected void erase()
	{
		csp.release();
		
		csp2.release();
		
		bm.recycle();
	
	    if(bm != null)
	   {	
	        
	    	// Removes the view's reference to the recycled bitmap.
	    	voice.setImageBitmap(null);
	    } 
	   
	    System.gc();
	    
	    Runtime.getRuntime().gc();
	    
		// Example: tapping close runs erase with destroying false, so finish() is called;
		// onDestroy then sets the flag and erase runs again without finish().
		if (!destroying) finish();
	}
	
	
    @Override
	protected void onDestroy()
	{
		super.onDestroy();//obligatorio
	
		// Set before erase() so that call sees it.
		destroying = true;
		erase();
	}
    
    /**
     * Guarded by isLoaded so show() is only called on an ad that has finished loading.
     */
    public void showInterAd(){
   	 
		  if (interstitial.isLoaded()) {
		        interstitial.show();
		    }
		 
   }
    
}
