/*
 * Shows one animal screen among a sequence of such screens: touching the full-size picture plays
 * an animal sound, a button plays a name clip, and controls open the neighbouring screens or a
 * selector screen through intent action strings. onCreate loads both clips into separate
 * single-stream SoundPools, decodes the picture into bm and attaches the listeners. All exits
 * (navigation, close, back press) and onDestroy call erase(), which releases the pools and bitmap
 * and finishes the activity unless the destroying flag says onDestroy is the caller.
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

public class De5Lobo extends Activity {
	
	/**
	 * voice refers to the background view (bkground), which shows the animal picture and plays the
	 * animal sound on touch.
	 */
	ImageView back, fwd, voice, bktselect, close;
	Button name;
	SoundPool csp, csp2;
	/**
	 * IDs that load() returns; the play handlers skip playing while an ID is 0.
	 */
	int sayName=0, hearAnimal=0;
	Bitmap bm=null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_lobo);
		
		// One stream per pool, so keeping the name clip and the animal sound in two pools lets
		// both sound together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.lobo_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.lobo_snd, 1);
		
		bktselect = (ImageView) this.findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
					startActivity(openAnimal_selector_de);
					// Finishing through erase() after starting the next screen keeps this one off
					// the back stack and frees its media.
					erase();
					
			}});
		
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent prev = new Intent("vlad.lsc.DELLAMA");
					startActivity(prev);
					erase();
					
			}});
		
		fwd = (ImageView) this.findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent next = new Intent("vlad.lsc.DEMANATI");
					startActivity(next);
					erase();
					
			}});
		
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                     //Disable Dithering mode
		options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear
		// Temporary decode buffer: 32 * 1024 = 32768 bytes.
		options.inTempStorage = new byte[32 * 1024]; 
	
		voice = (ImageView) this.findViewById(R.id.bkground);
		
		// Held in bm so erase() can recycle this bitmap when the screen closes.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.lobo, options);
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Volumes 1 and 1, priority 0, loop 0 (play once), rate 1 (normal speed).
				if(hearAnimal!=0)csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// Returns false, so the event is not consumed; with no action check, every
					// touch event delivered here plays the sound.
					return false;
				}});
	
		name = (Button) this.findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sayName!=0)csp.play(sayName, 1, 1, 0, 0, 1);
			}});
		
		// Close just calls erase(), ending this screen without starting another.
		close = (ImageView) this.findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				erase();		
			}});
		
		
	}
	
	@Override
    public void onBackPressed() {
		 // Replaces the default back behaviour: opens the selector screen, then finishes this one
		 // through erase().
		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
			startActivity(openAnimal_selector_de);
			erase();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// A request for garbage collection; the runtime is free to ignore it.
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Releases both sound pools, recycles the picture, clears the view, requests a collection and
	 * then finishes; used by every exit path and by onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
	
		// Removes the bitmap from the view so it is no longer drawn.
		if (bm!=null) voice.setImageBitmap(null);
	
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks that destruction is under way so the following erase() does not call finish().
		destroying = true;
		erase();
	}

}
