/*
 * Buffalo page of the English animal series: touching the picture plays the animal's sound, the
 * name button speaks it, and arrows move to the neighbouring animals. Sounds live in two
 * SoundPools and the picture in bm, all created in onCreate. Every button and the back key end in
 * erase, which releases these resources and finishes the activity after any new screen has been
 * started.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class En5Bufalo extends Activity {
	ImageView bktselect,close,voice,back,fwd;
	Button name;
	/**
	 * One pool per sound with one stream each, so the name and the animal call do not cut each
	 * other off.
	 */
	SoundPool csp, csp2;
	int sayName = 0; 
	/**
	 * 0 until load assigns an ID; the touch and click handlers only play a nonzero ID.
	 */
	int hearAnimal= 0;
	Bitmap bm=null;
	/**
	 * True once onDestroy runs; stops erase from calling finish on a dying activity.
	 */
	boolean destroying = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.en_5_bufalo);
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.bufalo_say_en, 1);
    	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.bufalo_snd, 1);
    	
    	
      bktselect = (ImageView) findViewById(R.id.bktselect);
      bktselect.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
        	Intent openAnimal_selector_en =new Intent("vlad.lsc.ANIMALSELECTOREN");
        	startActivity(openAnimal_selector_en);
        	erase();
		}		
      });
      
      back = (ImageView) findViewById(R.id.back);
      back.setOnClickListener(new OnClickListener(){

  		@Override
  		public void onClick(View v) {
          	// Neighbouring pages are opened by action name, which forms the chain of animal
          	// screens in both directions.
          	Intent prev =new Intent("vlad.lsc.ENBISONTE");
          	startActivity(prev);
          	erase();
  		}		
        });
      fwd = (ImageView) findViewById(R.id.fwd);
      fwd.setOnClickListener(new OnClickListener(){

  		@Override
  		public void onClick(View v) {
          	Intent next =new Intent("vlad.lsc.ENBURRO");
          	startActivity(next);
          	erase();
  		}		
        });
      
        Options options = new Options();
		options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// Decode settings: dithering off, purgeable and input-shareable pixels the system may
		// reclaim, and a 32 KB temporary buffer.
		options.inTempStorage = new byte[32 * 1024];        
        /* ------------- Image Voice and Sound---------- */
        voice = (ImageView) findViewById(R.id.bkground);
        bm=BitmapFactory.decodeResource(getResources(), R.drawable.bufalo,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener(){
        	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0){
					// Arguments are left and right volume 1, priority 0, no loop and normal rate
					// 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// False leaves the event unconsumed, so the view's own touch handling still runs.
				return false;
			}
		});
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
                    if(sayName != 0){
                        csp.play(sayName, 1, 1, 0, 0, 1);
                    }
			}});
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				erase();
			}
        	
        });   
		      
        }
	
	// Device back button returns to the animal selector
	@Override
	public void onBackPressed() {     
         	// Overrides the default back action without calling super: the selector opens, then
         	// erase finishes this page.
         	Intent openAnimal_selector_en =new Intent("vlad.lsc.ANIMALSELECTOREN");
        	startActivity(openAnimal_selector_en);
    		erase();
		     return;
       }
	// GARBAGE COLLECTION
	  @Override
	    protected void onPause() {
	      super.onPause();
	      // A request to the runtime to collect garbage, which it may ignore.
	      System.gc();
		  Runtime.getRuntime().gc();
	   }
	  // GARBAGE COLLECTION
	  @Override
	    protected void onStop() {
	      super.onStop();
	      System.gc();
		  Runtime.getRuntime().gc();
	   }
	  //--------------------> RELEASE MEMORY
		protected void erase(){
	        // Releases both pools and recycles bm, then detaches the bitmap from the ImageView so
	        // it is not drawn after recycling.
	        csp.release();
	        csp2.release();
	        bm.recycle();
	        if (bm != null) {
	        	voice.setImageBitmap(null);
	        }            
			System.gc();
			Runtime.getRuntime().gc();
			if (!destroying) finish();
		}
		 @Override
		 protected void onDestroy() {
			super.onDestroy();
			// Setting the flag before erase makes erase skip finish, which is already under way.
			destroying = true;
			erase();
			
		}		
}
