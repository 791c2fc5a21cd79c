/*
 * Shows one animal screen with a picture that plays the animal sound when touched and a name
 * button that plays the spoken name. Each sound comes from its own single-stream SoundPool loaded
 * in onCreate. The back, forward and selector buttons and the back key start another screen by
 * intent action and then call erase. The close button calls erase alone. erase releases both
 * pools, recycles the bitmap and finishes, except when onDestroy has set destroying.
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
import android.widget.Button;
import android.widget.ImageView;

public class Es4Tiburon extends Activity {
	ImageView back;
	ImageView voice;
	Bitmap bm;
	Button name;
	/**
	 * Sample ID from csp.load; the name button plays it only while it is not 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	ImageView fwd;
	ImageView bktselect;
	
	ImageView close;
	/**
	 * Set by onDestroy before its erase call, so that erase does not call finish there.
	 */
	boolean destroying = false;
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_4_tiburon);

		// Each pool allows one stream, so the name and the animal sound use separate pools and do
		// not compete for one stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.tiburon_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// The next screen is requested before erase frees the sounds and bitmap and
				// finishes this one.
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESTIBBALLENA");
				startActivity(prev);
				erase();
			}
		});

		
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false; // Disable Dithering mode
		options.inPurgeable = true; // Tell to gc that whether it needs free
									// memory, the Bitmap can be cleared
		options.inInputShareable = true; // Which kind of reference will be used
											// to recover the Bitmap data after
											// being clear, when it will be used
											// in the future
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tiburon, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Arguments: left and right volume 1, priority 0, loop 0 (play once), rate 1
				// (normal speed).
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the touch unconsumed, so the view's own handling still
				// runs.
				return false;
			}
		});
		
		
		

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESANGUILA");
				startActivity(next);
				erase();
			}

		});

	
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Frees resources and finishes without starting another screen.
				erase();
			}

		});

	}
	
	/**
	 * Replaces the default back behaviour: opens the selector, then erase finishes this screen.
	 */
	public void onBackPressed() {
		
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es); 
		erase();
		}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Both calls only request a collection, and the runtime may ignore them.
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

		// Steps: release both pools, recycle the bitmap and detach it from the view, request a
		// collection, then finish unless onDestroy is the caller.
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
		destroying = true;
		erase();
	}
}
