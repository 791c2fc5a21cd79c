/*
 * Runs one animal screen in a chain of screens. Touching the picture plays the animal's sound, and
 * the name button plays its spoken name. onCreate sets up two one-stream sound pools and decodes
 * the picture into bm. Previous and next start the neighbouring screens by intent action, while
 * the basket button and the back key start the selector screen. Each exit path goes through
 * erase(), which frees the pools and the bitmap before finishing. onDestroy also calls erase(),
 * with destroying set so that finish() is not repeated.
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

public class Zh5Titi extends Activity {

	int sayName = 0;
	/**
	 * Holds the animal-sound sample ID. A value of 0 means no sample is loaded, and the touch
	 * handler then stays silent.
	 */
	int hearAnimal = 0;
	ImageView voice;
	Button name;
	ImageView close;
	ImageView back;

	ImageView fwd;
	ImageView bktselect;
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm = null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_titi);

		// The name and the animal sound each get a pool capped at one stream, so each sound can
		// still play while the other one does.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.titi_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.titi_snd, 1);

		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent(
						"vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHTIGRE");
				startActivity(prev);
				// erase() comes after startActivity because it ends with finish().
				erase();

			}
		});
				
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHTOPO");
				startActivity(next);
				erase();

			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                     // Disable Dithering mode
	    options.inPurgeable = true;                   // Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    options.inInputShareable = true;              // Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // A 32768-byte buffer (32*1024) that the decoder uses as temporary storage.
	    options.inTempStorage = new byte[32*1024];
		
				
		voice = (ImageView) findViewById(R.id.bkground);
		// The decoded bitmap is kept in bm so that erase() can recycle it later.
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.titi,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				// Returning false does not consume the event, which leaves the view's default
				// touch behaviour in place.
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1.0f, 1.0f, 0, 0, 1.0f);
				}

			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				erase();

			}
		});
		
	}

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent(
				"vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
		// These are only requests for collection; the runtime may ignore them.
		Runtime.getRuntime().gc();
		
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null){
			// Clearing the image drops the view's reference to the recycled bitmap.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// When erase() is reached through onDestroy, finish() is skipped because destroying is
		// already true.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting destroying before erase() is what makes that call skip finish().
		destroying = true;
		erase();
	}
}
