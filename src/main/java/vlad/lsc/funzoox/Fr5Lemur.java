/*
 * Animal screen: a touch on the picture plays the animal's sound, the name button speaks its name,
 * and image buttons start the selector, the previous animal or the next animal through intent
 * actions. The resources made in onCreate, two single-stream SoundPools and a decoded Bitmap, live
 * as long as the activity. erase() releases them, asks for a collection and finishes. Each handler
 * that leaves the screen starts its target first and calls erase() last.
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

public class Fr5Lemur extends Activity {
	/**
	 * Zero until load() returns an ID; the handlers play nothing while a value is 0.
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
		setContentView(R.layout.fr_5_lemur);
		
		// maxStreams 1 and srcQuality 0 on the music stream; each sound has its own pool.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	  	sayName = csp.load(this, R.raw.lemur_say_fr, 1);
	   
	   	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.lemur_snd, 1);
	
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    			startActivity(openAnimal_selector_fr);
    			erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRKOALA");
    			startActivity(prev);
    			erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRLEON");
    			startActivity(next);
    			erase();
			}
		});
		
		// Purgeable pixels can be freed by the system and decoded again from the resource when
		// drawn; the temp buffer is 32 * 1024 = 32768 bytes.
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32*1024];
	    voice = (ImageView) findViewById(R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.lemur, options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener(){
       		
       	public boolean onTouch(View arg0, MotionEvent arg1) {
       		// The sound plays on each touch event the listener receives; false is returned so the
       		// touch is not consumed.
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
			      csp.play(sayName, 1, 1, 0, 0, 1);
			     
			    }
			}});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Close tears down and finishes without opening another screen.
				erase();
			}
		});
		
	}


@Override
public void onBackPressed() {
	
	// Back leads to the selector, not to the previous animal.
	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
	startActivity(openAnimal_selector_fr);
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
	
	// After release and recycle, the pools, the sound IDs and bm must not be used again.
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
