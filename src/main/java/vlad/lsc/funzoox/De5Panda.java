/*
 * Shows one picture screen with no ads. Touching the full-view image plays a clip from one
 * single-stream sound pool, and the name button plays a clip from a second pool. The basket, back
 * and forward images and the Back key start another activity by intent action, then call erase to
 * release the pools, recycle the bitmap and finish. onDestroy sets destroying first, so its erase
 * call skips finish.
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

public class De5Panda extends Activity {


	SoundPool csp, csp2;
	ImageView bktselect, back, fwd, close, voice;
	Button name;
	/**
	 * SoundPool.load IDs; a clip plays only when its ID is nonzero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * True only once onDestroy runs; stops erase from calling finish there.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_panda);

		
		// The limit is one stream per pool, so the clips are kept in separate pools to allow
		// overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.panda_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.panda_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent(
						"vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				// Finishing through erase after startActivity keeps this screen off the back
				// stack.
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent(""
						+ "vlad.lsc.DEOSOPO");
				startActivity(prev);
				erase();
			}
		});
				
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent(""
							+ "vlad.lsc.DEPANDAR");
					startActivity(next);
					erase();
			}
		});
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    // Decoding buffer of 32 * 1024 = 32768 bytes.
	    options.inTempStorage = new byte[32*1024];
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(
				getResources(), R.drawable.panda, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// false passes the touch on to the view's default handling.
				return false;
			}
		});
		
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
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

		Intent openAnimal_selector_de = new Intent(
				"vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Asks the runtime for a collection, which it may ignore.
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Raised before erase so teardown runs without finish.
		destroying = true;
		erase();
	}
	
	/**
	 * Teardown used by every exit; the pools and bitmap are unusable after it runs.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

}
