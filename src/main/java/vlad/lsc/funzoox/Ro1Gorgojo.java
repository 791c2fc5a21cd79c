/*
 * Shows one animal screen: the decoded picture plays the animal's sound when touched, the name
 * button plays the spoken name, and three arrows start the selector, previous or next screen by
 * action string. Two one-stream sound pools and the bitmap come from onCreate and are released by
 * erase, which each button, the back key and onDestroy call. onDestroy sets destroying first so
 * erase does not call finish.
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

public class Ro1Gorgojo extends Activity {

	Button name;
	SoundPool csp,csp2;
	ImageView back,fwd,bktselect,close,voice;
	Bitmap bm;
	boolean destroying = false;
	
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_1_gorgojo);
        // One stream per pool: separate pools let the name and the animal sound overlap instead of
        // stopping each other; load returns the sample ID for play.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.gorgojo_say_ro, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal= csp2.load(this, R.raw.insect_snd, 1);
       
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	erase();
			}
		});
        fwd = (ImageView) findViewById(R.id.fwd); 
        fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent ("vlad.lsc.ROGRILLO");
            	startActivity(next);
            	// Runs after startActivity so the next screen is launched before this one releases
            	// its resources and finishes.
            	erase();
			}
			});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent ("vlad.lsc.ROGARRAPATA");
            	startActivity(prev);
            	erase();
			}
		});
        
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true; 
        options.inInputShareable = true;
        // A 32 KiB scratch buffer for the decode, with dithering off.
        options.inTempStorage=new byte[32 * 1024];
       
        voice = (ImageView) findViewById(R.id.bkground);
      
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.gorgojo,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down, move and up events all reach this check, as no action is tested, so one
				// press can start the sound more than once; false leaves the event unconsumed.
				if (hearAnimal != 0){
					// Volume 1 per channel, priority 0, no loop, normal playback rate.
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
	  * Skips super, so back opens the selector and erase finishes this screen instead of returning
	  * to the previous activity.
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
         // Skipped when onDestroy called erase, since destroying is then true and the activity is
         // already ending.
         if (!destroying) finish();
   }
    
    protected void onDestroy(){
       super.onDestroy();
       destroying = true;
       erase();
    }       

    /**
     * Sample IDs from load in onCreate; both start at 0 and the handlers skip play while an ID is
     * 0.
     */
    int sayName= 0;
    int hearAnimal= 0;
   
}
