/*
 * Shows one animal page with no ads: touching the picture plays the animal sound, the name button
 * speaks the name, and controls open the previous or next page or the selector. onCreate loads
 * both clips, decodes the picture and wires each control. Each exit path runs erase, which
 * releases both sound pools and the bitmap and then finishes unless onDestroy has already set
 * destroying.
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

public class En1Cigarra extends Activity {
	
	ImageView back, fwd, voice, bktselect, close; //control buttons
	
	Button name; //name button
	
	Bitmap bm; //background bitmap
	
	/**
	 * Sample IDs from SoundPool.load. A value of 0 means no sample, and the handlers then skip
	 * playback.
	 */
	int sayName=0;
	int hearAnimal=0;
	
	/**
	 * The name clip and the animal sound live in separate one-stream pools, so each clip plays
	 * without cutting off the other.
	 */
	SoundPool csp, csp2;
	/**
	 * Set by onDestroy so the erase call made there does not call finish().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_cigarra);
		
		// sound pool instantiation
		
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.cigarra_say_en, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this, R.raw.cigarra_snd, 1);
		
		bktselect= (ImageView) findViewById(R.id.bktselect); //definition select animal click
		bktselect.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Navigation starts the target page by its action string and then erases, so this
				// page finishes instead of staying on the back stack.
				Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
			    startActivity(openAnimal_selector_en);
			    erase();
			}
			
		});
		
		fwd= (ImageView) findViewById(R.id.fwd); //definition next animal btn
		fwd.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.ENESCARABAJO");
				startActivity(next);
				erase();
			}
			
		});
		
		back= (ImageView) findViewById(R.id.back); //definition previous animal btn
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev=new Intent("vlad.lsc.ENCVOLANTE");
				startActivity(prev);
				erase();
			}
			
		});
		
		//Instantiation of BitmapFactory options
		
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// A 32 * 1024 = 32768-byte reusable buffer for the decoder.
		options.inTempStorage=new byte[32*1024];
		
		//Definition of the touch for listening to animal sound
		
		voice=(ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cigarra,options);
	    voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// hear animal
				if (hearAnimal !=0){
	   				// Volume 1 on both channels, priority 0, loop 0 so the clip plays once, and
	   				// rate 1 for normal speed.
	   				csp2.play(hearAnimal, 1, 1, 0,0,1); 
				}
				// Returning false does not consume the event, so the view's own touch handling
				// continues.
				return false;
			}

		});
		
		//click on animal's name
		
	    name=(Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// say animal name
				if (sayName !=0){
					csp.play(sayName, 1, 1, 0,0,1);;
        		}
			}

		});
		
		close= (ImageView) findViewById(R.id.salir); //exit button
		close.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				erase();
			}
			
		});
	}

	@Override
	public void onBackPressed() {
        Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
	    startActivity(openAnimal_selector_en);
	    erase();
    }
	
	@Override
	protected void onPause() { //requests garbage collection
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() { //requests garbage collection
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void erase() { //unloads resources on finish
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when onDestroy is the caller, because the activity is already being destroyed.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() { //finish
		super.onDestroy();
		destroying = true;
		erase();
	}
}
