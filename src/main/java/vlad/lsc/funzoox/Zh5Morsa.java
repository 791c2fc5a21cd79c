/*
 * Shows one animal screen. Touching the picture plays the animal's sound, and the name button
 * plays its spoken name from a separate sound pool. The previous, next and selector buttons start
 * other screens by intent action and then call erase. onCreate prepares sounds, picture and
 * listeners, and erase is the single place that releases them and finishes the activity. The
 * destroying flag lets onDestroy reuse erase without calling finish again.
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

public class Zh5Morsa extends Activity {

	ImageView back, fwd;
	ImageView voice;
	ImageView bktselect, close;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound IDs returned by load; the click and touch handlers play only when the ID is nonzero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zh_5_morsa);

		// maxStreams 1 limits this pool to one playing sound; the animal sound has its own pool,
		// csp2.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		sayName = csp.load(this, R.raw.morsa_say_zh, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		hearAnimal = csp2.load(this, R.raw.morsa_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent openAnimal_selector_zh =  new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Previous screen in the sequence; like forward and the selector, it is started
				// before erase finishes this one.
				Intent prev =  new Intent("vlad.lsc.ZHMARMOTA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {

				Intent next =  new Intent("vlad.lsc.ZHNUTRIA");
				startActivity(next);
				erase();

			}
		});

		// Decode options: purgeable, input-shareable, no dithering and a 32 KB scratch buffer.
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32768];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.morsa,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(sayName != 0){
					// Full volume on both channels, priority 0, no loop, normal rate.
					csp.play(sayName, 1, 1, 0, 0, 1);
				}

			}
		});

		close = (ImageView)findViewById(R.id.salir);
		// The close button only calls erase and starts no other screen.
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
		destroying = true;
		erase();
	}
}
