/*
 * Shows one animal screen: a touch on the picture plays the animal's sound, the name button speaks
 * its name, and arrows lead back to the anteater screen, forward to the boar screen or to the
 * selector. Fields hold two single-stream sound pools and the decoded bitmap, set in onCreate and
 * used by the listeners. Each exit path launches its target and then calls erase(), which frees
 * those fields' resources and finishes. onDestroy sets destroying before erase() so finish() is
 * skipped there.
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

public class Zh5Huron extends Activity {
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
     * Written only by onDestroy; it tells erase() not to call finish() during destruction.
     */
    boolean destroying = false;
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zh_5_huron);
		// Instantiate the Sound Load
			csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.huron_say_zh,1);
			csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.huron_snd,1);
			bktselect = (ImageView) findViewById(R.id.bktselect);
	        bktselect.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        // The selector is started first; erase() then frees this screen's resources and
	        // finishes it.
	        Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	        startActivity(openAnimal_selector_zh);
	        erase();
	        }
	        });
	        back = (ImageView) findViewById(R.id.back);
	        back.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
		    public void onClick(View v) {
	        // Neighbouring screens are opened by action strings: anteater behind, boar ahead.
	        Intent prev = new Intent("vlad.lsc.ZHHORMIGUERO");
	        startActivity(prev);
	        erase();
	        }
	        });
	        fwd = (ImageView) findViewById(R.id.fwd);
	        fwd.setOnClickListener(new View.OnClickListener() {		        	
	        @Override
	        public void onClick(View v) {
	        Intent next = new Intent("vlad.lsc.ZHJABALI");
	        startActivity(next);
	        erase();
	        }
	        });
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// A 32 * 1024 = 32768 byte buffer used while decoding; purgeable and shareable pixels
			// may be discarded and decoded again under memory pressure.
			options.inTempStorage = new byte[32 * 1024];
		//Listen the animal zh
	        voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(),R.drawable.huron,options);
	        voice.setImageBitmap(bm);
	        voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {	                
	                // The event's action is not examined, and returning false leaves the event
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
		  // Requests collection only; the pools and the bitmap are held until erase() releases
		  // them.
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
	 * Releases the two pools, recycles the bitmap and clears it from the view, requests
	 * collection, then finishes unless destroying. The pools and the bitmap cannot be used after
	 * this returns.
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
      // The flag comes first so that erase() does not call finish() while destruction is under
      // way.
      destroying = true;
      erase();
  }

}
