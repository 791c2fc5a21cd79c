/*
 * Presents a single animal screen: touching the picture plays the animal's sound, the name button
 * plays its spoken name, and image buttons open the previous, next or selector screen or just
 * close. Resources made in onCreate (two single-stream sound pools and a decoded bitmap) are freed
 * in erase, which each exit runs after starting the target screen. onDestroy marks destroying
 * before calling erase so that finish is skipped there.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Fr5Panda extends Activity {
	/**
	 * csp plays the name and csp2 the animal sound, at most one stream each.
	 */
	SoundPool csp,csp2;
	int sayName = 0;
	/**
	 * It stays 0 until load returns an ID, and 0 makes the touch handler skip playing.
	 */
	int hearAnimal = 0;
	ImageView back,fwd,bktselect,voice,close;
	Bitmap bm = null;
	Button name;
	/**
	 * Only onDestroy sets this, which tells erase not to call finish.
	 */
	boolean destroying = false;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fr_5_panda);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(Fr5Panda.this,R.raw.panda_say_fr,1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(Fr5Panda.this,R.raw.panda_snd,1);

	    bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			
		    Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
			startActivity(openAnimal_selector_fr);
			// The target is started before this activity finishes itself.
			erase();
			
		}
	});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
			    Intent prev = new Intent("vlad.lsc.FROSOPO");
				
				startActivity(prev);
				erase();
				
			}
		});
			
			 fwd = (ImageView) findViewById(R.id.fwd);
			 fwd.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
					    Intent next = new Intent("vlad.lsc.FRPANDAR");
						startActivity(next);
						erase();
						
					}
				});
			 
				 // Decode settings: dithering off and a reusable 32768-byte temporary buffer (32 *
				 // 1024).
				 BitmapFactory.Options options = new BitmapFactory.Options();
		         options.inDither = false;
		         options.inPurgeable = true; 
		         options.inInputShareable = true; 
		         options.inTempStorage = new byte[32 * 1024];
		         
		    voice= (ImageView) findViewById(R.id.bkground);
		     
		    bm  = BitmapFactory.decodeResource(getResources(), R.drawable.panda, options);
		    
		    voice.setImageBitmap(bm);
			voice.setOnTouchListener(new OnTouchListener() {
			
			// With no action check, each touch event triggers play; false keeps the event
			// unconsumed.
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(hearAnimal!=0){
					csp2.play(hearAnimal,1,1,0,0,1);}
				return false;
			}
		});
			name = (Button) findViewById(R.id.name);
			name.setClickable(true);
			name.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					if(sayName!=0){
						// 1, 1 are left and right volume; 0 is priority; 0 plays once; 1 is normal
						// speed.
						csp.play(sayName,1,1,0,0,1); 
					}
					
				}
			});
			close = (ImageView) findViewById(R.id.salir);
			close.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// Closing opens nothing and only finishes through erase.
					erase();
					
				}
			});
		
	}
	@Override
	public void onBackPressed() {
		 // Back goes to the selector; the default behaviour is never run, as super is not called.
		 Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
			startActivity(openAnimal_selector_fr);
			erase();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// These are requests for garbage collection, not guarantees.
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
	 * This teardown runs on every exit: it releases the pools, recycles and unsets the bitmap,
	 * requests a collection, and finishes unless onDestroy called it.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!= null){
			voice.setImageBitmap(null);
			
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag must be set before erase so that finish is not called again.
		destroying = true;
		erase();

	}

}
