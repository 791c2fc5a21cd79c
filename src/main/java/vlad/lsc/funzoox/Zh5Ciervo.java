/*
 * Shows the deer page: the picture plays the deer's sound on touch, and the name button plays its
 * spoken Chinese name. onCreate loads two sound pools and decodes the picture, and the listeners
 * play from those pools. Every exit except the close button starts the selector, the chimpanzee or
 * the rabbit page, then calls erase(). erase() releases the pools and the bitmap and finishes this
 * page. onDestroy sets destroying before calling erase(), so finish() is skipped there.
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
import android.widget.Button;
import android.widget.ImageView;

public class Zh5Ciervo extends Activity {
	ImageView bktselect;
	ImageView close;
	Button name;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_ciervo);
		
		// One stream per pool; the name and the animal sound sit in separate pools so they can
		// sound together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// The stored ID is tested against zero before the name button plays it.
		sayName = csp.load(this, R.raw.ciervo_say_zh, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		hearAnimal = csp2.load(this, R.raw.ciervo_snd, 1);

        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
          startActivity(openAnimal_selector_zh); 
          erase();
         }
        });
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          // Chimpanzee is the previous page and rabbit the next.
          Intent prev = new Intent("vlad.lsc.ZHCHIMP");
          startActivity(prev); 
          erase();
         }
        });
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          Intent next = new Intent("vlad.lsc.ZHCONEJO");
          startActivity(next); 
          erase();
         }
        });
        
        // No dithering, and a 32 * 1024 = 32768-byte buffer reused by the decoder.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;                    
        options.inPurgeable=true;  
        options.inInputShareable=true; 
        options.inTempStorage=new byte[32 * 1024];
        
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.ciervo, options);
		voice.setImageBitmap(bm);
		// Receives every touch event, not just taps. Returning false means the event is not
		// consumed.
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Both channels at full volume, priority 0, no loop, normal playback rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
					
				public void onClick(View v){
					if (sayName != 0) {
						csp.play(sayName,1,1,0,0,1);
					}
				}
		});
		
		close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          erase();
         }
        });
	}
	
	@Override
	public void onBackPressed() {
		// Back opens the animal selector and then finishes this page, instead of returning to the
		// previous activity.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
	 * Releases both pools, recycles the bitmap and clears the view, then requests garbage
	 * collection.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// Finishing is skipped when onDestroy is the caller.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase() so that it does not call finish() on an activity already being
		// destroyed.
		destroying = true;
		erase();
	}
}
