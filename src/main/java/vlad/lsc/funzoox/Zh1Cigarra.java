/*
 * Shows one animal picture with two sounds: pressing the name button plays a recorded name clip,
 * and touching the picture plays the animal's own sound. onCreate loads each clip into a separate
 * one-stream SoundPool, decodes the picture with memory-saving options and wires the listeners.
 * Navigation controls start another screen and then call erase(), which releases everything and
 * finishes. The destroying flag lets onDestroy reuse erase() without calling finish() again.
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

public class Zh1Cigarra extends Activity{
	ImageView bktselect, fwd, back, voice, close;
	SoundPool csp, csp2;
	Button name;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	/**
	 * Becomes true in onDestroy; erase() calls finish() only while it is false.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)  { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_1_cigarra); 

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load() returns 0 on failure, and the guard in the name button's listener then skips
		// playback.
		sayName = csp.load(this, R.raw.cigarra_say_zh, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.cigarra_snd, 1);

		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHESCARABAJO");
				startActivity(next);
				erase();
			}
		});

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHCVOLANTE");
				startActivity(prev);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 * 1024 = 32768-byte scratch buffer for decoding; the purgeable and input-shareable
		// flags request pixel memory the system may drop and decode again.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.cigarra, options);	
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new ImageView.OnTouchListener() { 

			@Override 
			public boolean onTouch(View v, MotionEvent event) {  
				if(hearAnimal != 0) {
					// Plays once at full volume and normal rate on every touch event delivered, so
					// a single gesture can replay the sound several times.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false; 
			} 
		});

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});

		// The close control only runs erase(), which finishes without starting another screen.
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener( new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}
	
	@Override
	public void onBackPressed()
	{
		// super is not called, so back always opens the selector screen and tears down this one.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
		return;
	}
 
	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	/**
	 * Shared teardown used by every navigation click, the close control, back and onDestroy.
	 */
	protected void erase() 
	{
		csp.release();
		csp2.release();
		bm.recycle();

		// Clears the view so it no longer draws the bitmap recycled above.
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();

		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
