/*
 * Shows one animal page with a large picture that plays a shared effect sound on touch, a name
 * button that plays the animal's spoken name, and a banner ad. Image buttons open the selector,
 * the previous animal or the next animal by intent action and then call erase, which releases both
 * sound pools, clears the picture and finishes this activity. onDestroy sets destroying before it
 * calls erase, so erase skips finish during teardown. Pause, resume and destroy are forwarded to
 * the banner, and pause and stop also request a garbage collection.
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

public class Ro4Cangrejo extends Activity {
	private AdView advert;
ImageView bktselect,back,fwd,voice,close;
SoundPool csp;
SoundPool csp2;
Bitmap bm;
Button name;
/**
 * Sound IDs returned by SoundPool.load; they start at 0 and the play handlers skip playback while
 * an ID is still 0.
 */
int sayName=0;
int hearAnimal=0;
/**
 * Becomes true only in onDestroy, telling erase not to call finish on an activity that is already
 * being torn down.
 */
boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ro_4_cangrejo);  
    // The banner is built in code with the LARGE_BANNER size and appended to the page's
    // RelativeLayout root.
    advert = new AdView(this);
			advert.setAdSize(AdSize.LARGE_BANNER);
			advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
			RelativeLayout la=(RelativeLayout)findViewById(R.id.cangrejo);
			la.addView(advert);
			 
			// Load the ad
			advert = (AdView) findViewById(R.id.adView);
			 
			// The request is tagged for child-directed treatment before it is loaded.
			AdRequest adRequest = new AdRequest.Builder
				(). tagForChildDirectedTreatment(true).build();
			advert.loadAd(adRequest);
		    // Each pool allows one stream at a time; keeping the name and the effect in separate
		    // pools lets both sound together.
		    csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		    sayName =csp.load(this, R.raw.cangrejo_say_ro, 1);
		    csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		    hearAnimal =csp2.load(this, R.raw.fish_snd, 1);

//animal selector button
	bktselect=(ImageView)findViewById(R.id.bktselect);
		    bktselect.setOnClickListener(new OnClickListener() {
		    	
		     	public void onClick(View v) {
		     	// Opens the animal selector through its intent action, then erase frees the sounds
		     	// and picture and finishes this page.
		     	Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
	    	    startActivity( openAnimal_selector_ro);
	    	    erase();}});	   
		 //go back button
			back=(ImageView)findViewById(R.id.back);
		    back.setOnClickListener(new OnClickListener() {
		    	
		     	public void onClick(View v) {
		     	// Previous page in the animal sequence.
		     	Intent prev= new Intent("vlad.lsc.ROCAMARON");
	    	    startActivity( prev);
	    	    erase();}});	   
	 //close button
			close=(ImageView)findViewById(R.id.salir);
		    close.setOnClickListener(new OnClickListener() {
		    	 
		     	public void onClick(View v) {
		     		// Close only frees resources and finishes, without opening another page.
		     		erase();
}});	   
//decoding setting 
		    BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inDither=false;                    
	        // inPurgeable and inInputShareable let older Android versions drop the pixel data and
	        // decode it again later; newer versions ignore them.
	        options.inPurgeable=true;                  
	        options.inInputShareable=true;            
	        // Scratch buffer for decoding, 32 * 1024 = 32768 bytes.
	        options.inTempStorage=new byte[32 * 1024]; 
	        //voice button
	      voice = (ImageView)findViewById(R.id.bkground);
		    bm= BitmapFactory.decodeResource(getResources(), R.drawable.cangrejo,options);
		    voice.setImageBitmap(bm);       
        voice.setOnTouchListener(new OnTouchListener() {
        	public boolean onTouch(View v, MotionEvent event) {
    	// The play arguments are left and right volume 1, priority 0, no loop and rate 1;
    	// returning false leaves the touch unconsumed.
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
        //foward button
			fwd=(ImageView)findViewById(R.id.fwd);
		    fwd.setOnClickListener(new OnClickListener() {
		    	
		     	public void onClick(View v) {
		     	// Next page in the animal sequence.
		     	Intent next= new Intent("vlad.lsc.ROCARPA");
	    	    startActivity( next);
	    	    erase();}});	   
	 
  }//END OF ONCREATE 
@Override
public void onBackPressed(){
	// The back key opens the selector rather than returning to whatever page is below in the
	// stack.
	Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
	    startActivity( openAnimal_selector_ro);   
	    erase();
}

//-----------------------------------------------------------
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
        advert.resume();
    }

	@Override
    protected void onStop() {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();

    }	



	
	//-----------------------------------------------------------------------
//to bring back to safe memory by clearing all possible references to sounds
	protected void erase(){	
		// After release the stored sound IDs no longer play.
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
