/*
 * Shows the picture screen for one insect in English. The name button speaks the word, and
 * touching the picture plays this insect's own sound. onCreate loads both sounds into
 * single-stream pools, decodes the picture and wires up the controls. The back, forward and
 * selector controls start their target by action string, then call erase to release the sounds and
 * the bitmap and to finish. onDestroy marks destroying before erase so that finish is not called
 * from inside destruction.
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

public class En1Mosca extends Activity {
	/**
	 * One pool per sound, each with one stream, so the two sounds never cut each other off.
	 */
	SoundPool csp, csp2;
	/**
	 * 0 until load returns an ID; the click and touch handlers play only for a non-zero ID.
	 */
	int sayName = 0; 
	int hearAnimal = 0; 
	Button name;
	ImageView voice, back, fwd, bktselect, close;
	Bitmap bm;
	/**
	 * erase calls finish only while this is false.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_mosca);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mosca_say_en, 1);
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.mosca_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				// Launching first, then erase, so this screen is finished after the next one
				// starts.
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Forward leads to ENMOSQUITO; back leads to ENMARIQUITA.
				Intent next = new Intent("vlad.lsc.ENMOSQUITO");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent prev = new Intent("vlad.lsc.ENMARIQUITA");
				startActivity(prev);
				erase();
			}
		});
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// A 32768-byte (32 * 1024) buffer for the decoder's temporary storage.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mosca, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Volume 1 on both channels, priority 0, played once at normal rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// The touch is left unconsumed, so the view still handles it normally.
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
	 * Returns to the selector instead of the previous insect and ends this screen.
	 */
	public void onBackPressed() {
    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
    }
	protected void onPause() {
	    super.onPause();
	    // Requests a collection only; sounds and bitmap remain until erase.
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
	 protected void onStop() {
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	 }
    /**
     * Frees the pools and the bitmap, clears the view, requests a collection, then finishes unless
     * called from onDestroy.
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
    	// The flag precedes erase so that no finish call is made.
    	destroying = true;
    	erase();
    }
}
