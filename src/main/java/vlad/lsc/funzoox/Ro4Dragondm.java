/*
 * Shows one animal page with a large picture that plays a shared effect sound on touch and a name
 * button that plays the animal's spoken name. Image buttons open the selector, the previous animal
 * or the next animal by intent action and then call erase, which releases both sound pools, clears
 * the picture and finishes this activity. onDestroy sets destroying before calling erase, so erase
 * skips finish during teardown, and pause and stop request a garbage collection.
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

public class Ro4Dragondm extends Activity {
	ImageView bktselect,back,fwd,voice,close;
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm;
	Button name;
	/**
	 * Sound IDs from SoundPool.load; 0 means not loaded, and the play handlers skip playback in
	 * that case.
	 */
	int sayName=0;
	int hearAnimal=0;
	/**
	 * Set only in onDestroy so the erase called there does not call finish.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.ro_4_dragondmar);  
	    /* instantiate the sound
	     */ 
		    csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		    sayName =csp.load(this, R.raw.dragondmar_say_ro, 1);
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
	     	Intent prev= new Intent("vlad.lsc.ROCARPA");
    	    startActivity( prev);
    	    erase();}});	   
 //foward button
		 fwd=(ImageView)findViewById(R.id.fwd);
		 fwd.setOnClickListener(new OnClickListener() {
		     	public void onClick(View v) {
		     	// Next page in the animal sequence.
		     	Intent next= new Intent("vlad.lsc.ROESTRELLA");
	    	    startActivity( next);
	    	    erase();}});
		 //decoding setting	
		 BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inDither=false;                    
	        // inPurgeable and inInputShareable let older Android versions purge the pixel data and
	        // decode it again; newer versions ignore them.
	        options.inPurgeable=true;                  
	        options.inInputShareable=true;            
	        // Decoding scratch buffer of 32 * 1024 = 32768 bytes.
	        options.inTempStorage=new byte[32 * 1024]; 
	        
	      voice = (ImageView)findViewById(R.id.bkground);
		    bm= BitmapFactory.decodeResource(getResources(), R.drawable.dragondmar,options);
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
		     		
		     		// Close only frees resources and finishes, opening no other page.
		     		erase();
	}});	   
	    
	
    } //end of create
  
@Override
public void onBackPressed(){
	// The back key opens the selector rather than the page below in the stack.
	Intent openAnimal_selector_ro= new Intent("vlad.lsc.ANIMALSELECTORRO");
	    startActivity( openAnimal_selector_ro);   
	    erase();
}

//---------------------------------------------------
//clear physical memory whilst in activity
	@Override
    protected void onPause() {
        super.onPause();
        // A collection is requested on pause and again on stop.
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
		// Finish runs only when erase is called from a button or the back key.
		if (!destroying) finish();                                 
	}
	//--------------------------------------------------------------	   
		@Override
	    protected void onDestroy() {
	        super.onDestroy();
    		// The flag is set before erase so erase does not call finish on a page being
    		// destroyed.
    		destroying = true;
    		erase();     
		}
	//-------------------------------------------
//end of activity
	}
