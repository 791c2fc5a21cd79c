/*
 * Shows one animal screen with a picture that plays the animal's sound when touched and a name
 * button that plays the spoken name, each sound in its own SoundPool. Back and forward start the
 * neighbouring animal screens, and the selector button and the system back key start the animal
 * selector. The close button only leaves the screen. Every exit calls erase(), which releases both
 * pools and the bitmap and then finishes the activity. onDestroy sets destroying before calling
 * erase(), so that last pass cleans up without calling finish().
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

public class Zh5Jaguar extends Activity {

	ImageView bktselect, back, fwd, voice, close;
	/**
	 * csp holds the spoken name and csp2 the animal sound; two one-stream pools let both clips
	 * play at once.
	 */
	SoundPool csp, csp2;
	/**
	 * Sound IDs returned by load(); the play calls skip a value of 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	Button name;
	/**
	 * Becomes true only in onDestroy, which tells erase() not to call finish().
	 */
	boolean destroying = false;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_jaguar);
		
		// Sound FX for Button
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.jaguar_say_zh, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.jaguar_snd, 1);
		
		
		//---------------------------------------------------------------------- Start select animal Button /Animal Selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Implicit intent: the platform picks the target by matching this action string
				// against declared intent filters.
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Called after startActivity so the next screen is already requested when this one
				// releases its sounds and finishes.
				erase();
			}
		});
		//---------------------------------------------------------------------------- End select animal Button
		
		
		
		//----------------------------------------------------------------------------- Start back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHJABALI"); 
				startActivity(prev);
				erase();
			}
		});
		//--------------------------------------------------------------------- end back button
		
		
		//--------------------------------------------------------------- Start fwd button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHJIRAFA"); 
				startActivity(next);
				erase();
			}
		});
		//--------------------------------------------------------------------------- End fwd button
		
		
		//-------------------------------------------------------------------------- Start voice - animal snd
		BitmapFactory.Options options = new BitmapFactory.Options();
	    // No dithering, and pixels may be purged and re-decoded from the shared input under memory
	    // pressure; 32 * 1024 = 32768 bytes of scratch space for the decoder.
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.jaguar, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Volume 1 on left and right, priority 0, loop 0 (play once), rate 1f (normal
				// speed); returning false leaves the touch event unconsumed.
				if (hearAnimal != 0) {csp2.play(hearAnimal, 1, 1, 0, 0, 1f);}
				return false;
			}
		});
		//------------------------------------------------------------------ End voice - animal snd
		
		
		//--------------------------------------------------- Start click on animal tag
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				if (sayName != 0){csp.play(sayName, 1, 1, 0, 0, 1f);}	
			}
		});
		//------------------------------------------------------- End click on animal tag
		
		
		//------------------------------------------------------- Start Close Button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
		//---------------------------------------------------- End Close button
		
		
	}
	
	//--------------------------------------------------------------- Start Override back button
		@Override
		public void onBackPressed() {
			// Replaces the default pop of the back stack with a jump to the selector.
			Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			startActivity(openAnimal_selector_zh);
			erase();
			
		}
		//-------------------------------------------------- end Override back button
	
		@SuppressLint("NewApi")
		@Override
		protected void onPause() {
			super.onPause();
			// These calls only ask for a collection, and the runtime may ignore them.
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
		
		
		/** Clean resources and finish activity **/
		
		protected void erase(){
			 	// Releases both pools, recycles the bitmap and clears the view, then asks for a
			 	// collection.
			 	csp.release();
		        csp2.release();
		        bm.recycle();
				if (bm != null){voice.setImageBitmap(null);}
				System.gc();
				Runtime.getRuntime().gc();
				// Skipped when called from onDestroy, where the activity is already ending.
				if (!destroying) finish();
		}
//------------------------------------------------------ End stop and release csp object

		@SuppressLint("NewApi")
		@Override
		protected void onDestroy() {
			super.onDestroy();
			destroying = true;
			erase();
		}

}
