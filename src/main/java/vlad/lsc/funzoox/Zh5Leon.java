/*
 * Shows the lion screen: its picture plays the animal sound on touch and its name button plays the
 * spoken name, using two single-stream SoundPools. Back and forward start the lemur and leopard
 * screens. The selector button and the back key both open the animal selector, and close only
 * leaves. Each exit calls erase(), which releases both pools, recycles the bitmap and finishes
 * unless destroying is set. onDestroy sets that flag before its own call to erase().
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

public class Zh5Leon extends Activity {

	ImageView bktselect, back, fwd, voice, close;
	/**
	 * Two pools so the spoken name and the animal sound each get their own stream.
	 */
	SoundPool csp, csp2;
	/**
	 * Sound IDs stored by onCreate; a value of 0 means no play call is made.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	Button name;
	/**
	 * Set in onDestroy so erase() does not call finish() a second time.
	 */
	boolean destroying = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_leon);
		
		// Sound FX for Button
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.leon_say_zh, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.leon_snd, 1);
		
		//---------------------------------------------------------------------- Start select animal Button /Animal Selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Intent resolved by its action string.
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Cleanup and finish follow the request for the selector screen.
				erase();
			}
		});
		//---------------------------------------------------------------------------- End select animal Button
	
		//----------------------------------------------------------------------------- Start back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Previous animal in the sequence.
				Intent prev = new Intent("vlad.lsc.ZHLEMUR"); 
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
				Intent next = new Intent("vlad.lsc.ZHLEOPARDO"); 
				startActivity(next);
				erase();
			}
		});
		//--------------------------------------------------------------------------- End fwd button
		
		
		//-------------------------------------------------------------------------- Start voice - animal snd
		BitmapFactory.Options options = new BitmapFactory.Options();
	    // Older platform versions may purge the pixel data and re-decode it from the shared input;
	    // the decoder gets 32 * 1024 = 32768 bytes of temp storage.
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.leon, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Called for each touch event, not just once per tap; plays once at volume 1,
				// priority 0, rate 1f, and does not consume the event.
				if (hearAnimal != 0) {csp2.play(hearAnimal, 1, 1, 0, 0, 1f);}
				return false;
			}
		});
			//-------------------------------------------------------------------------------End voice - animal snd
		
		
			//--------------------------------------------------- Start click on animal name
			name = (Button) findViewById(R.id.name);
			// Taps on the name are delivered to the listener below.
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
		// Back key leads to the selector instead of the previous activity.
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
			// Only a request; the runtime may not collect.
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
			 	// Releases both pools, recycles the bitmap and detaches it from the view, then
			 	// asks for a collection.
			 	csp.release();
	        csp2.release();
	        bm.recycle();
			if (bm != null){voice.setImageBitmap(null);}
			System.gc();
			Runtime.getRuntime().gc();
			// Skipped when onDestroy is the caller, since the activity is already ending.
			if (!destroying) finish();
		}
//------------------------------------------------------ End stop and release csp object

		@SuppressLint("NewApi")
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Flag first, so the shared cleanup does not call finish() during onDestroy.
			destroying = true;
			erase();
		}
}
