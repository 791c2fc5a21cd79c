/*
 * Animal screen with a picture that plays the animal's sound on touch, a button that plays the
 * spoken name, and image buttons that open the selector, the previous animal or the next animal by
 * intent action. onCreate builds the two single-stream SoundPools and decodes the picture. Every
 * exit path runs erase(): the navigation buttons, close, Back and onDestroy. erase() releases the
 * pools, recycles the bitmap and finishes the activity unless it is already being destroyed.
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

public class Fr5Jaguar extends Activity {
	/**
	 * Nonzero IDs returned by load(); the handlers play only when the ID is not 0.
	 */
	int sayName =0, hearAnimal =0;
	ImageView voice, bktselect, back, fwd, close;
	Button name;
	SoundPool csp,
			  csp2;
	Bitmap bm =null;
	boolean destroying = false;
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_5_jaguar);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	  	sayName = csp.load(this, R.raw.jaguar_say_fr, 1);
	   
	   	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.jaguar_snd, 1);
	
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    			// The next screen is started before erase() calls finish(), so the activity is
    			// replaced rather than just closed.
    			startActivity(openAnimal_selector_fr);
    			erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRJABALI");
    			startActivity(prev);
    			erase(); 
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRJIRAFA");
    			startActivity(next);
    			erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32*1024];
	    voice = (ImageView) findViewById(R.id.bkground);
	    // The decoded picture is kept in bm so erase() can recycle it and detach it from the view.
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.jaguar, options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener(){
       		
       	public boolean onTouch(View arg0, MotionEvent arg1) {
       		if (hearAnimal != 0) { 
    		      csp2.play(hearAnimal, 1, 1, 0, 0, 1);
    		    }
		       return false;
		    }
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		public void onClick(View v)
		{
			   if (sayName != 0) { 
			      // Volume 1 left and right, priority 0, no loop, normal rate 1.
			      csp.play(sayName, 1, 1, 0, 0, 1);
			     
			    }
			}});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
		
	}

@Override
public void onBackPressed() {
	
	// Back opens the selector rather than returning through the task stack, then frees resources
	// and finishes.
	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
	startActivity(openAnimal_selector_fr);
	erase();
	
}
@Override
protected void onPause() {
	super.onPause(); 
	// Asks the runtime to collect whenever the screen is paused; the request is only a hint.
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
	destroying = true;
	erase();
}

}
