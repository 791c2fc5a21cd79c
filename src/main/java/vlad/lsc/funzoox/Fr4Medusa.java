/*
 * Presents a single animal page: the background image view holds a decoded drawable that plays a
 * fish sound when touched, and the name button plays the spoken name. Each sound comes from its
 * own one-stream SoundPool. The selector, back and forward images each start another screen by
 * action string, then call erase to release the pools, recycle the bitmap and finish. onDestroy
 * marks destroying first, so the same erase runs as cleanup without calling finish again.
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

public class Fr4Medusa extends Activity {

	ImageView bktselect, back, fwd, close, voice;
	SoundPool csp;
	Bitmap bm;
	SoundPool csp2;
	/**
	 * Both hold the ID from SoundPool.load and stay 0 until a load succeeds; the listeners only
	 * play when the ID is non-zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	/**
	 * True only once onDestroy has started; erase reads it to decide whether to call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_medusa);

        // Two pools of one stream each, so tapping the name does not cut off the animal sound and
        // the reverse.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.medusa_say_fr, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}

		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Previous page in the sequence; forward below opens the next one.
				Intent prev = new Intent(
						"vlad.lsc.FRLANGOSTA");
				startActivity(prev);

				erase();
			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRMERO");
				startActivity(next);

				erase();

			}

		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 KB temporary buffer for decoding; the purgeable and shareable flags let the system
		// drop the decoded pixels and decode them again when needed.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.medusa, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
				}
				
				// false does not consume the touch; because the action is not checked, any touch
				// event delivered here plays the sound.
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener( new OnClickListener() {
			public void onClick( View v ) {
				if (sayName != 0) {
					csp.play(sayName, 1f, 1f, 0, 0,
							1f);
				}
				
			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				erase();
			}

		});
				
	}

	@Override
	public void onBackPressed() {
		// The system back key leads to the selector, not the previous animal.
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);

		erase();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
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
	 * Releases both pools, recycles and detaches the bitmap, forces a collection, and finishes
	 * unless destroying is set; nothing that plays sound or draws bm may run after it.
	 */
	protected void erase() {

		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc(); 
		
		if (!destroying) this.finish();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must precede erase, otherwise erase would call finish from inside onDestroy.
		destroying = true;
		erase();
	}
}
