/*
 * Shows one insect picture in a chain of English screens: a button speaks its name and touching
 * the picture plays its insect sound. onCreate sets up two sound pools, decodes the picture and
 * wires each control. The back and forward controls and the selector control each start another
 * screen by action string, then call erase. erase frees the sounds and the bitmap and finishes
 * this activity. The destroying flag links onDestroy and erase, so erase skips finish when the
 * system is already destroying the activity.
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

public class En1Mantis extends Activity {
	/**
	 * There are two pools, each limited to one active stream, so the spoken name and the insect
	 * sound can play at the same time.
	 */
	SoundPool csp, csp2;
	/**
	 * Holds a sound ID from load; the handlers play only when the ID is no longer the initial 0.
	 */
	int sayName = 0; 
	int hearAnimal = 0;
	Button name;
	ImageView voice, back, fwd, bktselect, close;
	Bitmap bm;
	/**
	 * Stays false for user-driven exits, so erase calls finish; onDestroy sets it first.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_mantis);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mantis_say_en, 1);
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The next screen starts before erase, because erase finishes this activity and
				// releases its resources.
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent next = new Intent("vlad.lsc.ENMARIPOSA");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent prev = new Intent("vlad.lsc.ENLIBELULA");
				startActivity(prev);
				erase();
			}
		});
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// Gives the decoder a 32 * 1024 = 32768-byte scratch buffer to use while reading the
		// resource.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mantis, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// The arguments are volume 1 on left and right, priority 0, loop 0 (play once)
					// and rate 1 (normal speed).
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs.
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
     * Back always returns to the selector, not to the previous insect, and closes this screen.
     */
    public void onBackPressed() {
    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
    }
    protected void onPause() {
	    super.onPause();
	    // These calls only request a collection; the sounds and the bitmap stay held until erase.
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
	 protected void onStop() {
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
    /**
     * Releases both pools, recycles the bitmap, clears it from the view and requests a collection.
     * It then calls finish unless onDestroy called it.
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
    	// Set before erase runs so the cleanup happens without a second finish.
    	destroying = true;
    	erase();
    }
}
