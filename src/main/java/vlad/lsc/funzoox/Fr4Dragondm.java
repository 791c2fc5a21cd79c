/*
 * Shows one French animal card without ads. It plays the spoken name from one SoundPool when the
 * name button is pressed, and a shared fish sound from a second pool when the picture is touched.
 * The back button fires action FRCARPA, forward fires FRESTRELLA, and the selector button and Back
 * key fire ANIMALSELECTORFR. After starting the other screen, each handler calls erase to free the
 * pools and the bitmap and to finish this activity. onDestroy sets destroying first, so that erase
 * skips finish().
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
import android.widget.Button;
import android.widget.ImageView;

public class Fr4Dragondm extends Activity {
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
	ImageView close;
	/**
	 * Sound ids from SoundPool.load; 0 keeps the handlers from calling play.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
	Button name;
	Bitmap bm;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_dragondmar);

		// Each pool has room for one stream, so tapping again restarts the sound instead of
		// layering it.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.dragondmar_say_fr, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);

		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
				"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRCARPA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.FRESTRELLA");
				startActivity(next);
				erase();
			}
		});
		
		// Decoding reuses a 32 * 1024 = 32768-byte scratch buffer, and dithering is turned off.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];			

		voice = (ImageView) this.findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.dragondmar, options);
		voice.setImageBitmap(bm);
		// Every MotionEvent reaches this listener, so down and up each trigger playback; returning
		// false lets the event continue.
		voice.setOnTouchListener(new ImageView.OnTouchListener() {
			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent m) {

				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				erase();
			}
		});
	}

	/**
	 * Back goes to the selector instead of the previous activity.
	 */
	public void onBackPressed() {
		{
			Intent openAnimal_selector_fr = new Intent(
			"vlad.lsc.ANIMALSELECTORFR");
			startActivity(openAnimal_selector_fr);
			erase();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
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
	 * Releases both pools, recycles bm, detaches it from the picture view and requests a
	 * collection; finish() runs unless the call came from onDestroy.
	 */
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
}
