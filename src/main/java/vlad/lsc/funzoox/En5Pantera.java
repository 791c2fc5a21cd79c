/*
 * Shows one animal screen: a picture that plays the animal's sound when touched, a name button
 * that plays the spoken English name, and buttons that move to the previous or next animal or back
 * to the selector. Each navigation path starts the target screen by its action string, then calls
 * erase, which frees both sound pools and the bitmap and finishes this screen. onDestroy sets
 * destroying before calling erase, so that run skips finish.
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

public class En5Pantera extends Activity{
	SoundPool csp;
	Button name;
	ImageView close, voice, back, fwd, bktselect;
	SoundPool csp2;
	/**
	 * Sample ids from SoundPool.load; each handler plays only once its id is nonzero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Set only in onDestroy; tells erase not to call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_pantera);
		// One stream per pool, so a repeated tap cuts off the clip still playing, while the name
		// and the animal sound sit in separate pools and can overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pantera_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.pantera_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// The action string must match an intent filter in the manifest; the new screen
				// starts before erase finishes this one.
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent prev = new Intent("vlad.lsc.ENPANDAR");
				startActivity(prev);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent next = new Intent("vlad.lsc.ENPERRO");
				startActivity(next);
				erase();
			}
		});
		// Purgeable, input-shareable decoding lets older platforms drop and re-decode the pixels;
		// the 32 KB array is the decoder's scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pantera, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View vw, MotionEvent me){
				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				} // end of if statement
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				if(sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				erase();
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		// The back key returns to the selector rather than to the previous animal screen.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	} // end of onPause
	
	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	} // end of onStop
	
	/**
	 * Runs from every navigation handler, the close button, the back key and onDestroy. A forward
	 * tap runs it with destroying false, so it calls finish; the later onDestroy then runs it
	 * again with destroying true.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// In onDestroy the activity is already ending, so finish is skipped there.
		if (!destroying) this.finish();
	} // end of erase
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Must be set before erase runs, or erase would call finish from inside onDestroy.
		destroying = true;
		erase();
	} // end of onDestroy

} // end of En5Pantera class
