/*
 * Shows the zebra page: a picture that plays the zebra's sound on touch and a button that plays
 * its spoken Chinese name. There is no ad on this page. onCreate loads both sounds into separate
 * pools and decodes the picture, and the listeners play from those pools. Leaving by the selector,
 * previous, next or back key starts the target activity and then calls erase(), which frees the
 * pools and bitmap and finishes this page. onDestroy marks destroying first, so its own erase()
 * call skips finish().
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

public class  Zh5Cebra extends Activity {
	ImageView bktselect;
	ImageView close;
	Button name;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	SoundPool csp;
	SoundPool csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm=null;
	boolean destroying = false;
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_5_cebra);
        
        // Each of the two pools plays at most one stream, so the name and the animal sound do not
        // cut each other off.
        csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
    	
    	// The returned ID is stored and checked against zero in the name listener before playing.
    	sayName = csp.load(this, R.raw.cebra_say_zh, 1);
    	
    	csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
    	
    	hearAnimal = csp2.load(this, R.raw.cebra_snd, 1);
    	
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
          // Neighbours in the sequence: beaver before, pig after.
          Intent prev = new Intent("vlad.lsc.ZHCASTOR");
          startActivity(prev); 
          erase();
         }
        });
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          Intent next = new Intent("vlad.lsc.ZHCERDO");
          startActivity(next); 
          erase();
         }
        });
        
        // The decoder gets no dithering and a 32768-byte (32 * 1024) temporary buffer.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;                    
        options.inPurgeable=true;  
        options.inInputShareable=true; 
        options.inTempStorage=new byte[32 * 1024];
        
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.cebra, options);
		voice.setImageBitmap(bm);
		// Fires on every touch event of a gesture, so one drag can trigger the sound several
		// times. Returning false keeps the event unconsumed.
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Full volume on both channels, priority 0, played once at normal speed.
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
		// Back key leads to the animal selector rather than to the previous page.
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
	 * Frees the two pools and the bitmap, detaches the bitmap from the view and requests garbage
	 * collection. It finishes the page unless onDestroy is running.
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
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marked before erase() so the teardown does not call finish() a second time.
		destroying = true;
		erase();
	}
}
