/*
 * Shows one animal screen: touching the picture plays the animal sound, the name button plays a
 * spoken name, and image buttons open a selector, the next or the previous screen by implicit
 * intent action. onCreate builds two single-stream SoundPools and decodes the picture into the
 * background view. Cleanup releases the pools, detaches the picture, requests a collection and
 * finishes unless destroying is set. Each launch calls Cleanup right after startActivity.
 * onDestroy sets destroying and runs Cleanup before super.onDestroy.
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

public class De3Aguila extends Activity {
	SoundPool csp;   //voice
	SoundPool csp2;  //sound
	/**
	 * Sound ID of the spoken name. It stays 0 until load returns, and play is guarded on a nonzero
	 * value.
	 */
	int sayName = 0;
	int hearAnimal = 0;
    ImageView voice;
	/**
	 * Assigned once from decodeResource in onCreate and shown in the background view.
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
	 * True only once onDestroy starts, so that Cleanup skips finish().
	 */
	boolean destroying = false;
    
  @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState); 
       // Requests a collection before the layout and the picture are loaded.
       System.gc();
      setContentView(R.layout.de_3_aguila);   
             
   	   // Both pools allow one stream at a time on the music stream; the third argument, 0, is the
   	   // sample-rate quality.
   	   csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
   	   sayName = csp.load(this, R.raw.aguilacalva_say_de,1);
   
   	   csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
   	   hearAnimal = csp2.load(this, R.raw.aguilacalva_snd,1);   
   
   	   bktselect = (ImageView)findViewById(R.id.bktselect);
       bktselect.setOnClickListener(new OnClickListener() {
      	 public void onClick (View v) {
      		 Intent openAnimal_selector_de = new Intent ("vlad.lsc.ANIMALSELECTORDE");
      		 startActivity(openAnimal_selector_de);
      		 // Cleanup runs after the launch so this screen finishes instead of staying in the
      		 // back stack.
      		 Cleanup ();
      		 }
      	 	});
    
       back = (ImageView)findViewById(R.id.back);
       back.setOnClickListener(new OnClickListener() {
            	 public void onClick (View v) {
            		 Intent gotoLast = new Intent ("vlad.lsc.DEURRACA");
            		 startActivity(gotoLast);
            		 Cleanup ();
            	 	}
            	});
               
       // Options: dithering off, purgeable and input-shareable set (both ignored from Lollipop
       // on), and a 32 * 1024 = 32768 byte temporary buffer for decoding.
       BitmapFactory.Options options = new BitmapFactory.Options();
       options.inDither = false;
       options.inPurgeable = true;
       options.inInputShareable = true;
       options.inTempStorage = new byte[32 * 1024];    

       voice =  (ImageView) findViewById(R.id.bkground);            
       bm =  BitmapFactory.decodeResource(getResources(), R.drawable.aguilacalva, options);
   	   voice.setImageBitmap(bm);		
       
       voice.setOnTouchListener(new OnTouchListener() {
           public boolean onTouch(View v, MotionEvent event) {	 
       	    	if (hearAnimal != 0) {			 
       				// Plays the sound once at full volume on both channels: priority 0, loop 0,
       				// rate 1.
       				csp2.play(hearAnimal, 1, 1, 0, 0, 1);												
       			}		    
       			// false leaves the touch unconsumed for the view's own handling.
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
       
       fwd = (ImageView)findViewById(R.id.fwd);
       fwd.setOnClickListener(new OnClickListener() {
          	 public void onClick (View v) {
          		 Intent next = new Intent ("vlad.lsc.DEAGUILAR");
          		 startActivity(next);
          		 Cleanup ();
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
		System.gc();
	    Runtime.getRuntime().gc();		
	}

/**
 * Teardown shared by every exit path. Unlike the bitmap it decodes, the pools are released here;
 * the picture is only detached from the view before collection is requested and finish() is called
 * unless destroying is set.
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
	// The flag is set before Cleanup so that Cleanup does not call finish(). super.onDestroy then
	// runs last, after the teardown.
	destroying = true;
	Cleanup ();	   
	super.onDestroy();
   }

} // De3Aguila END
