/*
 * Shows one animal page: a full-screen image that plays an animal sound when touched, a name
 * button that plays the spoken name, and image buttons that go to the previous page, the next page
 * or the selector, or simply close. onCreate loads two single-stream sound pools and decodes the
 * background bitmap. Each navigation path starts the target activity first and then calls erase,
 * which frees those resources and finishes; the close button only calls erase.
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

public class Es1Gorgojo extends Activity {

	/**
	 * Background image view; it also receives the touch that plays the animal sound.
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
	 * Two separate pools, each limited to one stream, so the name and the animal sound can play
	 * together while a repeat of either replaces its own earlier stream.
	 */
	SoundPool csp2;
	
	/**
	 * Sound IDs returned by load; they stay 0 until onCreate assigns them, which is why the play
	 * calls check for 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Set only in onDestroy, so that erase knows not to call finish during teardown.
	 */
	boolean destroying = false;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_gorgojo);
		
    // At most one stream at a time, played on the music stream, with a quality argument of 0.
    csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		
		sayName = csp.load(Es1Gorgojo.this, R.raw.gorgojo_say, 1);

		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		
		hearAnimal = csp2.load(Es1Gorgojo.this, R.raw.insect_snd, 1);

		
		
		/** Selector Button **/
		
		bktselect = (ImageView) findViewById(R.id.bktselect);		
		
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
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
				
				Intent next = new Intent("vlad.lsc.ESGRILLO");
				startActivity(next);
				erase();					
				
			}
		});
		
		/** Back Button **/
		
		back = (ImageView) findViewById(R.id.back);		
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ESGARRAPATA");
				startActivity(prev);
				erase();
				
			}
		});
		
		/** Background Image **/
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decode options: no dithering, purgeable pixels that share the input data, and a 32 *
		// 1024 = 32768-byte scratch buffer for the decoder.
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gorgojo, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(hearAnimal != 0){
					// Volume 1 on both channels, priority 0, loop 0 so it plays once, and rate 1
					// for normal speed.
					csp2.play(hearAnimal,1, 1, 0, 0, 1);
				}
				
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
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
		
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
		

	}
	
	@Override
	protected void onPause() {	
		
		super.onPause();
		// Requests a garbage collection each time the page leaves the foreground; both calls make
		// the same request to the runtime.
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
	 * Releases both sound pools, recycles the background bitmap and detaches it from the view, and
	 * requests a collection. It then finishes unless onDestroy called it. Navigating callers start
	 * their next activity before calling this, because finish ends the current one.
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
		// The flag has to be set before erase runs so that erase skips finish on an activity that
		// is already being destroyed.
		destroying = true;
		erase();
	}	
}
