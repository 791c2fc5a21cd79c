/*
 * Shows one animal screen. Touching the picture plays the animal's sound, the name button plays
 * its spoken name, and other buttons open the animal selector or the neighbouring animal screens
 * through intent action strings. onCreate sets up two one-stream sound pools, the decoded picture
 * and all listeners. The buttons, the back key and onDestroy all end in erase, which releases
 * those resources and finishes the activity unless it is already being destroyed.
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

public class Zh5Marmota extends Activity {

	ImageView back, fwd;
	ImageView voice;
	ImageView bktselect, close;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	/**
	 * These stay 0 until load returns an ID, and playback is skipped while they are 0.
	 */
	int hearAnimal = 0;
	Bitmap bm = null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zh_5_marmota);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		sayName = csp.load(this, R.raw.marmota_say_zh, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		hearAnimal = csp2.load(this, R.raw.marmota_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Starting the selector before erase makes the new screen launch before this one
				// finishes.
				Intent openAnimal_selector_zh =  new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent prev =  new Intent("vlad.lsc.ZHMAPACHE");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent next =  new Intent("vlad.lsc.ZHMORSA");
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// A 32768-byte buffer the decoder uses as scratch space while reading the picture.
		options.inTempStorage=new byte[32768];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.marmota,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the touch unconsumed; the sound plays on each motion
				// event, not only on the first press.
				return false;
			}
		});

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(sayName != 0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}

			}
		});

		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				erase();
			}
		});

	}

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh =  new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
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
		if(bm!=null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that erase skips finish during destruction.
		destroying = true;
		erase();
	}
}
