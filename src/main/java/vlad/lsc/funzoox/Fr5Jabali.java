/*
 * Shows one animal screen: touching the picture plays the animal's sound, the name button plays
 * its spoken name, and image buttons start the previous animal, the next animal or the animal
 * selector by intent action. The two SoundPools and the Bitmap made in onCreate belong to this
 * activity. erase() frees them and finishes the activity, so each navigation handler starts the
 * next screen first and then calls erase().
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

public class Fr5Jabali extends Activity {
	/**
	 * Sound IDs from SoundPool.load; 0 means nothing was loaded, and the play handlers skip
	 * playback then.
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
		setContentView(R.layout.fr_5_jabali);
		
		// Each pool plays at most one stream, on the music stream; keeping the two sounds in
		// separate pools lets them overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	  	sayName = csp.load(this, R.raw.jabali_say_fr, 1);
	   
	   	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.jabali_snd, 1);
	
		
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
				Intent prev = new Intent("vlad.lsc.FRHURON");
    			startActivity(prev);
    			erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRJAGUAR");
    			startActivity(next);
    			erase();
			}
		});
		
		// Purgeable, input-shareable pixels may be dropped under memory pressure and decoded again
		// from the resource; inTempStorage gives the decoder a 32 * 1024 = 32768 byte scratch
		// buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32*1024];
	    voice = (ImageView) findViewById(R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.jabali, options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener(){
       		
       	public boolean onTouch(View arg0, MotionEvent arg1) {
       		// Fires on every touch event the listener receives; it plays at volume 1 on both
       		// channels, priority 0, loop 0 (once) and rate 1, and returns false so the event is
       		// not consumed.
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
				erase();
			}
		});
		
	}


@Override
public void onBackPressed() {
	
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
	
	csp.release();
    csp2.release();
    bm.recycle();
  
    if (bm != null) {
        voice.setImageBitmap(null);
    	}
	System.gc();
	Runtime.getRuntime().gc();
	
	// finish() is skipped when erase() is reached from onDestroy, where the activity is already
	// being destroyed.
	if (!destroying) finish();
}

@Override
protected void onDestroy() {
	super.onDestroy();
	destroying = true;
	erase();
}

}
