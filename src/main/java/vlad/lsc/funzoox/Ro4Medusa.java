/*
 * Runs one screen in a chain of animal screens, between the ROLANGOSTA and ROMERO actions, with a
 * selector view and the back key both leading to ANIMALSELECTORRO. onCreate decodes the picture,
 * loads the name clip and the animal sound into separate pools, and wires the views to play them
 * or to move on. Every exit path ends in erase, which frees the pools and the bitmap and finishes
 * the activity unless onDestroy is already running.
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

public class Ro4Medusa extends Activity {

	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
	Bitmap bm;
	Button name;
	ImageView close;
	SoundPool csp, csp2;
	int sayName = 0, hearAnimal = 0;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ro_4_medusa);

		// Each pool holds one stream on the music stream, so the name clip and the animal sound do
		// not take each other's stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.medusa_say_ro, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROLANGOSTA");
				startActivity(prev);
				erase();
			}

		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROMERO");
				startActivity(next);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inDither = false;
		// Where the platform honors these flags, the decoded pixels may be dropped under memory
		// pressure and decoded again from the kept input.
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);

		bm = BitmapFactory.decodeResource(getResources(), R.drawable.medusa, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
				return false;

			}
		});

		name = (Button) findViewById(R.id.name);

		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Skips playback while the ID is still 0, its value before load returns.
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1f);

			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Frees resources and finishes without starting any other screen.
				erase();

			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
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
		
		if (bm != null)
            voice.setImageBitmap(null);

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
