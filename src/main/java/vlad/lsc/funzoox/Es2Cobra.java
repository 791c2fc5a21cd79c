/*
 * Shows the cobra page in a chain of animal pages. The page has a picture from R.drawable.cobra, a
 * name button that plays one sample and a touch on the picture that plays cobra_snd, each from its
 * own SoundPool. onCreate loads the samples, decodes the bitmap and wires navigation. Back leads
 * to ESCASCAVEL, forward to ESCOCODRILO, and the selector button and back key lead to
 * ANIMALSELECTORES. Every exit calls erase, which releases the pools and bitmap and calls finish
 * unless onDestroy has already set destroying.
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

public class Es2Cobra extends Activity {
	
	/**
	 * Sample IDs filled in by SoundPool.load; a value of 0 makes the matching handler skip play.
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
	 * True only once onDestroy runs; erase checks it before calling finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls. The two pools below each hold one
		// stream, so the name and animal sounds can overlap.
		setContentView(R.layout.es_2_cobra);
		//Sound Effects
		//Load sound manager
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Name sound
		sayName = csp.load(Es2Cobra.this, R.raw.cobra_say, 1);	
		//Animal sound manager
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		//Get sound samples
		hearAnimal = csp2.load(Es2Cobra.this, R.raw.cobra_snd, 1);		
		//Animal selector button
		bktselect = (ImageView)findViewById(R.id.bktselect);
		//Click animal selector
		bktselect.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// erase runs after startActivity and finishes this page, keeping it off the back
				// stack.
				erase();
			}	    

		});




		//ForwardButton Click
		fwd = (ImageView)findViewById(R.id.fwd);		

		fwd.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				// Action string for the next page; an intent filter must match it, or
				// startActivity throws ActivityNotFoundException.
				Intent next = new Intent("vlad.lsc.ESCOCODRILO");
				startActivity(next);
				erase();
			}	    

		});

		// Back Button click
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {			


			public void onClick(View v) {
				// Back neighbour; ESCASCAVEL's forward button opens this page.
				Intent prev = new Intent("vlad.lsc.ESCASCAVEL");
				startActivity(prev);
				erase();
			}	    

		});



		/*--------------Change images background--------------*/
		//Images  settings
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Purgeable: pixel data may be freed under memory pressure and decoded again, using the
		// shared input, when drawn.
		options.inPurgeable= true;
		options.inInputShareable = true;
		// Scratch buffer of 32 * 1024 = 32768 bytes for decoding.
		options.inTempStorage= new byte [32 * 1024];
		//Get background id
		voice = (ImageView) findViewById(R.id.bkground);   
		//Get background picture
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cobra,options);
		//Set background
		voice.setImageBitmap(bm); 


		//Snake sound click
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {	
				// Plays once at full volume on both sides, priority 0 and rate 1.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Not consuming the event lets the view handle it as usual.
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
				// Finishes without starting a page, so the previous back-stack entry shows.
				erase();
			}	    

		});  


	}

	/*--------------------Back button---------------------*/
	public void onBackPressed() {
		// super is not called; the selector is opened and erase finishes this page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}


	@Override
	protected void onPause() {
		super.onPause();		
		// Only requests garbage collection; the runtime may ignore it.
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
		// Pools are unusable after release, so erase is only called on the way out.
		csp.release();
		csp2.release();
		//Free up background resources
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
		// Set first so erase does not call finish from within onDestroy.
		destroying = true;
		erase();
	} 

}
