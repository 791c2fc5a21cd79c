/*
 * Shows one animal page: touching the full-screen picture plays the animal sound and the name
 * button plays the spoken name. The selector, back and forward images and the back key start
 * another page by intent action and then call erase(), which frees both sound pools and the
 * picture and finishes the activity. onDestroy calls erase() again with destroying set, so
 * finish() is skipped.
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

public class Es5Oso extends Activity {
	ImageView voice, back, fwd, bktselect, close;
	Button name;
	/**
	 * Hold the IDs from load(); the play handlers treat 0 as nothing to play.
	 */
	int sayName = 0, hearAnimal = 0;
	SoundPool csp = null, csp2 = null;
	Bitmap bm = null;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_osopardo);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.osopardo_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.osopardo_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	    		startActivity(openAnimal_selector_es);	
	    		erase();
	    	}
	    });
	    back = (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent prev = new Intent("vlad.lsc.ESORNI");
	    		startActivity(prev);
	    		erase();
	    	}
	    });
	    fwd = (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent next = new Intent("vlad.lsc.ESOSOPO");
	    		startActivity(next);
	    		erase();
	    	}
	    });
		
		// Decoding options: no dithering, the purgeable and input-shareable flags, and a
		// 32768-byte scratch buffer used during decoding.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		
	    voice = (ImageView)findViewById(R.id.bkground); 
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.osopardo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Plays at full left and right volume, priority 0, no loop, rate 1; returning
				// false leaves the event to the view's own handling.
				if (hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Each pause and stop asks the runtime for a garbage collection through both equivalent
		// calls.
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
	
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// finish() runs only for user-triggered calls; when called from onDestroy the activity is
		// already ending.
		if (!destroying) finish();

	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// destroying is set after the superclass teardown and before erase(), which is what stops
		// erase() from calling finish().
		destroying = true;
		erase();
	}
}
