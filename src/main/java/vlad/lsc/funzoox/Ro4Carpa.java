/*
 * Shows one animal page with a large picture that plays a shared effect sound on touch and a name
 * button that plays the animal's spoken name, and requests an interstitial ad that is shown as
 * soon as it loads. The ad listener calls showInterAd only while the activity is not finishing,
 * and showInterAd shows the ad only once it reports loaded. Navigation buttons open the selector,
 * the previous or the next animal by intent action and then call erase, which releases both sound
 * pools, clears the picture and finishes. onDestroy sets destroying first so erase skips finish.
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

public class Ro4Carpa extends Activity {
/**
 * Full-screen ad requested in onCreate and shown from its listener when loading completes.
 */
private InterstitialAd interstitial;
ImageView bktselect,back,fwd,voice,close;
SoundPool csp;
SoundPool csp2;
Bitmap bm;
Button name;
int sayName=0;
int hearAnimal=0;
/**
 * Becomes true only in onDestroy, so the erase called there does not call finish.
 */
boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ro_4_carpa); 
    // The request built below is tagged for child-directed treatment.
    interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
     // Create ad request.
    AdRequest adRequest = new AdRequest.Builder
	()
	. tagForChildDirectedTreatment(true).build();
	        // Begin loading your interstitial.
	        interstitial.loadAd(adRequest);
	        
	        // Set the AdListener.
	        interstitial.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	                super.onAdLoaded();
	                // Skips the ad when this page is already finishing, for example because a
	                // button called erase before loading completed.
	                if (!Ro4Carpa.this.isFinishing()) showInterAd();
	            }
	        });
	        /* instantiate the sound
	         */ 
		    csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		    // The name and the effect each get a single-stream pool so both can play together; the
		    // IDs from load are checked against 0 before playing.
		    sayName =csp.load(this, R.raw.carpa_say_ro, 1);
		    csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		    hearAnimal =csp2.load(this, R.raw.fish_snd, 1);
		  //animal selector button
		    bktselect=(ImageView)findViewById(R.id.bktselect);
		    bktselect.setOnClickListener(new OnClickListener() {
		     	public void onClick(View v) {
		     	// Opens the selector by intent action, then erase tears this page down.
		     	Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
	    	    startActivity( openAnimal_selector_ro);
	    	    erase();}});	   
			 //back button
		    back=(ImageView)findViewById(R.id.back);
		    back.setOnClickListener(new OnClickListener() {
		     	public void onClick(View v) {
		     	// Previous page in the animal sequence.
		     	Intent prev= new Intent("vlad.lsc.ROCANGREJO");
	    	    startActivity( prev);
	    	    erase();}});	   	 
		    //foward button
			 fwd=(ImageView)findViewById(R.id.fwd);
			 fwd.setOnClickListener(new OnClickListener() {
			     	public void onClick(View v) {
			     	// Next page in the animal sequence.
			     	Intent next= new Intent("vlad.lsc.RODRAGONDM");
		    	    startActivity( next);
		    	    erase();}});
			 //decoding setting	            
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inDither=false;                    
		        // inPurgeable and inInputShareable matter only on older Android versions, where
		        // they let the pixel data be purged and decoded again.
		        options.inPurgeable=true;                  
		        options.inInputShareable=true;            
		        // 32 * 1024 = 32768-byte scratch buffer for decoding.
		        options.inTempStorage=new byte[32 * 1024];
			        //voice button
			 voice = (ImageView)findViewById(R.id.bkground);
			 bm= BitmapFactory.decodeResource(getResources(), R.drawable.carpa,options);
			 voice.setImageBitmap(bm);           
		        voice.setOnTouchListener(new OnTouchListener() {
		        	public boolean onTouch(View v, MotionEvent event) {
		    		// Full volume on both channels, priority 0, no loop, rate 1; returning false
		    		// leaves the touch unconsumed.
		    		if (hearAnimal!=0){csp2.play(hearAnimal,1,1,0,0,1);}
					return false;
						}
						});
		        //check animal name button
		         name=(Button)findViewById(R.id.name);
		        name.setClickable(true);
		        name.setOnClickListener(new Button.OnClickListener(){
		        	@Override
		        	public void onClick(View v) {
		        		if(sayName!=0){csp.play(sayName,1,1,0,0,1);}
		   		    }});	   
		      //close button
		     close=(ImageView)findViewById(R.id.salir);
		    close.setOnClickListener(new OnClickListener() {
		     	public void onClick(View v) {
		     		// Close frees resources and finishes without opening another page.
		     		erase();
	}});	   
	
    } //end of create
  
@Override
public void onBackPressed(){
	// The back key goes to the selector instead of the page below in the stack.
	Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
	    startActivity( openAnimal_selector_ro);   
	    erase();
}

//---------------------------------------------------
//to clear physical memory whilst in activity
//clear physical memory
	@Override
    protected void onPause() {
        super.onPause();
        // A garbage collection is requested on pause and again on stop.
        System.gc();
        Runtime.getRuntime().gc();
    }	
	@Override
    protected void onStop() {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();
    }	
	//destroy sounds and variables to bring back to safe mode
	protected void erase(){	
		csp.release();
	    csp2.release();   
	    // Releasing the pools makes the stored sound IDs unusable, and the picture is detached
	    // from the view.
	    bm.recycle();
	     if
	    (bm != null) { 
		 voice.setImageBitmap(null);
	     }
	     System.gc();
	     Runtime.getRuntime().gc();
		// Finish is skipped when erase is reached from onDestroy.
		if (!destroying) finish();                                
	}
	//--------------------------------------------------------------	   
		@Override
	    protected void onDestroy() {
	        super.onDestroy();
    		// The flag must be set before erase so that erase does not call finish again.
    		destroying = true;
    		erase();     
		}
	    public void showInterAd() {
	        // Does nothing while the ad has not finished loading.
	        if (interstitial.isLoaded()) {
	            interstitial.show();
	        }
	    }
	//-------------------------------------------
//end of activity
	}
