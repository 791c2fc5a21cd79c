/*
 * Shows the bumblebee card of the Chinese sequence. Touching the picture plays an animal sound and
 * the name button plays the Chinese name. The back and forward arrows start the neighbouring
 * screens by intent action, and the selector icon and the back key open the Chinese selector.
 * Every exit calls erase after any new screen has started. erase releases both sound pools and the
 * bitmap and then finishes the activity. In onDestroy the destroying flag is set first, so erase
 * does not call finish again.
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

public class Zh1Abejorro extends Activity {
	
	
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView close;
	
	Button name;
	ImageView voice;
	
	int sayName = 0;
	int hearAnimal = 0;
	
	Bitmap bm;
    
    /**
     * Two single-stream pools keep the spoken name and the animal sound separate, so both can
     * sound together.
     */
    SoundPool csp;
    SoundPool csp2;
    boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_1_abejorro);
		
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.abejorro_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// This loads the same raw resource, abeja_snd, that the bee card plays.
		hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);
		
		
		 
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();
	        }
			
		}); 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The target activity must declare this action in the manifest, or startActivity
				// fails.
				Intent prev = new Intent("vlad.lsc.ZHABEJA");
				startActivity(prev);	
				erase();		
			}
		}); 
		BitmapFactory.Options options = new BitmapFactory.Options();	
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// The decoder gets a 32 * 1024 = 32768-byte scratch buffer, and purgeable decoding lets
		// the pixels be dropped when memory is low.
		options.inTempStorage=new byte[32 * 1024];
		

		voice = (ImageView) findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.abejorro,options);
		voice.setImageBitmap(bm);
		
		

		voice.setOnTouchListener (new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // Plays nothing if load returned 0.
			    if (hearAnimal != 0) {
			   	 
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
			        	
			    } 
				// Returning false does not consume the touch.
				return false;
			}
			
		});
		

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
			        if (sayName != 0) {
			        	csp.play(sayName, 1, 1, 0, 0, 1f);	        	 
			        } 
			} // click
		});  // register 
		// Registering this listener after the name button has no effect on behaviour; each view
		// keeps its own listener.
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHARANALOBO");
				startActivity(next);	
				erase();				
			}
		}); 
		
	
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Close opens nothing else and only finishes this card through erase.
				erase();			
			}
		});

		

	}
	
	@Override
	public void onBackPressed() {
			// The back key goes to the Chinese selector instead of the default finish.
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
	 * Frees both pools and recycles the bitmap, then detaches it from the view so the view never
	 * draws recycled pixels. After a garbage collection request, the activity finishes unless
	 * onDestroy is the caller.
	 */
	protected void erase () {
    
		csp.release(); 
		csp2.release();
		
		bm.recycle();
		
		if (bm!=null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
			if (!destroying) this.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroying is set before erase so that erase does not call finish during destruction.
		destroying = true;
		erase();
	}
}
