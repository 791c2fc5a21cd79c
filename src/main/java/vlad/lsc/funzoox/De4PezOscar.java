/*
 * Shows one full-screen fish picture with two sounds: touching the picture plays a shared fish
 * sound from one SoundPool, and the name button plays a spoken name from a second pool. The arrow
 * and selector views start other screens by intent action and then call erase(), which releases
 * both pools and the bitmap and finishes this screen. onDestroy sets destroying before calling
 * erase(), so erase() skips finish(). The listeners and erase() all work on the same fields: the
 * pools, their sample ids, the bitmap and the image view.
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

public class De4PezOscar extends Activity {

	ImageView back, voice, fwd, close, bktselect;
	
	SoundPool csp, csp2;
	/**
	 * Sample ids returned by load(); the listeners call play() only when the id is non-zero.
	 */
	int sayName = 0, hearAnimal = 0;
	Bitmap bm;
	Button name;
	/**
	 * Set only in onDestroy, so erase() can tell a user exit, which must call finish(), from a
	 * teardown already under way.
	 */
	boolean destroying = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_poscar);
		
		//Name load
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.poscar_say_de, 1);
		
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
				// Finishing after startActivity removes this screen, so it does not stay behind
				// the selector in the back stack.
				erase();
			}
		});
		
		//Back to past animal
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEPMARTILLO");
				startActivity(prev);
				erase();
			}
		});
		
		//Handle big image
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 gives a 32768-byte scratch buffer for decoding the large picture.
		options.inTempStorage = new byte[32 * 1024];
		
		//View, handle and hear voice
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.poscar, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (hearAnimal != 0) {
					// Full left and right volume, priority 0, loop 0 (play once), rate 1 (normal
					// speed).
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the event unconsumed for the view's own handling.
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
		
		//Forward to next animal
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEPPAYASO");
				startActivity(next);
				erase();
			}
		});
		
		//Button to close
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Close starts no other screen; it only releases resources and finishes.
				erase();
			}
		});
	}
	
	/**
	 * Back opens the selector rather than returning to the screen below, and then tears this one
	 * down.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}
	
	protected void onPause() {
	    super.onPause();
	    // Requests a collection on pause, and again on stop; the VM may treat both calls as hints
	    // only.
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
			// Detaches the recycled bitmap so the view no longer holds it.
			voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// The flag must be set before erase() runs so that erase() does not call finish() during
		// destruction.
		destroying = true;
		erase();
	}
}
