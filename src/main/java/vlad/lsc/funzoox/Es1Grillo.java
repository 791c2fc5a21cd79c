/*
 * Shows one animal page whose back button leads to the ESGORGOJO action and whose forward button
 * leads to ESGRILLOTOPO. Touching the background image plays the animal sound, and the name button
 * plays the spoken name, each from its own one-stream SoundPool. Every button, and the back key,
 * hands off to erase, which releases the pools and the bitmap and then finishes the activity.
 * onDestroy calls erase again with the destroying flag raised.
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
import android.widget.Button;
import android.widget.ImageView;

public class Es1Grillo extends Activity {

	/**
	 * Holds the decoded background bitmap and takes the touches that trigger the animal sound.
	 */
	ImageView voice;
	ImageView fwd;
	ImageView back;
	ImageView close;
	ImageView bktselect;
	
	Button name;

	Bitmap bm;



	/** Sound Pool **/
	
	SoundPool csp;
	/**
	 * The name sound and the animal sound live in separate pools so that neither one cuts off the
	 * other.
	 */
	SoundPool csp2;
	
	/**
	 * A value of 0 means no ID has been assigned yet; the listeners play a sound only when its ID
	 * is non-zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Stops erase from calling finish once onDestroy is already running.
	 */
	boolean destroying = false;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_grillo);
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		
		// load returns at once with an ID; the sample itself is decoded in the background, so a
		// very early tap may play nothing.
		sayName = csp.load(Es1Grillo.this, R.raw.grillo_say, 1);

		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		
		hearAnimal = csp2.load(Es1Grillo.this, R.raw.grillo_snd, 1);

		
		
		/** Selector Button **/
		
		bktselect = (ImageView) findViewById(R.id.bktselect);		
		
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The activity is chosen by its action string, so the target depends on which
				// activity declares this action.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
				
			}
		});
		
		/** Forward Button **/
		
		fwd = (ImageView) findViewById(R.id.fwd);		
		
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESGRILLOTOPO");
				startActivity(next);
				erase();					
				
			}
		});
		
		/** Back Button **/
		
		back = (ImageView) findViewById(R.id.back);		
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ESGORGOJO");
				startActivity(prev);
				erase();
				
			}
		});
		
		/** Background Image **/
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The options keep the large background bitmap cheap: no dithering, purgeable and
		// input-shareable pixels, and a fixed 32 KiB temporary buffer.
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.grillo, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(hearAnimal != 0){
					// Full volume on both sides, priority 0, no loop and normal rate.
					csp2.play(hearAnimal,1, 1, 0, 0, 1);
				}
				
				// The listener does not consume the touch, so the view still gets the event.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);		
		name.setClickable(true);	
		
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				
				if(sayName != 0){	
					csp.play(sayName,1, 1, 0, 0, 1);
				}				
				
			}
		});
		
		/** Close Button **/
		
				close = (ImageView) findViewById(R.id.salir);

				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						erase();

					}
				});
		
	}

	/** Back to the animal selector **/
	
	@Override
	public void onBackPressed() {
		
		// The back key goes to the selector instead of returning through the history, then
		// releases this page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
		

	}
	
	@Override
	protected void onPause() {	
		
		super.onPause();
		// Asks the runtime for a collection on pause; this is only a request.
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
	protected void onStop(){
		 super.onStop();
		 System.gc();
		 Runtime.getRuntime().gc();
    
	  }
	/**
	 * Releases the pools and bitmap in the order they were built, clears the image view, and ends
	 * the activity unless it is already being destroyed.
	 */
	protected void erase(){
		 
		/** Free memory of xml Layout **/		
		
		csp.release();
		csp2.release();	
		
		bm.recycle();
		if(bm!=null){
			voice.setImageBitmap(null);			
		}

		System.gc();
		Runtime.getRuntime().gc();

		if (!destroying) finish();		
	}
	@Override
	protected void onDestroy() {			
		
		super.onDestroy();
		// Must come before erase so that the finish call inside it is skipped.
		destroying = true;
		erase();
	}
		
	
}
