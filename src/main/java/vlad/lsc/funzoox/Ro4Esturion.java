/*
 * Shows one animal page with a large picture that plays a shared effect sound on touch, a name
 * button that plays the animal's spoken name, and a banner ad. Image buttons open the selector,
 * the previous animal or the next animal by intent action and then call erase, which releases both
 * sound pools, clears the picture and finishes this activity. onDestroy destroys the banner and
 * sets destroying before calling erase, so erase skips finish during teardown. The banner follows
 * pause and resume, and pause and stop also request a garbage collection.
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

public class Ro4Esturion extends Activity {
	private AdView advert;
ImageView bktselect,back,fwd,voice,close;
SoundPool csp;
SoundPool csp2;
Bitmap bm;
Button name;
/**
 * Sound IDs from SoundPool.load; they start at 0 and the handlers play nothing while an ID is 0.
 */
int sayName=0;
int hearAnimal=0;
/**
 * True only after onDestroy begins, so erase does not call finish then.
 */
boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ro_4_esturion);  
    // The banner is created in code at LARGE_BANNER size and appended to the page's RelativeLayout
    // root.
    advert = new AdView(this);
			advert.setAdSize(AdSize.LARGE_BANNER);
			advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
			RelativeLayout la=(RelativeLayout)findViewById(R.id.esturion);
			la.addView(advert);
			 
			// Load the ad
			advert = (AdView) findViewById(R.id.adView);
			 
			// The request is tagged for child-directed treatment before loading.
			AdRequest adRequest =new AdRequest.Builder
				(). tagForChildDirectedTreatment(true).build();
			advert.loadAd(adRequest);
		    // Each pool plays one stream at a time; separate pools let the name and the effect
		    // overlap.
		    csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		    sayName =csp.load(this, R.raw.esturion_say_ro, 1);
		    csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		    hearAnimal =csp2.load(this, R.raw.fish_snd, 1);
//animal selector button
	bktselect=(ImageView)findViewById(R.id.bktselect);
		    bktselect.setOnClickListener(new OnClickListener() {
		    	
		     	public void onClick(View v) {
		     	// Opens the selector by intent action, then erase frees the sounds and picture and
		     	// finishes this page.
		     	Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
	    	    startActivity( openAnimal_selector_ro);
	    	    erase();}});	   
		 //back button
			back=(ImageView)findViewById(R.id.back);
		    back.setOnClickListener(new OnClickListener() {
		    	
		     	public void onClick(View v) {
		     	// Previous page in the animal sequence.
		     	Intent prev= new Intent("vlad.lsc.ROESTRELLA");
	    	    startActivity( prev);
	    	    erase();}});	   
		//forward button
			fwd=(ImageView)findViewById(R.id.fwd);
		    fwd.setOnClickListener(new OnClickListener() {
		    	
		     	public void onClick(View v) {
		     	// Next page in the animal sequence.
		     	Intent next= new Intent("vlad.lsc.ROLANGOSTA");
	    	    startActivity( next);
	    	    erase();}});	   
	 //decoding setting 
		    BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inDither=false;                   
	        // inPurgeable and inInputShareable let older Android versions purge the pixels and
	        // decode them again; newer versions ignore them.
	        options.inPurgeable=true;                
	        options.inInputShareable=true;            
	        // Scratch buffer of 32 * 1024 = 32768 bytes for decoding.
	        options.inTempStorage=new byte[32 * 1024]; 
	        voice = (ImageView)findViewById(R.id.bkground);
		    bm= BitmapFactory.decodeResource(getResources(), R.drawable.esturion,options);
		    voice.setImageBitmap(bm);              
        voice.setOnTouchListener(new OnTouchListener() {
        	public boolean onTouch(View v, MotionEvent event) {
    		// Left and right volume 1, priority 0, no loop, rate 1; returning false leaves the
    		// touch unconsumed.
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
    	
    }  

@Override
public void onBackPressed(){
	// The back key opens the selector rather than the page below in the stack.
	Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
	    startActivity( openAnimal_selector_ro);   
	    erase();
}

//---------------------------------------------------
//clear physical memory
	@Override
    protected void onPause() {
        // The banner is paused before super.onPause, and a collection is requested afterwards.
        advert.pause();
        super.onPause();
        System.gc();
        Runtime.getRuntime().gc();

    }	

	@Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner after super.onResume, mirroring the pause above.
        advert.resume();
    }

	@Override
    protected void onStop() {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();

    }	

	//----------------------------------------------------------
	// to ensure items are brought back safely
	protected void erase(){
		// After release the stored sound IDs can no longer be played.
		csp.release();
	    csp2.release();   
	    bm.recycle();
	     if
	    (bm != null) { 
		 voice.setImageBitmap(null);
	     }
	     System.gc();
	     Runtime.getRuntime().gc();
		// Finish runs only when erase comes from a button or the back key, not from onDestroy.
		if (!destroying) finish();                                
	}
	//--------------------------------------------------------------	   
		@Override
	    protected void onDestroy() {
	        // The banner is destroyed first, then destroying is set so the following erase skips
	        // finish.
	        advert.destroy();
	        super.onDestroy();
    		destroying = true;
    		erase();     
		}
	//-------------------------------------------
//end of activity
	}
