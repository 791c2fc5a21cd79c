/*
 * Shows the chimpanzee page: touching the picture plays the animal's sound, and the name button
 * plays its spoken Chinese name. onCreate sets up two sound pools and the decoded bitmap, which
 * the touch and click listeners use. The selector, previous, next and back-key paths each open
 * another activity and then call erase(). erase() frees the pools and bitmap and finishes the
 * page. onDestroy sets destroying before its own erase() call, so the page is not finished twice.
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

public class Zh5Chimp extends Activity {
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
        setContentView(R.layout.zh_5_chimp);
        
        // Each pool is limited to one stream, and the two sounds use separate pools, so they can
        // play at once.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// The listener plays this ID only when load returned a nonzero value.
		sayName = csp.load(this, R.raw.chimp_say_zh, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		hearAnimal = csp2.load(this, R.raw.chimp_snd, 1);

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
          // Pig comes before this page and deer after it.
          Intent prev = new Intent("vlad.lsc.ZHCERDO");
          startActivity(prev); 
          erase();
         }
        });
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          Intent next = new Intent("vlad.lsc.ZHCIERVO");
          startActivity(next); 
          erase();
         }
        });
        
        // Decode without dithering, using a 32768-byte (32 * 1024) temporary buffer.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;                    
        options.inPurgeable=true;  
        options.inInputShareable=true; 
        options.inTempStorage=new byte[32 * 1024];
        
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.chimp, options);
		voice.setImageBitmap(bm);
		// Called for each touch event, including moves, so a drag can restart the sound. Returning
		// false leaves the event for other handlers.
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Left and right volume 1, priority 0, loop 0 (play once), rate 1.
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
		// The back key goes to the animal selector, not back through the activity stack.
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
	 * Frees both pools, recycles the bitmap and removes it from the view, then asks for garbage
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
		// Only finishes when not already inside onDestroy.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set first so that erase() skips finish() during teardown.
		destroying = true;
		erase();
	}
}
