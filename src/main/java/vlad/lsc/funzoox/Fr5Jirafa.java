/*
 * One animal screen: the picture plays the animal's sound when touched, and the name button plays
 * the spoken name. Three image buttons launch the selector, the previous animal or the next animal
 * by intent action, then call erase(). onCreate sets up two SoundPools and one Bitmap, and erase()
 * is the single teardown: it releases them, requests a collection and finishes. The destroying
 * flag keeps the call from onDestroy from finishing again. onPause and onStop only defer to the
 * base class.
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

public class Fr5Jirafa extends Activity {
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
		setContentView(R.layout.fr_5_jirafa);
		
		// Two pools of one stream each, so the name and the animal sound can play at once without
		// one cutting off the other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	  	sayName = csp.load(this, R.raw.jirafa_say_fr, 1);
	   
	   	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.jirafa_snd, 1);
	
		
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
				Intent prev = new Intent("vlad.lsc.FRJAGUAR");
    			startActivity(prev);
    			erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRKOALA");
    			startActivity(next);
    			erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Scratch buffer for the decoder: 32 * 1024 = 32768 bytes.
        options.inTempStorage = new byte[32*1024];
	    voice = (ImageView) findViewById(R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.jirafa, options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener(){
       		
       	public boolean onTouch(View arg0, MotionEvent arg1) {
       		// Guarded by the ID so a failed load (ID 0) plays nothing; false is returned so the
       		// touch still reaches the view.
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
				// Close frees everything and finishes without starting another screen.
				erase();
			}
		});
		
	}

@Override
public void onBackPressed() {
	
	// Back also goes to the selector.
	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
	startActivity(openAnimal_selector_fr);
	erase();
	
}



@Override
protected void onPause() {
	// Only the base behaviour; the sounds and bitmap stay held until erase() runs.
	super.onPause();
}

@Override
protected void onStop() {
	super.onStop();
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
	// Set before erase() so its finish() call is skipped during destruction.
	destroying = true;
	erase();
}

}
