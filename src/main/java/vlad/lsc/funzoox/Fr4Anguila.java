/*
 * Displays one sea-animal page. Touching the background picture plays a shared fish sound, and the
 * name button plays the spoken name, each from its own one-stream SoundPool. Selector, back and
 * forward buttons start their target activity and then call erase. erase releases the pools,
 * recycles the bitmap, clears it from the view and finishes the activity. Close and onDestroy call
 * only erase, and onDestroy sets destroying so that erase skips finish.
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

public class Fr4Anguila extends Activity {
	ImageView fwd;
	ImageView back;
	
	ImageView bktselect;

	Button name;

	SoundPool csp;
	SoundPool csp2;

	int sayName = 0;
	int hearAnimal = 0;

	ImageView close;


	ImageView voice;

	Bitmap bm;
	/**
	 * Set in onDestroy; erase checks it before calling finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fr_4_anguila);

		// Each pool allows one stream, so a new play replaces that pool's current clip without
		// affecting the other pool.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.anguila_say_fr, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The load result is the ID that play uses. It is tested against zero in the touch
		// listener, and loading finishes asynchronously.
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				// Starts the selector, then erase tears this screen down and finishes it.
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent gotoPrev = new Intent("vlad.lsc.FRTIBURON");
				startActivity(gotoPrev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRATUN");
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inInputShareable = true;
		// The decoder uses this 32 * 1024 = 32768-byte buffer as scratch space.
		bfOptions.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.anguila, bfOptions);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			// Called for every touch event, moves included, so a drag may play the sound several
			// times. Returning false leaves the event unconsumed.
			public boolean onTouch(View v, MotionEvent event) {
				// Full volume left and right, priority 0, loop count 0, rate 1.0.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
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

		close = (ImageView) findViewById(R.id.salir);

		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Closes without starting another activity.
				erase();
			}
		});
	}


	@Override
	public void onBackPressed() {
		// Back is sent to the selector rather than the previous activity.
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		erase();
	}

	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Teardown shared by every exit: frees both pools, recycles the bitmap and drops it from the
	 * view, requests collection, and finishes unless destroying is set.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	}
	
	protected void onDestroy(){
		// super.onDestroy runs before the flag and erase here. Setting destroying first keeps
		// erase from calling finish.
		super.onDestroy();
		destroying = true;
		erase();
	}



}
