/*
 * Shows one animal screen: a picture decoded into the background view plays the animal's sound on
 * touch, the name button plays the spoken name, and three arrows start the selector, the previous
 * screen or the next screen by action string. Two one-stream sound pools and the bitmap are
 * created in onCreate and torn down by erase, which each button, the back key and onDestroy call.
 * The destroying flag lets onDestroy reuse erase without calling finish.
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

public class Ro1Cigarra extends Activity {

	Button name;
	SoundPool csp,csp2;
	ImageView back,fwd,bktselect,close,voice;
	Bitmap bm;
	boolean destroying = false;
	
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_1_cigarra);
        // Each pool plays one stream at a time, so the name and the animal sound get a pool each
        // and can overlap; load returns the sample ID kept for play.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.cigarra_say_ro, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal= csp2.load(this, R.raw.cigarra_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	// Runs after startActivity, so the next screen is already launching when this one
            	// frees its resources and finishes.
            	erase();
			}
		});
        fwd = (ImageView) findViewById(R.id.fwd); 
        fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent ("vlad.lsc.ROESCARABAJO");
            	startActivity(next);
            	erase();
			}
			});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent ("vlad.lsc.ROCVOLANTE");
            	startActivity(prev);
            	erase();
			}
		});
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true; 
        options.inInputShareable = true;
        // Gives the decoder a 32 KiB scratch buffer for reading the resource; dithering is off.
        options.inTempStorage=new byte[32 * 1024];
       
        voice = (ImageView) findViewById(R.id.bkground);
      
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.cigarra,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// No action is checked, so each event of a touch (down, every move, up) can replay
				// the sound; returning false leaves the event unconsumed.
				if (hearAnimal != 0){
					// Volume 1 on both channels, priority 0, loop 0 (plays once), rate 1 (normal
					// speed).
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				
				return false;
			}
		});
      
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
       
        name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sayName != 0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
        
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	 }
	
	 /**
	  * super is not called, so back opens the selector and this screen finishes through erase
	  * instead of the default behaviour.
	  */
	 public void onBackPressed() {
		 Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
         startActivity(openAnimal_selector_ro);
         erase();
            
	 }
	 protected void onPause(){
         super.onPause();
         System.gc();
		 Runtime.getRuntime().gc();

    }
    protected void onStop(){
         super.onStop();
         System.gc();
		 Runtime.getRuntime().gc();

    }
    protected void erase(){
    	csp.release();
    	csp2.release();
		bm.recycle();
		if(bm!=null){
			 voice.setImageBitmap(null);
			}
		System.gc();
		Runtime.getRuntime().gc();
         // When onDestroy is the caller, destroying is already true, so finish is skipped for an
         // activity that is already ending.
         if (!destroying) finish();
   }
    
    protected void onDestroy(){
       super.onDestroy();
       destroying = true;
       erase();
    }       

    /**
     * Sample IDs set by load in onCreate; they start at 0, and play is skipped while an ID is
     * still 0.
     */
    int sayName= 0;
    int hearAnimal= 0;
   
}
