/*
 * Shows one picture with a spoken name and an animal sound, plus controls that step to
 * neighbouring screens or to the selector. onCreate fills csp and csp2 with one sound each and
 * decodes the picture into bm. Touching the picture plays csp2, and the name button plays csp. The
 * select, back and forward controls and the back key start another activity by action string, then
 * call erase. erase releases the pools and bitmap and finishes unless destroying is already set by
 * onDestroy.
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

public class En5Manati extends Activity{

	ImageView back, fwd, bktselect, voice, close;
	Button name;
	SoundPool csp, csp2;
	int sayName = 0;
	/**
	 * Sound id from csp2.load; the touch handler plays only when it is non-zero.
	 */
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * True only once onDestroy runs; it stops erase from calling finish a second time.
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_manati);

		// One stream per pool; a separate pool per sound lets both be heard together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.manati_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.manati_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Started before erase so the next screen is requested before this one finishes.
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENLOBO");
				startActivity(prev);
				erase();
			}	 
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENMANDRIL");
				startActivity(next);
				erase();
			}	 
		});

		// Purgeable, shareable decoding lets older platforms drop pixel memory; the temp buffer is
		// 32 * 1024 = 32768 bytes.
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.manati, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new ImageView.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Volume 1 on both channels, priority 0, no loop, normal playback rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
				}
				// false lets the touch pass on unconsumed.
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
	 * The back key always returns to the selector, not to the previous animal.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	protected void onPause() {
		super.onPause();

		// A request to the collector that the runtime may ignore.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();

		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Reached from the navigation handlers, close, the back key and onDestroy.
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
		// After finish, onDestroy calls erase again with destroying true, so finish is not
		// repeated.
		if (!destroying) this.finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so the nested erase call skips finish.
		destroying = true;
		erase();
	}

}
