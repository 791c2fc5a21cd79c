/*
 * Shows one animal page in a chain of pages. The page has a background picture decoded from
 * R.drawable.caracol. A name button plays one sample and a touch on the picture plays another, and
 * each sample has its own SoundPool. onCreate loads both samples, decodes the bitmap and wires the
 * listeners. Forward, back, selector, close and the system back key all end in erase, which
 * releases both pools, recycles the bitmap and finishes the activity. onDestroy sets destroying
 * first, so erase called from there skips finish.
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

public class Es2Caracol extends Activity {
	
	/**
	 * Sample IDs returned by SoundPool.load in onCreate; each play handler skips playback while
	 * its ID is still 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	//Sound manager
	SoundPool csp;
	//Sound manager 2
	SoundPool csp2;
	//Images and buttons in the layout
	ImageView bktselect,fwd,back,voice,close;
	Button name;
	/**
	 * Set only in onDestroy; tells erase the activity is already being torn down, so it must not
	 * call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById below. Each pool created next allows one stream at a
		// time; keeping the name and animal samples in separate pools lets both sound together.
		setContentView(R.layout.es_2_caracol);
		//Sound Effects
		//Load sound manager
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Name sound
		sayName = csp.load(Es2Caracol.this, R.raw.caracol_say, 1);	
		//Animal sound manager
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Get sound samples
		hearAnimal = csp2.load(Es2Caracol.this, R.raw.reptile_snd, 1);		
		//Animal selector button
		bktselect = (ImageView)findViewById(R.id.bktselect);
		//Click animal selector
		bktselect.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// startActivity runs first and erase then finishes this page, so it is not left on
				// the back stack behind the selector.
				erase();
			}	    

		});




		//ForwardButton Click
		fwd = (ImageView)findViewById(R.id.fwd);		

		fwd.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				// The forward neighbour is resolved by action string; an intent filter must
				// declare it, or startActivity throws ActivityNotFoundException.
				Intent next = new Intent("vlad.lsc.ESCASCAVEL");
				startActivity(next);
				erase();
			}	    

		});

		// Back Button click
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				// The back neighbour in the chain; ESCASCAVEL points back here.
				Intent prev = new Intent("vlad.lsc.ESCAMALEON");
				startActivity(prev);
				erase();
			}	    

		});



		/*--------------Change images background--------------*/
		//Images  settings
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Purgeable pixels may be dropped under memory pressure and decoded again when drawn;
		// inInputShareable lets that re-decode keep a reference to the input instead of a copy.
		options.inPurgeable= true;
		options.inInputShareable = true;
		// 32 * 1024 = 32768-byte scratch buffer for the decoder.
		options.inTempStorage= new byte [32 * 1024];
		//Get background id
		voice = (ImageView) findViewById(R.id.bkground);   
		//Get background picture
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.caracol,options);
		//Set background
		voice.setImageBitmap(bm); 


		//Animal sound click
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {	
				// Plays at full left and right volume, priority 0, loop 0 (play once) and rate 1
				// (normal speed).
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}

		});




		//Name Button
		name = (Button)findViewById(R.id.name);		
		name.setClickable(true);
		//Name Button
		name.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);

			}	    

		});


		// Close Button click
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {				
				// Starts nothing; erase only finishes this page, so whatever lies beneath it on
				// the back stack shows.
				erase();
			}	    

		});  


	}

	/*--------------------Back button---------------------*/
	public void onBackPressed() {
		// Does not call super: instead of the default back step it opens the selector, and erase
		// does the finishing.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}


	@Override
	protected void onPause() {
		super.onPause();		
		// Both calls only request a collection, which the runtime is free to ignore.
		System.gc();
		Runtime.getRuntime().gc();
	} 

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();

	}

	/*---------Free Resources-------*/	
	protected void erase() {
		// After release these pools cannot play again, which is why each caller of erase also
		// leaves the page.
		csp.release();
		csp2.release();
		//Free up background resources
		bm.recycle();
		//Clean background
		if (bm != null){
			// Detaches the bitmap so the view does not try to draw recycled pixels.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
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
