/*
 * Shows one picture with a spoken name and an animal sound, plus controls to neighbouring screens
 * and the selector. onCreate loads one sound into each of csp and csp2, decodes the picture into
 * bm, and attaches the listeners. A touch on the picture plays csp2, and the name button plays
 * csp. The select, back and forward controls and the back key start another activity by action
 * string and then call erase. erase frees both pools and the bitmap and finishes, except when
 * onDestroy has already set destroying.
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
import android.widget.Button;
import android.widget.ImageView;

public class En5Marmota extends Activity{

	ImageView back, fwd, bktselect, voice, close;
	Button name;
	SoundPool csp, csp2;
	/**
	 * Sound id from csp.load; 0 means nothing is played.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Becomes true in onDestroy; erase checks it before calling finish.
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_marmota);

		// Each pool has a single stream, so the name and animal sounds use separate pools to sound
		// together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.marmota_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.marmota_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				// erase runs after the start request so this activity finishes and is not returned
				// to.
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENMAPACHE");
				startActivity(prev);
				erase();
			}	 
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENMORSA");
				startActivity(next);
				erase();
			}	 
		});

		// The purgeable and shareable flags let older platforms reclaim pixel memory; the temp
		// storage buffer is 32 * 1024 = 32768 bytes.
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.marmota, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new ImageView.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Left and right volume 1, priority 0, loop 0, rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
				}
				// Returning false does not consume the touch.
				return false;
			}	 
		});

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);  
				}
			}

		});

		close = (ImageView) findViewById(R.id.salir);

		close.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {
				erase();
			}
		}); 

	}

	/**
	 * The back key goes to the selector, then releases media and finishes.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	protected void onPause() {
		super.onPause();

		// A collection request the runtime may ignore.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();

		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Called from the navigation handlers, close, the back key and onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// finish causes onDestroy, which calls erase again with destroying true, so finish is not
		// called twice.
		if (!destroying) this.finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Must precede erase so that call skips finish.
		destroying = true;
		erase();
	}

}
