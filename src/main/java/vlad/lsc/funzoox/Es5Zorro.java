/*
 * Shows the fox screen: the picture plays the animal's sound on touch, the name button speaks the
 * animal's name, the back and forward buttons open the wombat and squirrel screens, and other
 * buttons open the selector or close. onCreate loads the two clips into their own pools, decodes
 * the background and attaches the listeners. Each navigation path starts the next activity and
 * then calls erase, which frees the pools and the bitmap and finishes the screen. onDestroy marks
 * destroying first so erase skips finish during system teardown.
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

public class Es5Zorro extends Activity {
	
	//declare background and sound variables 
	ImageView  voice, fwd, back, bktselect, close;
	/**
	 * One single-stream pool per clip, so the name and the animal sound do not compete for a
	 * stream.
	 */
	SoundPool csp, csp2;
	/**
	 * 0 until load returns a sound id; playback is guarded by a nonzero check.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	Bitmap bm = null;
	/**
	 * Becomes true only in onDestroy; erase reads it to decide whether to call finish.
	 */
	boolean destroying = false;

	   protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.es_5_zorro);
	        
	        // maxStreams 1, STREAM_MUSIC for volume control, srcQuality 0.
	        csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	        sayName = csp.load(this, R.raw.zorro_say, 1);
	        csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	        // The id comes back at once while the clip decodes in the background; an early touch
	        // may be silent.
	        hearAnimal = csp2.load(this, R.raw.zorro_snd, 1);
	         	        
	        bktselect = (ImageView)findViewById(R.id.bktselect);
	        bktselect.setOnClickListener(new OnClickListener() 
	        { 
				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) 
	   			{
	   				
	   				// Start the selector, then let erase finish this activity.
	   				Intent openAnimal_selector_es = new Intent ("vlad.lsc.ANIMALSELECTORES");
	   				startActivity(openAnimal_selector_es);
					erase();
	   			}
	   	});
	        
	        //Go back to wombat
	        back = (ImageView)findViewById(R.id.back);
	    	back.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent prev = new Intent("vlad.lsc.ESWOMBAT");
					startActivity(prev);
					erase();
				}
	    	});
			
	        
	        //Declare forward button
	        fwd = (ImageView)findViewById(R.id.fwd);
	    	fwd.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent next = new Intent("vlad.lsc.ESARDILLA");
					startActivity(next);
					erase();
				}
	    	});
	    	
	    	BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither=false;  // Disable Dithering mode
		    options.inPurgeable=true; // Tell to gc that whether it needs free memory, the Bitmap can be cleared
		    options.inInputShareable=true; // Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		    // 32 * 1024 = 32768-byte buffer that the decoder uses as scratch space.
		    options.inTempStorage=new byte[32 * 1024]; 
	        
	        //create background image and button
	        voice = (ImageView)findViewById(R.id.bkground);
	        bm = BitmapFactory.decodeResource(getResources(),  R.drawable.zorro, options);
	        voice.setImageBitmap(bm);
	        voice.setOnTouchListener(new OnTouchListener(){
	        	
				// Not consuming the event (return false) leaves it for other handlers. Down and up
				// both arrive here, so a tap calls play twice.
				public boolean onTouch(View v, MotionEvent event) {
			
						if(hearAnimal!=0)
					   		csp2.play(hearAnimal,1,1,0,0,1);
						
						return false;
					}
					

	        });
	        //say animal name
	        name = (Button)findViewById(R.id.name);
	    	name.setClickable(true);
	    	name.setOnClickListener(new OnClickListener(){
	      public void onClick(View v){
	    	  if(sayName!=0)
					   csp.play(sayName,1,1,0,0,1);
	    	  }
	    	});

	    	//exit activity button
	    	close = (ImageView)findViewById(R.id.salir);
			close.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Close calls only erase, which finishes the screen without opening a new one.
					erase();
				}
	    	});
	    }
	    
	  

	 //back to selection screen
        public void onBackPressed()
        {
       	   // Overrides the default back behaviour without calling super: open the selector and
       	   // finish this screen.
       	   Intent openAnimal_selector_es = new Intent ("vlad.lsc.ANIMALSELECTORES");
   		   startActivity(openAnimal_selector_es);
      	   erase();
        }
     //clean up						
        protected void onPause(){
            super.onPause();
            // Both lines just ask the VM to collect garbage; neither is guaranteed to run a
            // collection.
            System.gc();
            Runtime.getRuntime().gc();
          }
          protected void onStop(){
            super.onStop();
            System.gc();
            Runtime.getRuntime().gc();
          }

          /**
           * Frees the pools and the bitmap, unsets the view's image so the recycled bitmap is not
           * drawn, hints a collection, and finishes when not already destroying.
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
         	  // Must be set before erase so that finish is skipped during destruction.
         	  destroying = true;
         	  erase();
          }
}
