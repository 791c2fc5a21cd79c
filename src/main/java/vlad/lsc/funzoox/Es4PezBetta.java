/*
 * Shows a fish page built from the betta picture and sounds, with no ads: touching the picture
 * plays the shared fish sound, the name button plays the spoken name, and the arrows start the
 * activities bound to the ESPANGEL and ESPCIRUJ actions or the animal selector. Every exit calls
 * erase, which releases both sound pools, recycles the bitmap and finishes unless onDestroy is
 * already running.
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

public class Es4PezBetta extends Activity{
	ImageView voice;	
	SoundPool csp;
	SoundPool csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;

	Button name;
	ImageView close, fwd, back, bktselect;
	/**
	 * Guards erase against calling finish while the activity is being destroyed.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	   
		  
		setContentView(R.layout.es_4_pbetta);
		// One stream per pool and one pool per sound keep a replayed fish sound from cutting off
		// the spoken name.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.betta_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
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
				
				Intent prev = new Intent("vlad.lsc.ESPANGEL");
				startActivity(prev);
				erase();
				}
			});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ESPCIRUJ");
				startActivity(next);
				erase();
				}
			});
		
		BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;       
        options.inPurgeable=true;
        options.inInputShareable=true;
        // The decoder gets a 32 * 1024 = 32768 byte temporary buffer for reading the resource.
        options.inTempStorage=new byte[32 * 1024];		
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.betta, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener(){    
			
			public boolean onTouch(View v, MotionEvent event) {
			// A touch while hearAnimal is still 0 plays nothing.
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
	 * Back goes to the selector rather than to whatever page came before.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");			
		startActivity(openAnimal_selector_es);			
		erase();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Both calls only request a collection; the runtime is free to ignore them.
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
		// The bitmap is recycled here, so no code may draw or read it afterwards.
		bm.recycle();
		if(bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();		
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
