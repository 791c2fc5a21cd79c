/*
 * Shows one animal screen: a picture that plays an animal sound on touch, a name button that plays
 * speech, and image buttons that reach the neighbouring screens or the selector through implicit
 * intents. Resources are built in onCreate. The navigation buttons, the close button, the back key
 * and onDestroy all call erase(), which releases the two SoundPools and the bitmap and finishes
 * the activity.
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

public class Es5Elefante extends Activity{
	ImageView bktselect, voice, back, fwd, close;
	Button name;
	/**
	 * Two single-stream pools: the spoken name and the animal sound can sound at once, but a
	 * repeated tap restarts within its pool.
	 */
	SoundPool csp, csp2; 
	/**
	 * Load IDs; the handlers play only when they are non-zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * True once onDestroy runs, telling erase() not to call finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_elefante);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.elefante_say, 1); // in 2nd param u have to pass your desire resource
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.elefante_snd, 1); // in 2nd param u have to pass your desire resource
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);  
				erase();}});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the previous screen by action string, then erase() finishes this activity.
				Intent prev = new Intent("vlad.lsc.ESECHIDNA");
				startActivity(prev);
				erase();	
			}		
		});	
		
		fwd = (ImageView) findViewById(R.id.fwd);		
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESERIZO");
				startActivity(next);
				erase();	
			}		
		});	
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    // 32768-byte buffer (32 * 1024) the decoder uses while reading the resource.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground); // making voice clickable
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.elefante, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Triggered by every touch event, not just the tap, so down and up each call play;
				// false keeps the event unconsumed.
				if(hearAnimal !=0)
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);					
				return false;
			}
		});
					
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {                    
			@Override
			public void onClick(View v) {
				// Volume 1 left and right, priority 0, loop 0, rate 1.
				if(sayName !=0)
				csp.play(sayName, 1, 1, 0, 0, 1);			
				}});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {erase();}		
		});	    
	}
	@Override
	public void onBackPressed()
	{
		// Back opens the selector and erases this screen.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);  
		erase();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Explicit GC request on pause; only a hint.
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	//performs erasing of the area in which bitmap is loaded
	protected void erase() {
	// Native memory for sounds and the bitmap is freed here before the activity finishes or is
	// destroyed.
	csp.release();
	csp2.release();
	bm.recycle();
	if (bm != null)
	voice.setImageBitmap(null);
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set first so the following erase() does not call finish().
		destroying = true;
		erase();			
	}
}
