/*
 * Shows one animal screen: touching the picture plays the animal sound, the name button plays a
 * spoken name, and image buttons open a selector, the next or the previous screen by implicit
 * intent action. onCreate builds two single-stream SoundPools and decodes the picture. The
 * navigation listeners and onBackPressed call erase right after startActivity, so the new screen
 * opens and this one finishes. erase releases the pools and the bitmap. onDestroy sets the
 * destroying flag before it calls erase, so that finish() is skipped there.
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

public class De2Sapo extends Activity {
	SoundPool csp;   //voice
	SoundPool csp2;  //sound
	/**
	 * Holds the sound ID returned by load. It stays 0 until load has returned, and the name button
	 * plays only when it is nonzero.
	 */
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
	 * Set only in onDestroy. erase reads it to skip finish() while the activity is already being
	 * destroyed.
	 */
	boolean destroying = false;
    
  @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);            
      setContentView(R.layout.de_2_sapo);   
           
       // The pool plays one stream at a time on the music stream; the final 0 is the sample-rate
       // quality argument.
       csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
   	   sayName = csp.load(this, R.raw.sapo_say_de,1);   	 
   	   
   	   csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
   	   hearAnimal = csp2.load(this, R.raw.sapo_snd,1);   
        
    //ANIMAL SELECT    
    bktselect = (ImageView)findViewById(R.id.bktselect);
    bktselect.setOnClickListener(new OnClickListener() {
   	 public void onClick (View v) {
   		 Intent openAnimal_selector_de = new Intent ("vlad.lsc.ANIMALSELECTORDE");
   		 startActivity(openAnimal_selector_de);
   		 // The launch comes first, then erase finishes this activity so it does not stay in the
   		 // back stack behind the new screen.
   		 erase ();
   		 }
   	 	});
    //FORWARD
    fwd = (ImageView)findViewById(R.id.fwd);
    fwd.setOnClickListener(new OnClickListener() {
      	 public void onClick (View v) {
      		 Intent next = new Intent ("vlad.lsc.DETORTUGA");
      		 startActivity(next);
      		 erase ();
      	 	}
      	});
    //BACK Button
    back = (ImageView)findViewById(R.id.back);
    back.setOnClickListener(new OnClickListener() {
         	 public void onClick (View v) {
         		 Intent prev = new Intent ("vlad.lsc.DESALAMANDRA");
         		 startActivity(prev);
         		 erase ();
         	 	}
         	});  
    
    // Decode options: no dithering, purgeable and input-shareable flags (which Android ignores
    // from Lollipop onward), and a 32 * 1024 = 32768 byte scratch buffer for the decoder.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither = false;
    options.inPurgeable = true;
    options.inInputShareable = true;
    options.inTempStorage = new byte[32 * 1024];    
    
    voice =  (ImageView) findViewById(R.id.bkground);            
    bm =  BitmapFactory.decodeResource(getResources(), R.drawable.sapo, options);
	voice.setImageBitmap(bm);		

    voice.setOnTouchListener(new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {	 
	    	if (hearAnimal != 0) {			 
				// Arguments to play: left and right volume 1, priority 0, loop 0 (play once), rate
				// 1 (normal speed).
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);												
			}		    
			// Returning false leaves the event to the view's own handling.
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
		// Requests a collection on every pause; System.gc() and Runtime.getRuntime().gc() make the
		// same request.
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
 * Shared teardown for every exit path. It releases both pools, recycles the picture and detaches
 * it from the view, asks for garbage collection, and finishes unless onDestroy is the caller.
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
	    if (!destroying) De2Sapo.this.finish();
	     	    
}
@Override
protected  void onDestroy() {
	   super.onDestroy();
	   // The flag must be set before erase runs, or erase would call finish() from inside
	   // onDestroy.
	   destroying = true;
	   erase ();
   }

} // De2Sapo END
