/*
 * Shows one insect picture in an English series: the name button plays a spoken word and touching
 * the picture plays an insect sound. onCreate loads the two sounds, decodes the picture and
 * attaches listeners. Leaving by back, forward or the selector first starts the target screen by
 * action string, then calls erase. erase releases the sound pools and the bitmap and finishes the
 * activity. onDestroy sets the destroying flag before erase so that finish is not requested during
 * destruction.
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

public class En1Mariposa extends Activity {
	/**
	 * Each pool allows one stream, so name and sound have separate pools and can overlap.
	 */
	SoundPool csp, csp2;
	/**
	 * Starts at 0 and is replaced by the ID load returns; the click handler tests it against 0.
	 */
	int sayName = 0; 
	int hearAnimal = 0; 
	Button name;
	ImageView voice, back, fwd, bktselect, close;
	Bitmap bm;
	/**
	 * Read only by erase, to decide whether finish is still needed.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_mariposa);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mariposa_say_en, 1);
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				// Starting the selector comes first because erase ends this activity.
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Forward leads to the ENMARIQUITA screen; back leads to ENMANTIS.
				Intent next = new Intent("vlad.lsc.ENMARIQUITA");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent prev = new Intent("vlad.lsc.ENMANTIS");
				startActivity(prev);
				erase();
			}
		});
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// A 32768-byte buffer (32 * 1024) supplied here for the decoder's temporary work.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mariposa, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Plays once at full volume on both channels, priority 0, normal rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// false means the touch is not consumed here, so default handling proceeds.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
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
    /**
     * Back skips the previous insect and returns to the selector, then closes this screen.
     */
    public void onBackPressed() {
    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
    }
    protected void onPause() {
	    super.onPause();
	    // Only requests a collection; nothing is released on pause.
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
	 protected void onStop() {
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
    /**
     * Tears down in this order: sound pools, bitmap, image view, collection request, then finish
     * when not already in onDestroy.
     */
    protected void erase() {
    	csp.release();
    	csp2.release();
    	bm.recycle();
		if(bm != null) voice.setImageBitmap(null);
		System.gc();
	    Runtime.getRuntime().gc();
		if (!destroying) finish();
    }
    protected void onDestroy() {
    	super.onDestroy();
    	// The flag must be set before erase so that erase does not call finish.
    	destroying = true;
    	erase();
    }
}
