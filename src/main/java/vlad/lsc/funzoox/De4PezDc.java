/*
 * Shows the pdcolores fish screen: onCreate decodes the picture into bm, loads the spoken name and
 * the fish sound into two one-stream SoundPools, and sets listeners to play them or move to
 * another screen by intent action. Every way out starts its target (except exit) and then calls
 * erase, which releases both pools, recycles bm and finishes the activity. onDestroy marks
 * destroying before its own call to erase so that finish is skipped there. onPause and onStop also
 * request garbage collection.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class De4PezDc extends Activity {
	
	ImageView voice, back, fwd, close, bktselect;
    /**
     * csp carries the name and csp2 the animal sound; each has one stream, so a repeat tap
     * restarts only its own clip.
     */
    SoundPool csp, csp2;
    Button name;
    Bitmap bm;
    /**
     * IDs from SoundPool.load; a value of 0 keeps the matching listener silent.
     */
    int sayName = 0;
    int hearAnimal = 0;
    /**
     * Set in onDestroy; erase checks it before calling finish.
     */
    boolean destroying = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.de_4_pdcolores);
        
        //Animal Name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The ID comes back at once while decoding continues in the background.
        sayName = csp.load(this, R.raw.pdcolores_say_de, 1);
        
        //Animal Sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
     
		//Back to animal selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The selector starts before erase finishes this activity.
				Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}	
		});
		    
 	    //Previous Animal control buttons
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
		 	public void onClick(View v) {
		 		// Previous screen by action string; erase then closes this one so activities do
		 		// not pile up.
		 		Intent prev=new Intent("vlad.lsc.DEPCIRUJ");
		 		startActivity(prev);
		 		erase();
		 	}	
	    });
		 	    
	    //Next animal controls
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Next screen, opened in the same way.
				Intent next=new Intent("vlad.lsc.DEPDISCO");
				startActivity(next);
				erase();
			 }	
		});
		
		//Bitmap decode options
		Options options = new Options();
		// No dithering, purgeable shareable pixels, and a 32768 byte (32 * 1024) decode buffer.
		options.inDither = false;     
		options.inPurgeable = true;         
		options.inInputShareable = true;  
		options.inTempStorage = new byte[32 * 1024];
		
		//Animal Image
        voice=(ImageView)findViewById(R.id.bkground);
        // Kept in bm so that erase can recycle it later.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pdcolores,options);
        voice.setImageBitmap(bm);
        
        //Plays animal sound when animal image tapped
        voice.setOnTouchListener(new OnTouchListener() {		
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0){  
			    	 csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
				// Returning false leaves the touch for the view's own handling.
				return false;
			}
		});
			   
         	           	    
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {
				if(sayName!=0){
					// Full volume on both channels, priority 0, no loop, rate 1.0.
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
			}
		});
           
        //EXIT Button
        close=(ImageView)findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {		
			
			public void onClick(View v) {					
				// Exit opens no other screen; erase alone closes this one.
				erase();
			}
		});
	    
    }

	//Pressing Physical BACK Button returns you to Animal Selector Screen
    public void onBackPressed() {
    	// Replaces the default back action: open the selector, then erase.
    	Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
    }
    
    @Override
	 protected void onPause() {
		 super.onPause();
		 
		 // Requests collection on each pause; the calls are hints only.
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
     * Releases the pools and bitmap and clears the image view; nothing can be played after this.
     */
    protected void erase(){
    	
    	csp.release();
        csp2.release();
        bm.recycle();
    		if (bm != null)
    			voice.setImageBitmap(null);
    		
        System.gc();
        Runtime.getRuntime().gc();
        // Skipped when called from onDestroy, which has already set destroying.
        if (!destroying) finish();
	}  
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before erase so that this pass only frees resources.
        destroying = true;
        erase();
    }
}
