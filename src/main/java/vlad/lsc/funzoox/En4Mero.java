/*
 * Shows one animal card: touching the picture plays a fish sound, and tapping the name button
 * plays the spoken name. onCreate sets up two single-stream sound pools and the decoded bitmap bm,
 * then attaches listeners. Navigation buttons and the back key start another activity by action
 * string, then call erase to release the pools, recycle bm and finish. onPause and onStop only
 * request garbage collection. onDestroy sets destroying before its own erase call.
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

public class En4Mero extends Activity{
	
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	ImageView close;
	Bitmap bm;
	/**
	 * True only once onDestroy has started, and it is checked only by erase.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_4_mero);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mero_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Sound pools load asynchronously, and hearAnimal holds the id that load returns at once.
		// A touch made before decoding finishes may produce no sound.
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent(
						"vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}

		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENMEDUSA");
				startActivity(prev);
				// This activity finishes after the previous card is started, so cards do not pile
				// up on the stack.
				erase();
			}

		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENMORENA");
				startActivity(next);
				erase();
			}

		});
		// Options used when decoding the image
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Don't try to dither the decoding
		options.inDither = false;

		// We want to purge this information when the decode is finished, to
		// prevent using extra memory
		options.inPurgeable = true;
		// The decode options are used only for the single decodeResource call below.
		options.inInputShareable = true;

		// Use a temp buffer for the decoder to use.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.mero, options);
		// bm stays referenced by the field so that erase can recycle it and clear the view.
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}

		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (sayName != 0) {

					// Plays once at full volume on both channels, with no loop.
					csp.play(sayName, 1, 1, 0, 0, 1);
				}

			}

		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				erase();
			}

		});

	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		// super.onBackPressed is never called, so the selector is opened instead of the default
		// return.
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
		// The order matters: with destroying set, erase releases resources without calling
		// finish().
		destroying = true;
		erase();
	}


}
