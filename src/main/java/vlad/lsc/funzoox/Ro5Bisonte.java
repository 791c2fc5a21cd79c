/*
 * Shows one animal screen in a chain of them, playing the cry when the picture is touched and the
 * spoken name when the button is pressed. onCreate sets up two SoundPools, one per sound, decodes
 * the picture into bm and attaches the handlers. Back and fwd open the neighbouring screens, while
 * the selector button and back key open the selector. Each of these starts the target first and
 * then calls erase, which frees the sounds and bitmap and finishes this activity.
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

public class Ro5Bisonte extends Activity {
	
	SoundPool csp;
    SoundPool csp2;
    int sayName = 0;
    int hearAnimal = 0;
    Bitmap bm = null;
    Button name;
    ImageView back;
    ImageView bktselect;
    ImageView fwd;
    ImageView voice;
    ImageView close;
    boolean destroying = false;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_5_bisonte);
  		
        // One stream per pool on the music stream, so the name and the cry, kept apart, do not cut
        // each other off.
        csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
  		sayName = csp.load(this, R.raw.bisonte_say_ro, 1);
  		csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
  		hearAnimal = csp2.load(this, R.raw.bisonte_snd, 1);
  		
  		bktselect =(ImageView) findViewById(R.id.bktselect);
  		 bktselect.setOnClickListener(new OnClickListener (){
 			@Override
 			public void onClick(View v) {
 				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
        		startActivity(openAnimal_selector_ro); 
        		erase();
        		}
 		      });
  		 
  		 back =  (ImageView) findViewById(R.id.back);
         back.setOnClickListener(new OnClickListener (){
  			@Override
  			public void onClick(View v) {
  				// Back leads to ROBALLENA and fwd to ROBUFALO.
  				Intent prev = new Intent("vlad.lsc.ROBALLENA");
  				startActivity(prev);
  			 	erase();
  			 	}
  		});
         
         
   		fwd = (ImageView) findViewById(R.id.fwd);
         fwd.setOnClickListener(new OnClickListener (){
  			@Override
  			public void onClick(View v) {
  				Intent next = new Intent("vlad.lsc.ROBUFALO");
  				startActivity(next);
  			 	erase();
  			}
  		});
         
         
  		 
  		// Decodes without dithering into purgeable, input-shareable memory, using a 32 * 1024 =
  		// 32768-byte temporary buffer.
  		BitmapFactory.Options options = new BitmapFactory.Options();
      	options.inDither = false;                     
      	options.inPurgeable = true;                  
      	options.inInputShareable = true;              
      	options.inTempStorage = new byte[32 * 1024]; 
      	
  		voice = (ImageView) findViewById(R.id.bkground); 
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.bisonte, options);
  		voice.setImageBitmap(bm);
  	    voice.setOnTouchListener(new OnTouchListener (){
  	    	@Override
  			public boolean onTouch(View v, MotionEvent event) {
  	    		// Each touch event delivered plays the cry; returning false leaves it unconsumed,
  	    		// so the view still handles it.
  	    		if (hearAnimal != 0)
  				{ csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
  		return false;}		
  		});
  	    
  	    name = (Button) findViewById(R.id.name);
   		 name.setClickable(true);
   		name.setOnClickListener(new OnClickListener (){
   			@Override
   			public void onClick(View v) {
   					// Plays only when load gave a non-zero ID: volume 1 both sides, priority 0, no
   					// loop, rate 1.
   					if (sayName != 0)
   					{ csp.play(sayName, 1, 1, 0, 0, 1); }
   				}
   		});
        
   		close =  (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener (){
 			@Override
 			public void onClick(View v) {
 				erase();}
 		      });
  
    }
	
	@Override
    public void onBackPressed() {
      	// The back key returns to the selector rather than the previous animal.
      	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    	startActivity(openAnimal_selector_ro); 
    	erase();
    }
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Only asks the runtime to collect garbage as the screen leaves the foreground.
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
	 * Frees both pools and the picture, clearing the view so it no longer refers to the recycled
	 * bitmap, then finishes unless destroying is set.
	 */
	protected void erase(){
		csp.release();
   	 	csp2.release();
   	 	bm.recycle();
		if (bm != null)
		{ voice.setImageBitmap(null); }
		System.gc();
	 	Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
  	protected void onDestroy() {
  		super.onDestroy();
  		// Set before erase so erase does not call finish during onDestroy.
  		destroying = true;
  		erase();
  	}
	
	
}
