/*
 * Shows one picture with two sounds and navigation controls. onCreate loads the name sound into
 * csp and the animal sound into csp2, decodes bm and wires the listeners. A touch on the picture
 * plays csp2, and the name button plays csp. The select, back and forward controls and the back
 * key open another screen by action string and then call erase. erase frees media and finishes;
 * onDestroy sets destroying before calling it, so finish is not called from destruction.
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

public class En5Mandril extends Activity{

	ImageView back, fwd, bktselect, voice, close;
	Button name;
	SoundPool csp, csp2;
	/**
	 * Id from csp.load; playback is skipped while it is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Set in onDestroy so erase does not call finish from there.
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_mandril);

		// Each pool is capped at one stream, so the two sounds are kept in separate pools to play
		// together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mandril_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.mandril_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				// erase runs after the start request, so this activity finishes and leaves the
				// back stack.
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENMANATI");
				startActivity(prev);
				erase();
			}	 
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENMAPACHE");
				startActivity(next);
				erase();
			}	 
		});

		// Purgeable and shareable input let older platforms reclaim the bitmap's pixels;
		// inTempStorage is a 32 * 1024 = 32768 byte decode buffer.
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mandril, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new ImageView.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Play once at full volume on both sides with priority 0 and rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
				}
				// Not consuming the event keeps other touch handling on the view working.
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
	 * The back key leads to the selector and then tears this screen down through erase.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	protected void onPause() {
		super.onPause();

		// Only a hint to the runtime; collection is not guaranteed.
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();

		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Called by every control handler except the name button, by the back key and by onDestroy.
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
		// finish triggers onDestroy, which calls erase with destroying set, so this branch runs at
		// most once per activity.
		if (!destroying) this.finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Ordered before erase so erase knows not to call finish.
		destroying = true;
		erase();
	}

}
