/*
 * Shows the tarantula page of the German animal chain, without an ad. onCreate sets up two
 * one-stream sound pools, one for the spoken name and one for the tarantula sound, and decodes the
 * tarantula picture as the touchable background. The arrows open the grasshopper page (back) or
 * the black-widow page (forward). The basket icon and the back key open the selector. All exits
 * share erase, which frees the sounds and the bitmap and finishes the page; onDestroy sets
 * destroying first so that erase does not call finish there.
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

public class De1Tarantula extends Activity {
	ImageView bktselect, back, fwd, voice, close;
	Button name;
	SoundPool csp, csp2;
	Bitmap bm;
	/**
	 * Sound IDs from load; 0 is the initial value, and with it the play handlers do nothing.
	 */
	int sayName = 0, hearAnimal = 0;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_1_tarantula);
		// Separate single-stream pools keep the name and the spider sound from cutting each other
		// off.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.tarantula_say_de, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.tarantula_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				// Called after startActivity so that this page is finished and does not stay
				// beneath the new one.
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEVIUDANEGRA");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DESALTAMONTES");
				startActivity(prev);
				erase();
			}
		});
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false; // Disable Dithering mode
		options.inPurgeable = true; // Tell to gc that whether it needs free
									// memory, the Bitmap can be cleared
		options.inInputShareable = true; // Which kind of reference will be used
											// to recover the Bitmap data after
											// being clear, when it will be used
											// in the future
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.tarantula, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Left and right volume 1, priority 0, loop 0 (play once) and rate 1 (normal
					// speed).
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// The event is left unconsumed, so the view's own touch handling still runs.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close ends only this page; no other activity is started.
				erase();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These are only requests; the runtime may not collect right away.
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// From onDestroy the flag is already true, so finish is not called twice.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the flag before erase is what makes erase skip finish here.
		destroying = true;
		erase();
	}
}
