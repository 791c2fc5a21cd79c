/*
 * Shows a fish page built from the pdcolores picture and sounds, with no ads: a touch on the
 * picture plays the shared fish sound, the name button plays the spoken name, and the arrows start
 * the activities bound to ESPCIRUJ and ESPDISCO or the animal selector. erase is the single
 * cleanup path: it releases the sound pools, recycles the bitmap and finishes the activity unless
 * onDestroy called it.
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

public class Es4PezDc extends Activity{
	ImageView voice;	
	SoundPool csp;
	SoundPool csp2;
	int sayName=0;
	/**
	 * Stays 0 until load returns an id; the touch listener checks it before playing.
	 */
	int hearAnimal=0;
	Bitmap bm;

	Button name;
	ImageView close, fwd, back, bktselect;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.es_4_pdcolores);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pdcolores_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		// The selector button and the back key both lead to the same selector action.
		bktselect = (ImageView) findViewById(R.id.bktselect);
		 bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");			
				startActivity(openAnimal_selector_es);			
				erase();
				}
			});
		 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ESPCIRUJ");
				startActivity(prev);
				erase();
				}
			});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ESPDISCO");
				startActivity(next);
				erase();
				}
			});
		
		BitmapFactory.Options options=new BitmapFactory.Options();
        // inDither false decodes the picture without dithering.
        options.inDither=false;       
        options.inPurgeable=true;
        options.inInputShareable=true;
        options.inTempStorage=new byte[32 * 1024];		
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pdcolores, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener(){    
			
			public boolean onTouch(View v, MotionEvent event) {
			if (hearAnimal != 0) {
				csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
			}		        
			
			return false;
			}                     


			});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Plays the name once at full volume (loop 0) at normal rate 1.0.
				if (sayName != 0) 				
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);				 	    			
				}
			});
		
		 close = (ImageView) findViewById(R.id.salir);
	        close.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) { 
	            	erase();
	            }
	        });
	  	}
	/**
	 * Overrides the default back handling: the selector opens and this page is finished by erase.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");			
		startActivity(openAnimal_selector_es);			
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
	protected void erase () {
		csp.release();		
		csp2.release();
		bm.recycle();
		if(bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();		
		// When onDestroy is the caller the activity is already ending, so finish is skipped.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must be set before erase so that erase skips finish.
		destroying = true;
		erase();
	}
}
