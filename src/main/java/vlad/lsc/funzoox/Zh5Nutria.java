/*
 * Shows one animal screen, where the picture plays the animal's sound on touch and the name button
 * plays its spoken name. The back and forward buttons and the selector button each start another
 * screen by intent action and then erase this one, and the close button erases it alone. onCreate
 * loads both sound pools and decodes the picture. erase releases them, and onDestroy sets the
 * destroying flag first so erase does not call finish again.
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

public class Zh5Nutria extends Activity {

	ImageView back, fwd;
	ImageView voice;
	ImageView bktselect, close;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Lets erase tell an explicit exit, which must call finish, from a call made during onDestroy.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zh_5_nutria);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		sayName = csp.load(this, R.raw.nutria_say_zh, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		// Loads into its own one-stream pool so it never competes with the spoken name in csp.
		hearAnimal = csp2.load(this, R.raw.nutria_snd, 1);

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

				Intent prev =  new Intent("vlad.lsc.ZHMORSA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {

				// Forward leads to the next animal screen; the target is resolved from this action
				// string.
				Intent next =  new Intent("vlad.lsc.ZHOCELOTE");
				startActivity(next);
				erase();

			}
		});

		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32768];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.nutria,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Played on every motion event passed to the listener, including moves and the
				// release.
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
		// Replaces the default back handling by opening the selector instead of calling super.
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

	/**
	 * Releases both pools, recycles the picture, clears it from the view and requests garbage
	 * collection before finishing.
	 */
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
