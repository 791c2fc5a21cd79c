/*
 * Shows one animal screen: touching the decoded picture plays the animal's sound, the name button
 * plays the spoken name, and three arrows start the selector, the previous or the next screen by
 * action string. onCreate creates two one-stream sound pools and the bitmap; erase releases them
 * and finishes, and it is called by each button, the back key and onDestroy. The destroying flag
 * set in onDestroy stops erase from calling finish there.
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

public class Ro1Garrapata extends Activity {

	Button name;
	SoundPool csp,csp2;
	ImageView back,fwd,bktselect,close,voice;
	Bitmap bm;
	boolean destroying = false;
	
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_1_garrapata);
        // Each pool holds one stream, so the name and the animal sound get separate pools and can
        // play together; load returns the sample ID passed to play.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.garrapata_say_ro, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal= csp2.load(this, R.raw.insect_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	// Called after startActivity, so the selector is launching before this screen
            	// frees its sounds and bitmap and finishes.
            	erase();
			}
		});
        fwd = (ImageView) findViewById(R.id.fwd); 
        fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent ("vlad.lsc.ROGORGOJO");
            	startActivity(next);
            	erase();
			}
			});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent ("vlad.lsc.ROESCORPION");
            	startActivity(prev);
            	erase();
			}
		});
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true; 
        options.inInputShareable = true;
        // The decoder gets a 32 KiB scratch buffer; dithering is disabled.
        options.inTempStorage=new byte[32 * 1024];
       
        voice = (ImageView) findViewById(R.id.bkground);
      
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.garrapata,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch event (down, moves, up) reaches this check with no action filter, so
				// a single press may replay the sound; returning false leaves the event
				// unconsumed.
				if (hearAnimal != 0){
					// Full volume on both channels, priority 0, loop 0 so it plays once, rate 1.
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
	  * No call to super, so back opens the selector and erase finishes this screen.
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
         // destroying is true only when onDestroy called erase, and then finish is skipped because
         // the activity is already ending.
         if (!destroying) finish();
   }
    
    protected void onDestroy(){
       super.onDestroy();
       destroying = true;
       erase();
    }       

    /**
     * Sample IDs set by load in onCreate; both start at 0 and play is skipped while an ID is 0.
     */
    int sayName= 0;
    int hearAnimal= 0;
   
}
