/*
 * Shows the dragonbarbudo page in a chain of animal pages. It draws a picture from
 * R.drawable.dragonbarbudo and plays a name sample and reptile_snd from two separate SoundPools.
 * Forward starts ESESCINCO, back starts ESCOCODRILO, and the selector and back key start
 * ANIMALSELECTORES. Each path ends in erase, which releases the pools, recycles the bitmap and
 * finishes the page. onDestroy sets destroying before its own call to erase so that finish is
 * skipped.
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

public class Es2DragonBarbudo extends Activity {

	/**
	 * Sample IDs returned by SoundPool.load; while an ID is 0, its handler plays nothing.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	//Get image and buttons
	ImageView bktselect,fwd,back,voice,close;
	Button name;
	/**
	 * Becomes true only in onDestroy; erase calls finish only when it is false.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede the findViewById calls. Each of the two pools allows one stream, so the
		// name and animal sounds do not cut each other off.
		setContentView(R.layout.es_2_dragonbarbudo);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Name sound
		sayName = csp.load(Es2DragonBarbudo.this, R.raw.dragonbarbudo_say, 1);	
		//Animal sound manager
		csp2= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Get sound samples
		hearAnimal = csp2.load(Es2DragonBarbudo.this, R.raw.reptile_snd, 1);		
		//Animal selector button
		bktselect = (ImageView)findViewById(R.id.bktselect);
		//On click animal selector
		bktselect.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// startActivity comes first, then erase finishes this page so it leaves the back
				// stack.
				erase();
			}	    
		});

		//ForwardButtton Click
		fwd = (ImageView)findViewById(R.id.fwd);		
		fwd.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// The next page is looked up by action; with no matching intent filter,
				// startActivity throws ActivityNotFoundException.
				Intent next = new Intent("vlad.lsc.ESESCINCO");
				startActivity(next);
				erase();
			}	    
		});
		//Back Button click
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {			

			public void onClick(View v) {
				// Back to the previous animal; ESCOCODRILO's forward button opens this page.
				Intent prev = new Intent("vlad.lsc.ESCOCODRILO");
				startActivity(prev);
				erase();
			}	    
		});

		//Images  settings on
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Lets the decoded pixels be purged under memory pressure and decoded again from the
		// shared input.
		options.inPurgeable= true;
		options.inInputShareable = true;
		// A 32 * 1024 = 32768-byte scratch buffer for decoding.
		options.inTempStorage= new byte [32* 1024];
		//Get background
		voice = (ImageView) findViewById(R.id.bkground);   
		//Get background picture
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.dragonbarbudo,options);
		//Set background
		voice.setImageBitmap(bm); 
		//Animal sound click
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {	
				// Plays once at full volume, priority 0, normal rate.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Does not consume the touch, so the view's own handling continues.
				return false;
			}

		});//End Setontouch


		//Name Button
		name = (Button)findViewById(R.id.name);		
		name.setClickable(true);
		//Name Button
		name.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}	    
		}); //End Name button
		// Close Button click
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {				
				// Finishes only; no page is started, so the previous back-stack entry returns.
				erase();
			}	    
		});  


	}
	//Back button
	public void onBackPressed() {
		// The selector replaces the default back step, and super is not called.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}


	@Override
	protected void onPause() {
		super.onPause();		
		// Only a request; the runtime may skip the collection.
		System.gc();
		Runtime.getRuntime().gc();
	} 
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();

	}

	//Free Up Resources	
	protected void erase() {
		// Released pools cannot play again, so every call site of erase leaves the page.
		csp.release();
		csp2.release();
		//Free Up background resources
		bm.recycle();
		//Clean background
		if (bm != null){
			// Clears the view so it does not draw the recycled bitmap.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Set before erase so that no finish is issued from inside onDestroy.
		destroying = true;
		erase();
	} 

}
