/*
 * Shows one animal picture and plays two clips for it: the animal sound when the picture is
 * touched, and the spoken name when the name button is clicked. onCreate loads both clips into
 * separate SoundPools, decodes the picture into bm and wires every button. The selector, back and
 * forward buttons start another screen by action name and then call erase. erase releases the
 * pools, recycles the bitmap and finishes the activity; the close button calls erase alone.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

/* READER FOR ANIMAL
 * THIS CLASS IS FOR PLAYING SOUND
 * ACCORDING TO TOUCH EVENTS AND CLICK EVENTS ON RELATED
 * IMAGES
 * */

public class Ro5Gato extends Activity {

	ImageView back, fwd, bktselect, voice, close;
	/**
	 * csp plays the name and csp2 the animal sound; each pool allows one stream, so a new tap
	 * restarts its own clip while the two pools can still sound together.
	 */
	SoundPool csp,csp2;
	Button name;
	/**
	 * Sound IDs returned by load; while an ID is 0 the matching play call below is skipped.
	 */
	int sayName=0;
	int hearAnimal =0;
	Bitmap bm = null;
	/**
	 * Turns true only in onDestroy, just before it calls erase, so that erase leaves out finish()
	 * during teardown.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_gato);
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this,R.raw.gato_say_ro,1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this,R.raw.gato_snd,1);
		
		// button to back to animal selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		
		bktselect.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				// erase comes after startActivity, so the next screen is already requested when
				// this one releases its sounds and finishes.
				erase();
				
			}
			
		});//---------------------------------------------
		
		// backward button for swapping between animals /
		back = (ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ROFOCA");
				startActivity(prev);
				erase();
			}
			
		});//---------------------------------------------
		
		// forward button for swapping between animals	/
		
		fwd = (ImageView)findViewById(R.id.fwd);
		
		fwd.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ROGIBON");
				startActivity(next);
				erase();
			}
			
		});//---------------------------------------------
		
		// image manager (decode and set bitmap) from resources ------------
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Gives the decoder a 32 * 1024 = 32768-byte scratch buffer to use while reading the
		// resource.
		options.inTempStorage = new byte[32 * 1024];
		// -----------------------------------------------------------------
		
		voice = (ImageView)findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.gato,options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// sound play action
				if(hearAnimal!=0){
					// Left and right volume 1, priority 0, loop 0 so the clip plays once, and rate
					// 1 for normal speed.
					csp2.play(hearAnimal,1,1,0,0,1);
				}
				return false;
			}
		});//---------------------------------------------
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				// sound play action
				if(sayName!=0){
					csp.play(sayName,1,1,0,0,1);
				}
				
			}
			
		});//---------------------------------------------
		
		// close button -----------------------------------------------------
		close = (ImageView)findViewById(R.id.salir);
		
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				erase();
			}
			
		});
		// ------------------------------------------------------------------
	}
	
	
	
	// backward button as phone button
	public void onBackPressed(){
		// Replaces the default back action, which would only finish this screen, with a return to
		// the animal selector followed by erase.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}// ---------------------------------------------------
	
	// listener when off screen
		@Override
		protected void onPause() {
			
			super.onPause();
			System.gc();
			Runtime.getRuntime().gc();
			
			
			
		}//-----------------------------------------------------------------------
		
		// listener when exit the app
		@Override
		protected void onStop() {
			
		
			super.onStop();
			System.gc();
			Runtime.getRuntime().gc();
			
		}//-----------------------------------------------------------------------
		
		 protected void erase(){
	
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// Click paths arrive here with destroying false and finish the screen; the system then
		// runs onDestroy, which calls erase again with destroying true.
		if (!destroying) finish();
		
	}
	
	protected void onDestroy(){
	
		
		super.onDestroy();
		destroying = true;
		erase();
		
		
	}
}
