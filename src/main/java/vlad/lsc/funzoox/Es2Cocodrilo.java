/*
 * Shows the cocodrilo page in a chain of animal pages. It draws a picture from
 * R.drawable.cocodrilo and plays a name sample from one SoundPool and an animal sample from
 * another. Forward starts ESDRAGONBARBUDO, back starts ESCOBRA, and the selector and back key
 * start ANIMALSELECTORES. Each path then calls erase, which frees the pools and bitmap and
 * finishes the page. onDestroy sets destroying so that its own call to erase skips finish.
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

public class Es2Cocodrilo extends Activity {

	/**
	 * IDs from SoundPool.load; the handlers play a sample only once its ID is nonzero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	/**
	 * One pool per sample, each allowing a single stream, so the two sounds can play at once.
	 */
	SoundPool csp,csp2;
	ImageView bktselect,fwd,back,voice,close;
	Button name;
	/**
	 * Set in onDestroy; erase calls finish only while this is false.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_cocodrilo);
		//Load sound manager
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Name sound
		sayName = csp.load(Es2Cocodrilo.this, R.raw.cocodrilo_say, 1);	
		//Animal sound manager
		csp2= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Get sound samples
		hearAnimal = csp2.load(Es2Cocodrilo.this, R.raw.cocodrilo_snd, 1);		
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// Called after startActivity so this page finishes and leaves the back stack.
				erase();
			}	    
		});

		fwd = (ImageView)findViewById(R.id.fwd);		
		fwd.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Resolved by action string; it must match a declared intent filter, or
				// startActivity throws.
				Intent next = new Intent("vlad.lsc.ESDRAGONBARBUDO");
				startActivity(next);
				erase();
			}	    
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// The back neighbour in the chain.
				Intent prev = new Intent("vlad.lsc.ESCOBRA");
				startActivity(prev);
				erase();
			}	    
		});
		
		//Images  settings on
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Decoded pixels may be purged under memory pressure and decoded again later from the
		// shared input.
		options.inPurgeable= true;
		options.inInputShareable = true;
		// The decoder's scratch buffer, 32 * 1024 = 32768 bytes.
		options.inTempStorage= new byte [32* 1024];
		voice = (ImageView) findViewById(R.id.bkground);   

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cocodrilo,options);
		voice.setImageBitmap(bm); 
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {	
				// Full volume on both channels, priority 0, no loop, rate 1.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the touch for the view to handle.
				return false;
			}

		});

		name = (Button)findViewById(R.id.name);		
		name.setClickable(true);
		
		name.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}	    
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {				
				// Finishes without opening another page.
				erase();
			}	    
		});  


	}
 
	/**
	 * Overrides the default back step without calling super: it opens the selector and lets erase
	 * finish.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}

	
	@Override
	protected void onPause() {
		super.onPause();		
		// A collection request that the runtime may skip.
		System.gc();
		Runtime.getRuntime().gc();
	} 
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
		
	}

	protected void erase() {
		// The released pools cannot play afterwards, so erase is only used when leaving.
		csp.release();
		csp2.release();
		// Frees the decoded pixels; the view must then stop drawing them, which the next step
		// handles.
		bm.recycle();
		//Clean background
		if (bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Set before erase so no finish is issued during destruction.
		destroying = true;
		erase();
	} 

}
