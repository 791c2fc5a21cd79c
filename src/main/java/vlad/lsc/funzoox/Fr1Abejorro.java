/*
 * Shows the bumblebee screen in the French sequence: touching the picture plays an animal sound,
 * the name button speaks the French name, and buttons open the bee screen, the next animal, the
 * selector, or close. onCreate loads two clips into separate pools, decodes the background and
 * wires the listeners. The navigation buttons and the back key start their target activity and
 * then call erase, which frees the pools and the bitmap and finishes. onDestroy sets destroying
 * before erase so finish is skipped during teardown.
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

public class Fr1Abejorro extends Activity {
	
	//declare background and sound variables
	ImageView voice, fwd, back, bktselect, close;
	/**
	 * Separate one-stream pools so the name clip and the animal sound do not share a stream.
	 */
	SoundPool csp, csp2;
	/**
	 * Sound ids from load; 0 means not yet assigned, and the play calls check for it.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	Bitmap bm;
	/**
	 * Only onDestroy sets this; erase reads it to decide whether to call finish.
	 */
	boolean destroying = false;

	   protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.fr_1_abejorro);
	        

	        csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	        sayName = csp.load(this, R.raw.abejorro_say_fr, 1);
	        csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	        // The animal sound comes from the same abeja_snd clip that the bee screen loads.
	        hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);
	         	        
	        bktselect = (ImageView)findViewById(R.id.bktselect);
	        bktselect.setOnClickListener(new OnClickListener() 
	        { 
				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) 
	   			{
	   				
	   				// Open the selector, then let erase finish this screen.
	   				Intent openAnimal_selector_fr = new Intent ("vlad.lsc.ANIMALSELECTORFR");
	   				startActivity(openAnimal_selector_fr);
					erase();
	   			}
	   	});
	        
	        back = (ImageView)findViewById(R.id.back);
	    	back.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent prev = new Intent("vlad.lsc.FRABEJA");
					startActivity(prev);
					erase();
				}
	    	});
	    	
	    	BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither=false;  // Disable Dithering mode
		    options.inPurgeable=true; // Tell to gc that whether it needs free memory, the Bitmap can be cleared
		    options.inInputShareable=true; // Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		    // 32 * 1024 = 32768 bytes of scratch space for decoding.
		    options.inTempStorage=new byte[32 * 1024]; 
	        
	        //create background image and button
	        voice = (ImageView)findViewById(R.id.bkground);
	        bm = BitmapFactory.decodeResource(getResources(), R.drawable.abejorro, options);
	        voice.setImageBitmap(bm);
	        voice.setOnTouchListener(new OnTouchListener(){
	        	
				
				// Each motion event plays the sound; returning false leaves the event unconsumed,
				// so down and up both trigger play.
				public boolean onTouch(View v, MotionEvent event) {
					if(hearAnimal!=0)
						   csp2.play(hearAnimal,1,1,0,0,1);
							return false;
						
					}
	        });
	        
	        
	        
	        
	        
	        
	        name = (Button)findViewById(R.id.name);
	    	name.setClickable(true);
	    	name.setOnClickListener(new OnClickListener(){
	      public void onClick(View v){
				  if(sayName!=0)
					   csp.play(sayName,1,1,0,0,1);
				
				}
	    	});
	    	
	    	fwd = (ImageView)findViewById(R.id.fwd);
	    	fwd.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent next = new Intent("vlad.lsc.FRARANALOBO");
					startActivity(next);
					erase();
				}
	    	});
	    
	    	close = (ImageView)findViewById(R.id.salir);
			close.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Close only calls erase, which finishes without opening another screen.
					erase();
				}
	    		});
	    }
	   
	
				
				
        public void onBackPressed()
        {
       	   // Replaces the default back action (no super call) with a jump to the French selector.
       	   Intent openAnimal_selector_fr = new Intent ("vlad.lsc.ANIMALSELECTORFR");
   		   startActivity(openAnimal_selector_fr);
      	   erase();
        }
        protected void onPause(){
            super.onPause();
            // Both calls merely request garbage collection from the VM.
            System.gc();
            Runtime.getRuntime().gc();
          }
          protected void onStop(){
            super.onStop();
            System.gc();
            Runtime.getRuntime().gc();
          }

          /**
           * Order: release the pools, recycle the bitmap, detach it from the ImageView, request a
           * collection, then finish if not already being destroyed.
           */
          protected void erase(){
          csp.release();
          csp2.release();
          bm.recycle();
    	  if(bm!=null)
          	voice.setImageBitmap(null);
          System.gc();
          Runtime.getRuntime().gc();
          if (!destroying) finish();
          }
          protected void onDestroy(){
         	  super.onDestroy();
         	  // Must be set before erase so that erase does not call finish inside onDestroy.
         	  destroying = true;
         	  erase();
          }
}
