/*
 * Presents one animal screen: a full picture that plays the animal's cry when touched, and a
 * button that speaks its name. The two sounds live in separate SoundPools created in onCreate, and
 * the picture is decoded into the bm field. Back and fwd move to the neighbouring screens, while
 * the selector button and the back key open the selector. Each of these handlers starts the next
 * screen and then calls erase to free the sounds and bitmap and finish this activity.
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

public class Ro5Armadillo extends Activity {
	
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
        setContentView(R.layout.ro_5_armadillo);
  		
        // One stream per pool on the music stream; keeping the name and the cry in different pools
        // lets them overlap.
        csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
  		sayName = csp.load(this, R.raw.armadillo_say_ro, 1);
  		csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
  		hearAnimal = csp2.load(this, R.raw.armadillo_snd, 1);
  		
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
  				// Back goes to ROARDILLA and fwd goes to ROBABUINO.
  				Intent openArdilla = new Intent("vlad.lsc.ROARDILLA");
        		startActivity(openArdilla); 
        		erase();
  			}
  		});
         
         
   		fwd = (ImageView) findViewById(R.id.fwd);
         fwd.setOnClickListener(new OnClickListener (){
  			@Override
  			public void onClick(View v) {
  				Intent openBabuino = new Intent("vlad.lsc.ROBABUINO");
         		startActivity(openBabuino); 
         		erase();
         		}
  		      });
         
         
  		 
  		// Decodes without dithering into purgeable, input-shareable memory, with a 32768-byte (32
  		// * 1024) temporary buffer.
  		BitmapFactory.Options options = new BitmapFactory.Options();
      	options.inDither = false;                     
      	options.inPurgeable = true;                  
      	options.inInputShareable = true;              
      	options.inTempStorage = new byte[32 * 1024]; 
      	
  		voice = (ImageView) findViewById(R.id.bkground); 
  		bm = BitmapFactory.decodeResource(getResources(), R.drawable.armadillo, options);
  		voice.setImageBitmap(bm);
  	    voice.setOnTouchListener(new OnTouchListener (){
  	    	@Override
  			public boolean onTouch(View v, MotionEvent event) {
  	    		// Fires on each touch event delivered; returning false does not consume it, so the
  	    		// view still handles the touch itself.
  	    		if (hearAnimal != 0)
  				{ csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
  		return false;}		
  		});
  	    
  	    name = (Button) findViewById(R.id.name);
   		 name.setClickable(true);
   		name.setOnClickListener(new OnClickListener (){
   			@Override
   			public void onClick(View v) {
   					// Plays only if load gave a non-zero ID: volume 1 on left and right, priority
   					// 0, loop 0 (play once), rate 1.
   					if (sayName != 0)
   					{ csp.play(sayName, 1, 1, 0, 0, 1); }
   				}
   		});
        
   		// Close only calls erase, which finishes this screen without opening another.
   		close =  (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener (){
 			@Override
 			public void onClick(View v) {
 				erase();}
 		      });
  
    }
	
	@Override
    public void onBackPressed() {
      	// Back key leads to the selector, not to the previous animal.
      	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    	startActivity(openAnimal_selector_ro); 
    	erase();
    }
	
	@Override
	protected void onPause() {
	    super.onPause();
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
	 * Releases both pools and recycles the picture, then removes it from the view so the view does
	 * not keep the recycled bitmap.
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
  		// The flag is raised first so erase does not call finish from inside onDestroy.
  		destroying = true;
  		erase();
  	}
	
	
}
