/*
 * Shows one animal screen in a chain of such screens: a full-size picture that plays an animal
 * sound when touched, a button that plays a name clip, and controls that open the previous or next
 * screen or a selector screen by intent action string. onCreate loads the two clips into separate
 * one-stream SoundPools, decodes the picture into the bm field and wires every listener. Each
 * navigation path, the close control, back press and onDestroy end in erase(), which releases the
 * pools and bitmap and finishes the activity unless onDestroy already set the destroying flag.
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

public class De5Llama extends Activity {
	
	/**
	 * voice is bound to the background view (bkground); it both displays the animal picture and
	 * plays the animal sound when touched.
	 */
	ImageView back, fwd, voice, bktselect, close;
	Button name;
	SoundPool csp, csp2;
	/**
	 * Sound IDs returned by load(); while one is 0 the matching play handler does nothing.
	 */
	int sayName=0, hearAnimal=0;
	Bitmap bm=null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_llama);
		
		// Each pool allows a single stream, so the name clip and the animal sound sit in separate
		// pools and can play at the same time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.llama_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.llama_snd, 1);
		
		bktselect = (ImageView) this.findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
					startActivity(openAnimal_selector_de);
					// erase() runs after startActivity so this screen is finished and its sounds
					// and bitmap freed rather than left on the back stack under the next screen.
					erase();
					
			}});
		
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent prev = new Intent("vlad.lsc.DELINCE");
					startActivity(prev);
					erase();
					
			}});
		
		fwd = (ImageView) this.findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent next = new Intent("vlad.lsc.DELOBO");
					startActivity(next);
					erase();
					
			}});
		
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                     //Disable Dithering mode
		options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear
		// Scratch buffer of 32 * 1024 = 32768 bytes for the decoder to use while reading the
		// resource.
		options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) this.findViewById(R.id.bkground);
		
		// The decoded bitmap is kept in bm so erase() can recycle it once the screen closes.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.llama, options);
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Plays at full left and right volume (1, 1), priority 0, no loop (0) and normal
				// rate (1).
				if(hearAnimal!=0)csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// Returning false leaves the event unconsumed; no action is checked, so each
					// touch event that reaches this listener starts the sound.
					return false;
				}});
		
		
		name = (Button) this.findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sayName!=0)csp.play(sayName, 1, 1, 0, 0, 1);
				
			}});
		
		// The close control only calls erase(), which finishes this screen without opening another
		// one.
		close = (ImageView) this.findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				erase();		
			}});
		
		
	}
	
	@Override
    public void onBackPressed() {
		 // Back opens the selector screen instead of the default behaviour, then erase() finishes
		 // this one.
		 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
			startActivity(openAnimal_selector_de);
			erase();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only requests a collection; the runtime may ignore it.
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
	 * Frees this screen's sound pools and picture, asks for a collection, then finishes the
	 * activity; reached from the navigation handlers, the close control and onBackPressed, and
	 * from onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
	
		// Detaches the bitmap from the view so the view no longer draws it.
		if (bm!=null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase() so that call skips finish(), since the activity is already being
		// destroyed.
		destroying = true;
		erase();
	}

}
