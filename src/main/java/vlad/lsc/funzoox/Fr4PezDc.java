/*
 * Shows one picture screen with a name sample on the button and a shared sound on picture touch.
 * Back and forward images move along the chain by action string. onCreate wires two single-stream
 * SoundPools, one decoded bitmap and the listeners. Every exit ends in erase(), which frees the
 * pools and the bitmap and then calls finish() unless onDestroy triggered it.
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

public class Fr4PezDc extends Activity {

	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp,csp2;
	ImageView voice,bktselect,close,back,fwd;
	Button name;

	Bitmap bm;
	/**
	 * Guards erase() so that finish() is not called while onDestroy is already tearing the
	 * activity down.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_pdcolores);

		// One stream per pool, so the two samples never compete for the same stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pdcolores_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRPCIRUJ");
				startActivity(prev);
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRPDISCO");
				startActivity(next);
				erase();
			}

		});

		// These decode options are used only by the single decode below. inTempStorage gives the
		// decoder a 32768-byte (32 * 1024) work buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pdcolores, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, (float) 1.0);
				// False leaves the touch unconsumed. Each delivered event with a nonzero ID
				// replays the sound once at rate 1.0.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, (float) 1.0);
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

		// No super call here. The selector is started and erase() finishes this screen instead.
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
	 * Pools are released and the bitmap recycled first. The ImageView is then cleared so it no
	 * longer draws the recycled bitmap, and finish() closes the screen last.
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
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must be set before erase(), or erase() would call finish() on a dying activity.
		destroying = true;
		erase();
	}
}
