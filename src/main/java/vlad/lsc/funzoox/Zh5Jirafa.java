/*
 * Shows the giraffe screen: a full-size picture whose touch plays the animal sound, and a name
 * button that plays the spoken name. Each sound comes from its own single-stream SoundPool.
 * Navigation buttons start the jaguar or koala screen, or the animal selector, which the back key
 * also opens. Each exit path ends in erase(), which frees the pools and the bitmap and finishes
 * unless onDestroy triggered it. Unlike its sibling screens, onPause and onStop here only call the
 * superclass.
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

public class Zh5Jirafa extends Activity {
	ImageView bktselect, back, fwd, voice, close;
	/**
	 * Kept apart so that the name clip and the animal sound each have their own one-stream limit.
	 */
	SoundPool csp, csp2;
	/**
	 * 0 until load() returns an ID in onCreate; the listeners test for 0 before playing.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	Button name;
	/**
	 * Guards erase() against calling finish() while onDestroy is running.
	 */
	boolean destroying = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_jirafa);
		// Sound FX for Button
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.jirafa_say_zh, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.jirafa_snd, 1);
		
		
		//---------------------------------------------------------------------- Start select animal Button /Animal Selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The action string is resolved by intent filters, not by a class reference.
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Runs after startActivity, so this screen frees its resources and closes while
				// the selector opens.
				erase();
			}
		});
		//---------------------------------------------------------------------------- End select animal Button
	
		//----------------------------------------------------------------------------- Start back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The previous animal in the sequence.
				Intent prev = new Intent("vlad.lsc.ZHJAGUAR"); 
				startActivity(prev);
				erase();
			}
		});
		//--------------------------------------------------------------------- end back button
		
		//--------------------------------------------------------------- Start fwd button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHKOALA"); 
				startActivity(next);
				erase();
			}
		});
		//--------------------------------------------------------------------------- End fwd button
		
		//-------------------------------------------------------------------------- Start voice - animal snd
		BitmapFactory.Options options = new BitmapFactory.Options();
	    // Purgeable and input-shareable decoding lets older platform versions drop the pixel data
	    // when memory is low. inTempStorage gives the decoder a 32768-byte work buffer.
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.jirafa, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Fires for each MotionEvent the view receives (down, move, up), so one gesture
				// can call play more than once; plays once at full volume and normal rate.
				if (hearAnimal != 0) {csp2.play(hearAnimal, 1, 1, 0, 0, 1f);}
				return false;
			}
		});
			//-------------------------------------------------------------------------------End voice - animal snd
		
		//--------------------------------------------------- Start click on animal name
		name = (Button) findViewById(R.id.name);
		// Makes sure taps reach the click listener below.
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plays the spoken name once at volume 1, priority 0 and rate 1f.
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
			// The back key opens the selector instead of returning to the previous activity, then
			// closes this screen.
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
			// Only the superclass call; no collection is requested here.
			super.onPause();
		}
		/** Called when the activity is no longer visible. */
		@SuppressLint("NewApi")
		@Override
		protected void onStop() {
			super.onStop();
		}
		
		/** Clean Resources **/
		protected void erase(){
			 	// Shared by every exit path and by onDestroy: frees both pools, recycles the
			 	// bitmap, detaches it from the view and requests a collection.
			 	csp.release();
		        csp2.release();
		        bm.recycle();
				if (bm != null){voice.setImageBitmap(null);}
				System.gc();
				Runtime.getRuntime().gc();
				// Reached with destroying false from user actions, so finish() closes the
				// activity.
				if (!destroying) finish();
		}
//------------------------------------------------------ End stop and release csp object
		
		@SuppressLint("NewApi")
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Setting the flag first keeps the shared cleanup from calling finish() inside
			// onDestroy.
			destroying = true;
			erase();
		}

}
