/*
 * English fish page for the pdisco picture, with a spoken name on the name button and a fish sound
 * when the picture is touched, played from two one-stream SoundPools. Navigation goes back to
 * ENPDC, forward to ENPESCORP, or to ANIMALSELECTOREN from the selector button and the back key.
 * Each path starts its target before erase() releases the pools, recycles the bitmap and finishes.
 * onDestroy marks destroying and runs erase() without a second finish.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class En4PezDisco extends Activity {
	
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView voice;
	Bitmap bm;
	ImageView bktselect;
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound ID for the name; a value of 0 skips playback.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Button name;
	boolean destroying = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.en_4_pdisco);
		// Separate pools of one stream each, so a name and a fish sound can play together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		sayName = csp.load(this, R.raw.pdisco_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// IDs are assigned at once but decoding continues in the background, so an early touch may
		// be silent.
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                startActivity(openAnimal_selector_en); 
                erase();
			}
		});
		
		// Back button to open previous animal's page
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Intent prev = new Intent("vlad.lsc.ENPDC");
				startActivity(prev);
				erase();
			}
		});
		
		// Next button to open next animal's page
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Intent next = new Intent("vlad.lsc.ENPESCORP");
				startActivity(next);
				erase();
			}
		});
		
		final Options options = new Options();
    	options.inDither=false;
    	// Purgeable, input-shareable pixels may be dropped under memory pressure and decoded again
    	// when drawn.
    	options.inPurgeable=true;
    	options.inInputShareable=true;
    	options.inTempStorage=new byte[32 * 1024];

		//onTouch Image
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.pdisco, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				if (hearAnimal != 0){   
					csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
				// The event is left unconsumed, and each touch event the view receives plays the
				// sound.
				return false;
			}
			
			
			});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//onClick button to hear sounds
				int priority = 0;
		           
				   if (sayName != 0)
				    {   
					   // Plays once at full volume and normal rate, with priority 0.
					   csp.play(sayName, (float) 1.0, (float) 1.0, priority, 0, (float) 1.0);
					   
				    }
			}
		});
		
		// Close button
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			
				// No new screen is started; the previous activity in the back stack comes back.
				erase();
			}
		});
		
		
		
	}
    
    public void onBackPressed() {

		final Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
                startActivity(openAnimal_selector_en); 
                // The back key leads to the selector, not back through the chain of pages.
                erase();
	}
	
	protected void onPause(){
		super.onPause();
		// These are hints only; the runtime may ignore a collection request.
		System.gc();
		Runtime.getRuntime().gc();
		
	}
	
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
		
	}
	
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if ( bm != null ) {
			voice.setImageBitmap(null);
	    }
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when destroying is true, since onDestroy is already ending the activity.
		if (!destroying) finish();
	}
	
	protected void onDestroy() {
		        super.onDestroy();
		        destroying = true;
		        erase();
	}
	
}
