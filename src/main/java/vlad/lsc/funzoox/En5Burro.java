/*
 * Donkey page: a full-screen picture plays the animal's call on touch, the name button plays the
 * spoken English word, and back and forward arrows step through the animal series. onCreate loads
 * two sounds into separate single-stream SoundPools and decodes the picture into bm. Every exit
 * path, whether a button, the back key or destruction, calls erase to free these, and erase
 * finishes the activity unless it is already being destroyed.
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

public class En5Burro extends Activity {
	ImageView bktselect,close,voice,back,fwd;
	Button name;
	/**
	 * Two pools, so the spoken name and the animal call each get their own single stream.
	 */
	SoundPool csp, csp2;
	int sayName = 0; 
	/**
	 * Holds the ID from load; a value of 0 makes the touch handler skip playback.
	 */
	int hearAnimal= 0;
	Bitmap bm=null;
	/**
	 * Guards erase: when it is true, finish is not called again.
	 */
	boolean destroying = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.en_5_burro);
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	// Loading is asynchronous, so the returned ID may not yet be playable if the button is
    	// pressed immediately.
    	sayName = csp.load(this, R.raw.burro_say_en, 1);
    	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.burro_snd, 1);
    	
    	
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
          	// Starts the previous animal's screen by its action name, then erase closes this one
          	// so the back stack does not grow.
          	Intent prev =new Intent("vlad.lsc.ENBUFALO");
          	startActivity(prev);
          	erase();
  		}		
        });
      fwd = (ImageView) findViewById(R.id.fwd);
      fwd.setOnClickListener(new OnClickListener(){

  		@Override
  		public void onClick(View v) {
          	Intent next =new Intent("vlad.lsc.ENCABALLO");
          	startActivity(next);
          	erase();
  		}		
        });
      
        	Options options = new Options();
			options.inDither = false;
			options.inPurgeable=true;
			options.inInputShareable=true;
			// Options avoid dithering, allow the system to purge and re-decode the pixels, and
			// give the decoder a 32 KB working buffer.
			options.inTempStorage = new byte[32 * 1024];        
            /* ------------- Image Voice and Sound---------- */
            voice = (ImageView) findViewById(R.id.bkground);
            bm=BitmapFactory.decodeResource(getResources(), R.drawable.burro,options);
            voice.setImageBitmap(bm);
            voice.setOnTouchListener(new OnTouchListener(){
            	
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				if(hearAnimal != 0){
    					// Volumes 1 and 1, priority 0, loop 0 for one play, rate 1 for normal
    					// speed.
    					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
    				}
    				// The touch is not consumed, so other handling of the event can still take
    				// place.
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
     
          	// super is skipped, so back means opening the selector and closing this page through
          	// erase.
          	Intent openAnimal_selector_en =new Intent("vlad.lsc.ANIMALSELECTOREN");
        	startActivity(openAnimal_selector_en);
    		erase();
		     return;
       }
	// GARBAGE COLLECTION
	  @Override
	    protected void onPause() {
	      super.onPause();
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
	        // Releases both pools, recycles bm and removes it from the ImageView so the recycled
	        // bitmap is no longer drawn.
	        csp.release();
	        csp2.release();
	        bm.recycle();
	        if (bm != null) {
	        	voice.setImageBitmap(null);
	        }            
			System.gc();
			Runtime.getRuntime().gc();
			// Skipped when called from onDestroy, where the flag is already set.
			if (!destroying) finish();
		}
		 @Override
		 protected void onDestroy() {
			super.onDestroy();
			destroying = true;
			erase();
			
		}		

}
