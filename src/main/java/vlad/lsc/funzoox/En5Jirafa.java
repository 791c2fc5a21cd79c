/*
 * Shows the English giraffe screen: the picture plays the animal sound on touch and the name
 * button plays the spoken name. Navigation images open the selector, ENJAGUAR or ENKOALA, each
 * time starting the new activity first and then calling erase() to free the sounds and picture and
 * finish this one. The destroying flag, set in onDestroy, stops erase() from calling finish()
 * during teardown.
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

public class En5Jirafa extends Activity {
	
	
	SoundPool csp;
	SoundPool csp2;
    int sayName = 0;
    int hearAnimal = 0;
    ImageView voice;
    ImageView fwd;
    ImageView back;
	Button name;
	Bitmap bm = null;
	ImageView bktselect;
	ImageView close;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_jirafa);
		// One stream per pool, with a pool each for the name and the animal sound.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.jirafa_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Sound ID stored for the touch handler; it stays 0 until this assignment.
		hearAnimal = csp2.load(this, R.raw.jirafa_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {//GO TO SELECTOR
			public void onClick(View v){
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {//Return to previous animal
			public void onClick(View v){
				// Chain neighbours: ENJAGUAR before and ENKOALA after this screen.
				Intent prev = new Intent("vlad.lsc.ENJAGUAR");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {//Go to nextAnimal menu
			public void onClick(View v){
				Intent next = new Intent("vlad.lsc.ENKOALA");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32*1024 bytes, so the decoder reuses a 32768-byte buffer.
		options.inTempStorage = new byte[32*1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.jirafa, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			// Called for every motion event, so a press and its release each play the sound; false
			// leaves the event for the view.
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0)
		        	csp2.play(hearAnimal, 1, 1, 0, 0, 1f);      
		       return false;
		      }
		});
		
		
       name = (Button) findViewById(R.id.name);
       name.setClickable(true);
       name.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
            	if(sayName != 0)
            	    csp.play(sayName, 1, 1, 0, 0, 1f);        
            }
       });
       
       close = (ImageView) findViewById(R.id.salir);
       close.setOnClickListener(new OnClickListener() {//Close this screen
			public void onClick(View v){
				erase();
			}
		});
	}
	
	
	 @Override
		public void onBackPressed() {
		    	// Back returns to the selector instead of the previous animal.
		    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	 
	/**
	 * Releases pools, recycles the bitmap, clears the view, requests collection, then finishes
	 * unless destroying is set.
	 */
	protected void erase(){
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
	protected void onDestroy(){
		super.onDestroy();
		// Set first so erase() below does not call finish().
		destroying = true;
		erase();
	}

}
