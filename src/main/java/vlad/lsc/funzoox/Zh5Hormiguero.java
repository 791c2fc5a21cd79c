/*
 * Shows one animal screen: touching the picture plays the animal's sound, the name button speaks
 * its name, and arrows go back to the hippo screen, forward to the next screen or out to the
 * selector. onCreate loads two single-stream sound pools and one decoded bitmap into fields that
 * the listeners share. Every exit (arrows, selector, close, system back) starts its target and
 * then calls erase() to free the pools and the bitmap and finish. onDestroy flags destroying first
 * so its own erase() call does not finish again.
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

public class Zh5Hormiguero extends Activity {
	SoundPool csp;
	SoundPool csp2;
    ImageView bktselect;
    ImageView close;
    ImageView back;
    ImageView fwd;
    Button name;
    ImageView voice;
    int sayName = 0;
    int hearAnimal = 0;    
    Bitmap bm = null;
    /**
     * Becomes true only in onDestroy; erase() reads it to decide whether to call finish().
     */
    boolean destroying = false;
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zh_5_hormiguero);
		// Instantiate the Sound Load
			csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.hormiguero_say_zh,1);
			csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.hormiguero_snd,1);
			bktselect = (ImageView) findViewById(R.id.bktselect);
	        bktselect.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        // Launched before erase(), so the selector is already on its way when this activity
	        // finishes.
	        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	        startActivity(openAnimal_selector_zh);
	        erase();
	        }
	        });
	        back = (ImageView) findViewById(R.id.back);
	        back.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        // The arrows link screens through action strings: back to the hippo, forward to the
	        // ferret.
	        Intent prev = new Intent("vlad.lsc.ZHHIPO");
	        startActivity(prev);
	        erase();
	        }
	        });
	        fwd = (ImageView) findViewById(R.id.fwd);
	        fwd.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
	        public void onClick(View v) {
	        Intent next = new Intent("vlad.lsc.ZHHURON");
	        startActivity(next);
	        erase();
	        }
	        });
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// Gives the decoder a 32768 byte (32 * 1024) temporary buffer; the purgeable and
			// shareable flags let the pixel memory be reclaimed and decoded again.
			options.inTempStorage = new byte[32 * 1024];
		//Listen the animal zh
	        voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(),R.drawable.hormiguero,options);
	        voice.setImageBitmap(bm);
	        voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {	                
	                // Runs for touch events of any action; returning false lets them pass on
	                // unconsumed.
	                if (hearAnimal != 0) {
							csp2.play(hearAnimal, // int soundID
								  1, // float leftVolume
								  1, // float rightVolume
								  0, // int priority
								  0, // int loop
								  1);// float rate
	                		}
	                return false;
	            	}
	        	});
		// Say the animal Name	        
	        name = (Button) findViewById(R.id.name);
	        name.setClickable(true);
			name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v){
								if (sayName != 0)
										csp.play(sayName, // int soundID
												1, // float leftVolume
												1, // float rightVolume
												0, // int priority
												0, // int loop
												1);// float rate
                           }
			});
		// Exit button
            close = (ImageView) findViewById(R.id.salir);
	        close.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        	erase();
	        }
	        });

	}
	@Override
	  public void onBackPressed() {
		  Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	      startActivity(openAnimal_selector_zh);
	      erase(); 
	  }
	@Override
	  protected void onPause() {
	      super.onPause();
		  // Only a request to collect; real freeing of sounds and image happens in erase().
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
	 * Frees both pools, recycles the bitmap and unsets it from the view, asks for collection, then
	 * finishes unless destroying is set. The pools and the bitmap are unusable afterwards, so this
	 * must be the final step.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
			if (bm != null ){
				voice.setImageBitmap(null);
				}
	    System.gc();
	    Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
  @Override
  protected void onDestroy() {
      super.onDestroy();
      // Marked before erase() so that finish() is not requested while the activity is being
      // destroyed.
      destroying = true;
      erase();
  }

}
