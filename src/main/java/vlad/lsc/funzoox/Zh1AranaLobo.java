/*
 * Shows the wolf spider card of the Chinese sequence, in the same pattern as the other cards.
 * Touching the picture plays the animal sound and the name button speaks the Chinese name. The
 * arrows start the neighbouring screens by intent action, and the selector icon and the back key
 * open the Chinese selector. Every path out runs erase, which releases the two sound pools and the
 * bitmap and then finishes the activity. onDestroy marks destroying first, so erase leaves finish
 * out.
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

public class Zh1AranaLobo extends Activity {
	
	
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
     * csp holds the spoken name and csp2 the animal sound, each with one stream, so pressing one
     * never stops the other.
     */
    SoundPool csp;
    SoundPool csp2;
    boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_1_aranalobo);
		
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The returned sound ID is 0 when loading fails, and both play calls are guarded against
		// that.
		sayName = csp.load(this, R.raw.aranalobo_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.aranalobo_snd, 1);
		
		
		 
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                // erase runs after the selector starts, so this card finishes and does not remain
                // on the back stack.
                erase();  
	        }
			
		}); 

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The next screen is resolved by intent action, so it must be declared with this
				// action in the manifest.
				Intent next = new Intent("vlad.lsc.ZHAVISPA");
				startActivity(next);
				erase();	
			
			}
		}); 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHABEJORRO");
				startActivity(prev);
				erase();	
			
			}
		}); 
		BitmapFactory.Options options = new BitmapFactory.Options();	
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// This is a 32768-byte scratch buffer for decoding; purgeable, input-shareable decoding
		// lets the system drop the pixels when memory is low and decode them again.
		options.inTempStorage=new byte[32 * 1024];
		

		voice = (ImageView) findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.aranalobo,options);
		voice.setImageBitmap(bm);
		
		

		voice.setOnTouchListener (new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				    if (hearAnimal != 0) {
				   	
				        // Full volume on both sides, priority 0, no looping, normal playback rate.
				        csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
				        	 
				    } 
				// Returning false leaves the touch unconsumed.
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
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The close icon only finishes this card through erase and opens nothing in its
				// place.
				erase();			
			}
		});

		

	}
	
	@Override
	public void onBackPressed() {
			// The back key leads to the Chinese selector rather than to the previous screen in the
			// stack.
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
	 * Releases the pools and recycles the bitmap. It then clears the bitmap from the view so
	 * recycled pixels are never drawn, requests garbage collection, and finishes only when not
	 * called from onDestroy.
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
		// destroying is set before erase so that erase does not call finish on an activity that is
		// already being destroyed.
		destroying = true;
		erase();
	}
}
