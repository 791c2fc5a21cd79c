/*
 * Shows the lemur screen with a touchable picture that plays the animal's sound and a name button
 * that plays the spoken name, each from its own SoundPool. Back starts the koala screen, forward
 * starts the lion screen, and the selector button and the system back key start the animal
 * selector. The close button only leaves. Every exit ends in erase(), which releases the pools and
 * the bitmap and finishes the activity. onDestroy sets destroying first, so the same cleanup runs
 * there without calling finish().
 */
package vlad.lsc.funzoox;

import android.annotation.SuppressLint;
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

public class Zh5Lemur extends Activity {

	ImageView bktselect, back, fwd, voice, close;
	/**
	 * Separate single-stream pools so the two clips do not compete for one stream.
	 */
	SoundPool csp, csp2;
	/**
	 * load() fills these in onCreate; the play calls skip a value of 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	Button name;
	/**
	 * True only inside onDestroy, which stops erase() from finishing again.
	 */
	boolean destroying = false;

@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_lemur);
		
		// Sound FX for Button
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.lemur_say_zh, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.lemur_snd, 1);
	
		
		
		//---------------------------------------------------------------------- Start select animal Button /Animal Selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Target found by action string through intent filters.
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Called after the new screen is requested, so this one cleans up and closes.
				erase();
			}
		});
		//---------------------------------------------------------------------------- End select animal Button
	
		//----------------------------------------------------------------------------- Start back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHKOALA"); 
				startActivity(prev);
				erase();
			}
		});
		//--------------------------------------------------------------------- end back button
		
		
		//--------------------------------------------------------------- Start fwd button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Next animal in the sequence.
				Intent next = new Intent("vlad.lsc.ZHLEON"); 
				startActivity(next);
				erase();
			}
		});
		//--------------------------------------------------------------------------- End fwd button
		
		//-------------------------------------------------------------------------- Start voice - animal snd
		BitmapFactory.Options options = new BitmapFactory.Options();
	    // Purgeable, input-shareable decode lets older platform versions free the pixel memory
	    // when it runs short; 32768-byte scratch buffer.
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.lemur, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Volume 1 on both channels, priority 0, no loop, normal rate; false lets the
				// touch pass on unconsumed.
				if (hearAnimal != 0) {csp2.play(hearAnimal, 1, 1, 0, 0, 1f);}
				return false;
			}
		});
			//-------------------------------------------------------------------------------End voice - animal snd
		
		
		//--------------------------------------------------- Start click on animal name
		name = (Button) findViewById(R.id.name);
		// Makes the name button deliver taps to its listener.
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sayName != 0){csp.play(sayName, 1, 1, 0, 0, 1f);}
			}
		});
	
		//------------------------------------------------------- End click on animal name
		

		//------------------------------------------------------- Start Close Button
		 close = (ImageView) findViewById(R.id.salir);
		 close.setOnClickListener(new View.OnClickListener(){
		 	public void onClick(View v){
		 		erase();  
		 	}
		 });
		//------------------------------------------------------- End Close Button
	
	}	
		//---------------------------------------------------- Start OnBack Pressed
		@Override
		public void onBackPressed() {
			// Back key goes to the selector and then closes this screen through erase().
			Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			startActivity(openAnimal_selector_zh);
			erase();
		}
		//----------------------------------------------------- End OnBack Pressed
		
		//--------------------------------------------------------------- Start stop and release csp object
		/** Called when the activity is going into the background. */
		@SuppressLint("NewApi")
		@Override
		protected void onPause() {
			super.onPause();
			// Asks the runtime for a collection, which it may skip.
			System.gc();
			Runtime.getRuntime().gc();
		}
		/** Called when the activity is no longer visible. */
		@SuppressLint("NewApi")
		@Override
		protected void onStop() {
			super.onStop();
			System.gc();
			Runtime.getRuntime().gc();
		}
		
		/**  clean  release - kill activity **/
		
		protected void erase(){
			 	// Frees both pools, recycles the bitmap and clears the view, then requests a
			 	// collection.
			 	csp.release();
		        csp2.release();
		        bm.recycle();
				if (bm != null){voice.setImageBitmap(null);}
				System.gc();
				Runtime.getRuntime().gc();
				// finish() runs only for user-triggered exits; onDestroy sets destroying first.
				if (!destroying) finish();
		}
		//------------------------------------------------------ End stop and release csp object
		
				@SuppressLint("NewApi")
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Set before the shared cleanup so finish() is skipped during destruction.
			destroying = true;
			erase();
		}

}
