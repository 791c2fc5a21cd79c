/*
 * Shows one animal screen: touching the picture plays the animal sound, the name button plays a
 * spoken name, and image buttons open a selector, the previous or the next screen by implicit
 * intent action. onCreate creates two single-stream SoundPools and decodes the picture into the
 * background view. Cleanup releases the pools, detaches the picture, requests a collection and
 * finishes unless destroying is set. Each launch calls Cleanup right after startActivity.
 * onDestroy sets destroying, runs Cleanup and calls super.onDestroy last.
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

public class De3Avestruz extends Activity {
	SoundPool csp;   //voice
	SoundPool csp2;  //sound
	/**
	 * Sound ID returned by load; 0 until then, and the name button skips play while it is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
    ImageView voice;
	/**
	 * The decoded picture, assigned in onCreate and shown in the background view.
	 */
	Bitmap bm = null;
	ImageView bktselect;
	int displayWidth; 
	int displayHeight;
	ImageView fwd;
	ImageView back;
	ImageView close;
	Button name;
	/**
	 * Switched on only by onDestroy, so that Cleanup does not call finish() during destruction.
	 */
	boolean destroying = false;
    
  @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState); 
       // Asks for garbage collection before the layout and the bitmap are loaded.
       System.gc();
      setContentView(R.layout.de_3_avestruz);   
             
   	   // Single-stream pool on the music stream; the trailing 0 is the sample-rate quality.
   	   csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
   	   sayName = csp.load(this, R.raw.avestruz_say_de,1);
   
   	   csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
   	   hearAnimal = csp2.load(this, R.raw.avestruz_snd,1);   
   
   	   bktselect = (ImageView)findViewById(R.id.bktselect);
       bktselect.setOnClickListener(new OnClickListener() {
      	 public void onClick (View v) {
      		 Intent openAnimal_selector_de = new Intent ("vlad.lsc.ANIMALSELECTORDE");
      		 startActivity(openAnimal_selector_de);
      		 // Launch first, then Cleanup finishes this activity so it does not remain behind the
      		 // selector.
      		 Cleanup ();
      		 }
      	 	});
    
       back = (ImageView)findViewById(R.id.back);
       back.setOnClickListener(new OnClickListener() {
            	 public void onClick (View v) {
            		 Intent prev = new Intent ("vlad.lsc.DEAGUILAR");
            		 startActivity(prev);
            		 Cleanup ();
            	 	}
            	});
       
       fwd = (ImageView)findViewById(R.id.fwd);
       fwd.setOnClickListener(new OnClickListener() {
          	 public void onClick (View v) {
          		 Intent next = new Intent ("vlad.lsc.DEBENTEVEO");
          		 startActivity(next);
          		 Cleanup ();
          	 	}
          	});
       
       // Decode options: dithering off, purgeable and input-shareable on (ignored from Lollipop
       // on), and a 32 * 1024 = 32768 byte temporary buffer.
       BitmapFactory.Options options = new BitmapFactory.Options();
       options.inDither = false;
       options.inPurgeable = true;
       options.inInputShareable = true;
       options.inTempStorage = new byte[32 * 1024];    

       voice =  (ImageView) findViewById(R.id.bkground);            
       bm =  BitmapFactory.decodeResource(getResources(), R.drawable.avestruz, options);
   	   voice.setImageBitmap(bm);		
       
       voice.setOnTouchListener(new OnTouchListener() {
           public boolean onTouch(View v, MotionEvent event) {	 
       	    	if (hearAnimal != 0) {			 
       				// Plays once at volume 1 on both channels, with priority 0 and normal rate 1.
       				csp2.play(hearAnimal, 1, 1, 0, 0, 1);												
       			}		    
       			// Returns false, so the touch is left unconsumed.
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
      		Cleanup ();
      	 	}
      	});
     }//ONCREATE 

	@Override
	public void onBackPressed() {
	     Intent openAnimal_selector_de = new Intent ("vlad.lsc.ANIMALSELECTORDE");
	     startActivity(openAnimal_selector_de);
	     Cleanup();    
    	
   }
	@Override
	protected void onPause() {	
		super.onPause();
		// Requests a collection on each pause; both calls make the same request to the runtime.
		System.gc();
	    Runtime.getRuntime().gc();		
	}

/**
 * Shared exit teardown: it releases both pools and detaches the picture without recycling it,
 * requests a collection, then calls finish() unless destroying is set.
 */
private void Cleanup() {
	csp.release();
	csp2.release();           
	  voice.setImageBitmap(null);  

	  System.gc();
	  Runtime.getRuntime().gc();
	  if (!destroying) finish();   
}
@Override
protected void onStop() {	
	super.onStop();
	System.gc();
    Runtime.getRuntime().gc();		
}	
@Override
protected  void onDestroy() {
	// Setting the flag before Cleanup keeps finish() out of destruction, and super.onDestroy
	// follows the teardown.
	destroying = true;
	Cleanup ();	   
	super.onDestroy();
 }

} // De3Avestruz END
