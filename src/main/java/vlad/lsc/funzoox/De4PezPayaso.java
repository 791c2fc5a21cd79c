/*
 * Shows one fish picture with two sounds: touching the picture plays a shared fish sound from one
 * SoundPool, and the name button plays the spoken name from a second pool. The back, forward and
 * selector views each start another screen by intent action and then call erase(), which frees
 * both pools and the bitmap and finishes this screen. onDestroy sets destroying before erase(), so
 * erase() then skips finish(). The pools, sample ids, bitmap and image view are fields that the
 * listeners and erase() share.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class De4PezPayaso extends Activity {

	ImageView back, voice, fwd, close, bktselect;
	
	SoundPool csp, csp2;
	/**
	 * Ids returned by load(); playback is skipped while an id is 0.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap bm;
	Button name;
	/**
	 * Becomes true only in onDestroy; erase() reads it to decide whether to call finish().
	 */
	boolean destroying = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_ppayaso);
		
		//Name load
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.ppayaso_say_de, 1);
		
		//Animal load
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		//Back to animal selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				// erase() runs after the new screen is requested, so this one finishes and leaves
				// the back stack.
				erase();
			}
		});
		
		//Back to past animal
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEPOSCAR");
				startActivity(prev);
				erase();
			}
		});
		
		//Forward to next animal
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEWRASSE");
				startActivity(next);
				erase();
			}
		});
		
		//Handle big image
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32768-byte (32 * 1024) temporary buffer for the decoder.
		options.inTempStorage = new byte[32 * 1024];
		
		//View, handle and hear voice
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.ppayaso, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (hearAnimal != 0) {
					// Volume 1 on both channels, priority 0, no loop, normal rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// False means the touch is not consumed here.
				return false;
			}
			});
		
		//Say the name
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		//Button to close
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Close only frees resources and finishes, without starting another screen.
				erase();
			}
		});
	}
	
	/**
	 * Back goes to the selector instead of the screen below, then tears this screen down.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}
	
	protected void onPause() {
	    super.onPause();
	    // Hints to the VM to collect on pause and on stop; it may ignore them.
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	
	protected void onStop() {
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	
	protected void erase() {
		//Release sound and bitmap memory
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null) {
			// Clears the image view so it drops its reference to the recycled bitmap.
			voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		// When called from onDestroy, finish() is skipped because the screen is already ending.
		if (!destroying) this.finish();
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// Set before erase() so that erase() does not call finish() while destroying.
		destroying = true;
		erase();
	}
}
