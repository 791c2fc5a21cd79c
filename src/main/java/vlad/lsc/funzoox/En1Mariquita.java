/*
 * Shows one insect picture in an English sequence. A button speaks the name, and touching the
 * picture plays a generic insect sound. onCreate prepares two single-stream sound pools and a
 * decoded bitmap, and it hooks each control. Navigation to the neighbouring screens or to the
 * selector starts the target activity, then calls erase, which releases the sounds and the bitmap
 * and finishes this activity. The destroying flag, set in onDestroy, tells erase not to call
 * finish.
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

public class En1Mariquita extends Activity {
	/**
	 * Separate pools with one stream each let the name and the insect sound play together.
	 */
	SoundPool csp, csp2;
	/**
	 * Sound IDs from load, starting at 0; playback is skipped while a field still holds 0.
	 */
	int sayName = 0; 
	int hearAnimal = 0; 
	Button name;
	ImageView voice, back, fwd, bktselect, close;
	Bitmap bm;
	/**
	 * Distinguishes a user exit (finish needed) from system destruction (finish skipped).
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_mariquita);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mariquita_say_en, 1);
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				// The new screen starts first; erase then releases this screen and finishes it.
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Forward goes to the ENMOSCA action; back goes to ENMARIPOSA.
				Intent next = new Intent("vlad.lsc.ENMOSCA");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent prev = new Intent("vlad.lsc.ENMARIPOSA");
				startActivity(prev);
				erase();
			}
		});
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// Supplies a 32 * 1024 = 32768-byte decode buffer for this bitmap.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mariquita, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// The arguments mean left and right volume 1, priority 0, no loop and rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false lets the view's normal touch handling run after the sound
				// starts.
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
	 * Back leads to the selector and closes this screen, like the selector control.
	 */
	public void onBackPressed() {
    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
    }
	protected void onPause() {
	    super.onPause();
	    // Only a collection request; resources are kept until erase.
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
	 protected void onStop() {
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
    /**
     * Releases both pools, recycles and detaches the bitmap and requests a collection. It finishes
     * only when onDestroy is not the caller.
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
    	// Set before erase so that the cleanup skips finish.
    	destroying = true;
    	erase();
    }
}
