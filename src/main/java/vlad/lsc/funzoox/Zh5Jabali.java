/*
 * Shows one animal screen: touching the picture plays the animal's sound, the name button speaks
 * its name, and arrows move back to the ferret screen, forward to the jaguar screen or out to the
 * selector. onCreate fills fields with two single-stream sound pools and a decoded bitmap, which
 * the listeners then use. Every exit starts its target and then calls erase() to release the pools
 * and the bitmap and finish. onDestroy sets destroying before erase() so no second finish() is
 * requested.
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

public class Zh5Jabali extends Activity {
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
     * Only onDestroy sets this, and erase() checks it before calling finish().
     */
    boolean destroying = false;
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zh_5_jabali);
		// Instantiate the Sound Load
			csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.jabali_say_zh,1);
			csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.jabali_snd,1);
			bktselect = (ImageView) findViewById(R.id.bktselect);
	        bktselect.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        // The selector launches before erase() finishes this activity.
	        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	        startActivity(openAnimal_selector_zh);
	        erase();
	        }
	        });
	        back = (ImageView) findViewById(R.id.back);
	        back.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        // The chain is followed through action strings: ferret before, jaguar after.
	        Intent prev = new Intent("vlad.lsc.ZHHURON");
	        startActivity(prev);
	        erase();
	        }
	        });
	        fwd = (ImageView) findViewById(R.id.fwd);
	        fwd.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
	        public void onClick(View v) {
	        Intent next = new Intent("vlad.lsc.ZHJAGUAR");
	        startActivity(next);
	        erase();
	        }
	        });
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// Scratch space of 32 * 1024 = 32768 bytes for the decoder; purgeable, shareable
			// pixels can be freed and decoded again when memory is short.
			options.inTempStorage = new byte[32 * 1024];
		//Listen the animal zh
	        voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(),R.drawable.jabali,options);
	        voice.setImageBitmap(bm);
	        voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {	                
	                // No filter on the touch action; the false return leaves the event unconsumed.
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
		  // Collection is only requested here; sounds and image are released by erase().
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
	 * Releases both pools, recycles the bitmap and removes it from the view, asks for collection,
	 * then finishes unless destroying. Nothing it frees may be used afterwards.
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
      // Set before erase() so that finish() is skipped during destruction.
      destroying = true;
      erase();
  }

}
