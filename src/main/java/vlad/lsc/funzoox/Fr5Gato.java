/*
 * Shows one animal screen. A full-size picture plays the animal's sound when touched, and a name
 * button plays the spoken name; each sound has its own single-stream SoundPool. Arrow images open
 * the previous (vlad.lsc.FRFOCA) or next (vlad.lsc.FRGIBON) animal screen, another image opens the
 * animal selector, and the close image just ends this screen. Each exit path, and onDestroy as
 * well, goes through erase(). erase() releases both pools, recycles the decoded bitmap, requests
 * garbage collection and calls finish() unless it is running inside onDestroy.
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

public class Fr5Gato extends Activity  {

    	ImageView bktselect;
       	ImageView back;
    	ImageView fwd;
    	ImageView voice;
    	ImageView close;
    	Button name; //get from resources
    	/**
    	 * csp2 plays the animal sound whose ID is in hearAnimal; csp plays the spoken name whose
    	 * ID is in sayName.
    	 */
    	SoundPool csp2; 
    	SoundPool csp;
        /**
         * Sound IDs returned by SoundPool.load; while an ID is still 0 the matching play call is
         * skipped.
         */
        int sayName=0;
        int hearAnimal=0;
    	/**
    	 * Decoded picture shown in the voice view; erase() recycles it, so it cannot be drawn
    	 * after that.
    	 */
    	Bitmap bm=null;
    	/**
    	 * Set only in onDestroy, so that erase() frees resources there without calling finish()
    	 * again.
    	 */
    	boolean destroying = false;

     	
        /** Called when the activity is first created. */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_5_gato);
    	
    	  
    	// maxStreams is 1, so each pool plays one stream at a time; separate pools let the name
    	// and the animal sound play together.
    	csp= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	// load returns at once, and the sound may not be playable until the pool has finished
    	// decoding it.
    	sayName = csp.load(this, R.raw.gato_say_fr, 1); 
    	 
    	csp2= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.gato_snd, 1);
    	
    	
    	//back selector
         
    	bktselect= (ImageView)findViewById(R.id.bktselect);
        // Each navigation handler first starts the target screen by its action string, then calls
        // erase() to free this screen's sounds and picture and finish it.
        bktselect.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
        		startActivity(openAnimal_selector_fr);
        		erase();	
        	} 
        });
        
        //go back
    	back= (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent prev = new Intent("vlad.lsc.FRFOCA");
        		startActivity(prev);
                erase(); 
        	} 
        });
    
        //go fwd
    	fwd= (ImageView)findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent next = new Intent("vlad.lsc.FRGIBON");
        		startActivity(next);
        		erase();
        	} 
        });
   	  
    	  
    	//get animal's pic
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false; 
        options.inPurgeable = true;                 
        options.inInputShareable = true;            
        // Scratch buffer for the decoder: 32 * 1024 = 32768 bytes.
        options.inTempStorage=new byte[32 * 1024];
        
        // The field named voice holds the picture view, which is also the touch target for the
        // animal sound.
        voice =(ImageView)findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.gato, options);
        voice.setImageBitmap(bm);
         
        voice.setOnTouchListener(new View.OnTouchListener() {
        	public boolean onTouch(View v, MotionEvent evnt) {
        		// Play arguments: both volumes 1, priority 0, loop 0 (play once), rate 1 (normal
        		// speed); returning false leaves the event unconsumed.
        		if (hearAnimal!=0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
        		return false;
        	}
        });
        
        //get the animal name
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
        	
        	public void onClick(View v) { 
        		if (sayName!=0) csp.play(sayName, 1, 1, 0, 0, 1);
         
        	}
        });  
         
        //close
        close =(ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		// No new screen is started here; erase() ends with finish() because destroying is
        		// still false.
        		erase(); 
        	} 
        });
        
	    
        }
         
        @Override
        public void onBackPressed() {
        	
    		// super.onBackPressed() is not called, so back opens the animal selector and erase()
    		// then finishes this screen.
    		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    		startActivity(openAnimal_selector_fr);
    		erase();
        	
        }

        
    	@Override
    	protected void onPause() { // activity is not visible anymore
    	super.onPause();
    	// Only requests a collection; the pools and bitmap stay held until erase() runs.
    	System.gc(); 
    	Runtime.getRuntime().gc();
    	}
    	@Override
    	protected void onStop() { // activity is not visible anymore
    	super.onStop();
    	System.gc(); 
    	Runtime.getRuntime().gc();
    	}

    	
    	protected void erase() {
    		
    		//release all images, sounds	&views
    	csp.release();
    	csp2.release();
    		
    	bm.recycle();
    		
    	// Detaches the recycled bitmap from the view so the view no longer refers to it.
    	if (bm != null) voice.setImageBitmap(null);
    		
    	System.gc(); 
    	Runtime.getRuntime().gc();
    	if (!destroying) finish(); 
    		
    	}
    
    	
    	@Override
        protected void onDestroy() {
           
            super.onDestroy();
            //destroy all images, sounds	&views
            destroying = true;
            // destroying is set just before this call, so erase() skips finish() here.
            erase();
            
        }
        
        
}
