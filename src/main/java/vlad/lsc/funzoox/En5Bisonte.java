/*
 * Shows one animal page: a picture that plays the animal's sound when touched, a button that
 * speaks its English name, and controls for the previous or next animal, the selector, or closing.
 * onCreate sets up two single-stream SoundPools and the decoded bitmap bm. The buttons and the
 * back key all call erase, which releases them and finishes. Navigation starts the target screen
 * first and erases afterwards, so this page drops out of the back stack.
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

public class En5Bisonte extends Activity {
	ImageView bktselect,close,voice,back,fwd;
	Button name;
	/**
	 * Separate pools, each limited to one stream, so the spoken name and the animal sound can play
	 * at the same time.
	 */
	SoundPool csp, csp2;
	/**
	 * Sound IDs returned by load; the play handlers skip playback while an ID is still 0.
	 */
	int sayName = 0; 
	int hearAnimal= 0;
	Bitmap bm=null;
	/**
	 * Set in onDestroy so erase skips finish while the activity is already being destroyed.
	 */
	boolean destroying = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.en_5_bisonte);
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	// load returns an ID at once while decoding continues, so a tap before decoding ends may
    	// play nothing.
    	sayName = csp.load(this, R.raw.bisonte_say_en, 1);
    	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.bisonte_snd, 1);
    	
    	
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
          	Intent prev =new Intent("vlad.lsc.ENBALLENA");
          	startActivity(prev);
          	erase();
  		}		
        });
      fwd = (ImageView) findViewById(R.id.fwd);
      fwd.setOnClickListener(new OnClickListener(){

  		@Override
  		public void onClick(View v) {
          	Intent next =new Intent("vlad.lsc.ENBUFALO");
          	startActivity(next);
          	erase();
  		}		
        });
      
        // No dithering, purgeable pixel memory the system can reclaim and re-decode from the
        // shared input, and a 32 KB scratch buffer for decoding.
        Options options = new Options();
		options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage = new byte[32 * 1024];        
        /* ------------- Image Voice and Sound---------- */
        voice = (ImageView) findViewById(R.id.bkground);
        bm=BitmapFactory.decodeResource(getResources(), R.drawable.bisonte,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener(){
        	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0){
					// Full left and right volume, priority 0, loop 0 for a single pass, rate 1 for
					// normal speed. Returning false below leaves the touch event unconsumed.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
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
     
         	// super is not called, so the usual finish is replaced by opening the selector and
         	// then erase.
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
	        // Frees both pools and the picture, then clears the ImageView so it stops drawing the
	        // recycled bitmap; finish runs only when not called from onDestroy.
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
			destroying = true;
			erase();
			
		}		

}
