/*
 * Shows one animal screen: touching the picture plays the animal sound, the name button plays a
 * spoken name, and image buttons open a selector, the previous or the next screen by implicit
 * intent action. Two single-stream SoundPools and the decoded picture are set up in onCreate.
 * Cleanup releases the pools, detaches the picture, requests a collection and, unless destroying
 * is set, finishes the activity. Each navigation listener and onBackPressed call Cleanup after
 * startActivity. onDestroy raises destroying before its own Cleanup and calls super.onDestroy
 * last.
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

public class De3AguilaR extends Activity {
	SoundPool csp;   //voice
	SoundPool csp2;  //sound
	/**
	 * ID from csp.load; it starts at 0, and the name button plays only after it becomes nonzero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
    ImageView voice;
	/**
	 * Holds the decoded picture; it is assigned in onCreate and set on the background view.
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
	 * Only onDestroy sets this, which stops Cleanup from calling finish().
	 */
	boolean destroying = false;
    
  @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState); 
       // Asks for garbage collection before inflating the layout and decoding the picture.
       System.gc();
      setContentView(R.layout.de_3_aguilar);   
             
   	   // One stream per pool on the music stream; 0 is the sample-rate quality argument.
   	   csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
   	   sayName = csp.load(this, R.raw.aguilareal_say_de,1);
   
   	   csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
   	   hearAnimal = csp2.load(this, R.raw.aguilareal_snd,1);   
   
   	   bktselect = (ImageView)findViewById(R.id.bktselect);
       bktselect.setOnClickListener(new OnClickListener() {
      	 public void onClick (View v) {
      		 Intent openAnimal_selector_de = new Intent ("vlad.lsc.ANIMALSELECTORDE");
      		 startActivity(openAnimal_selector_de);
      		 // Cleanup finishes this screen after the selector is launched, so back does not
      		 // return here.
      		 Cleanup ();
      		 }
      	 	});
    
       back = (ImageView)findViewById(R.id.back);
       back.setOnClickListener(new OnClickListener() {
            	 public void onClick (View v) {
            		 Intent prev = new Intent ("vlad.lsc.DEAGUILA");
            		 startActivity(prev);
            		 Cleanup ();
            	 	}
            	});
       
       fwd = (ImageView)findViewById(R.id.fwd);
       fwd.setOnClickListener(new OnClickListener() {
          	 public void onClick (View v) {
          		 Intent openAvestruz = new Intent ("vlad.lsc.DEAVESTRUZ");
          		 startActivity(openAvestruz);
          		 Cleanup ();
          	 	}
          	});        
       
       // No dithering; purgeable and input-shareable flags (Android ignores them from Lollipop
       // onward); and a 32768-byte (32 * 1024) scratch buffer for decoding.
       BitmapFactory.Options options = new BitmapFactory.Options();
       options.inDither = false;
       options.inPurgeable = true;
       options.inInputShareable = true;
       options.inTempStorage = new byte[32 * 1024];    

       voice =  (ImageView) findViewById(R.id.bkground);            
       bm =  BitmapFactory.decodeResource(getResources(), R.drawable.aguilareal, options);
   	   voice.setImageBitmap(bm);		
       
       voice.setOnTouchListener(new OnTouchListener() {
           public boolean onTouch(View v, MotionEvent event) {	 
       	    	if (hearAnimal != 0) {			 
       				// Volume 1 left and right, priority 0, loop 0 for a single play, rate 1 for
       				// normal speed.
       				csp2.play(hearAnimal, 1, 1, 0, 0, 1);												
       			}		    
       			// Returning false does not consume the touch event.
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
		// Requests collection on pause; System.gc() and Runtime.getRuntime().gc() are equivalent
		// requests.
		System.gc();
	    Runtime.getRuntime().gc();		
	}

/**
 * Releases both sound pools and detaches the picture from the view, but does not recycle the
 * bitmap. It then requests a collection and calls finish() unless destroying is set.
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
	// The flag goes up first so Cleanup skips finish(). super.onDestroy is called only after the
	// teardown.
	destroying = true;
	Cleanup ();	   
	super.onDestroy();
 }

} // De3AguilaR END
