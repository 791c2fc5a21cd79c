/*
 * Shows one animal screen with no ad: touching the picture plays the animal's sound, the name
 * button speaks its name, and arrows step back to the hyena screen, forward to the anteater screen
 * or out to the selector. onCreate stores the two sound pools and the decoded bitmap in fields,
 * and the handlers use them. Each exit path starts the target screen first and then calls erase(),
 * which frees those resources and finishes. onDestroy marks destroying before its own erase() call
 * so that finish() is skipped there.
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

public class Zh5Hipo extends Activity {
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
     * Only onDestroy sets this; it stops erase() from calling finish() while the activity is
     * already being torn down.
     */
    boolean destroying = false;
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zh_5_hipo);
		// Instantiate the Sound Load
			csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.hipo_say_zh,1);
			csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.hipo_snd,1);
			bktselect = (ImageView) findViewById(R.id.bktselect);
	        bktselect.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        // Implicit action string; the selector screen is launched before erase() closes this
	        // one.
	        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	        startActivity(openAnimal_selector_zh);
	        erase();
	        }
	        });
	        back = (ImageView) findViewById(R.id.back);
	        back.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        // Previous and next screens are reached by action strings, forming the chain hyena,
	        // hippo, anteater.
	        Intent prev = new Intent("vlad.lsc.ZHHIENA");
	        startActivity(prev);
	        erase();
	        }
	        });
	        fwd = (ImageView) findViewById(R.id.fwd);
	        fwd.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
	        public void onClick(View v) {
	        Intent next = new Intent("vlad.lsc.ZHHORMIGUERO");
	        startActivity(next);
	        erase();
	        }
	        });
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// 32 * 1024 = 32768 bytes of decode scratch space; purgeable, shareable pixels can be
			// reclaimed and decoded again when memory runs low.
			options.inTempStorage = new byte[32 * 1024];
		//Listen the animal zh
	        voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(),R.drawable.hipo,options);
	        voice.setImageBitmap(bm);
	        voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {	                
	                // The touch action is not filtered, and returning false means the event is not
	                // consumed here.
	                if (hearAnimal != 0)
	                	csp2.play(hearAnimal, 1, // float leftVolume
	    						  1, // float rightVolume
	    						  0, // int priority
	    						  0, // int loop
	    						  1);// float rate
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
		  // A collection request only; the pools and the bitmap stay held until erase() runs.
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
	 * Releases both sound pools, recycles the bitmap and clears it from the view, requests
	 * collection, then finishes unless destroying. Once it has run, neither the pools nor the
	 * bitmap may be used again.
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
      // Setting the flag before erase() keeps finish() from being called during destruction.
      destroying = true;
      erase();
  }

}
