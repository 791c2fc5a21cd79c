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

/**
 * One animal screen: touching the picture plays the animal sound, the name button speaks the name,
 * and the arrows open the neighbouring screens.
 */
public class En5Vaca extends Activity {

	ImageView voice;
	ImageView back;
	ImageView fwd;
	Button name;
	ImageView close;
	ImageView bktselect;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_vaca);	
		
		//this preloads the voice
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		// Each pool allows one stream, so a replay cuts off the copy still playing. Two pools keep
		// the voice and the animal sound from stopping each other.
		sayName = csp.load(this, R.raw.vaca_say_en, 1);

		//this preloads the sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		// load returns a sound ID at once and decodes in the background; play is skipped while an
		// ID is 0.
		hearAnimal = csp2.load(this, R.raw.vaca_snd, 1);
		
		//get back to animal selector
				bktselect = (ImageView) findViewById(R.id.bktselect);
				bktselect.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

					// The action must match an intent filter in the manifest or startActivity
					// throws. Starting first and then finishing keeps this screen off the back
					// stack.
					Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
					startActivity(openAnimal_selector_en);
					erase();
				}
					
				});
		
		//go to next screen back
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			Intent prev = new Intent("vlad.lsc.ENTOPO");
			startActivity(prev);
			erase();
		}
			
		});

		//go to next screen forward
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			Intent next = new Intent("vlad.lsc.ENWOMBAT");
			startActivity(next);
			erase();
		}
			
		});

		//load the background image
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false; // dithering off
		options.inPurgeable = true; // tell system to "purge" if you are running low on memory
		options.inInputShareable = true; // which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		options.inTempStorage=new byte[32 * 1024];// allocates 32K of temp storage for the bitmap decoder
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.vaca, options);
		voice.setImageBitmap(bm);
		
		// Play uses full volume on both sides, priority 0, no loop and normal rate. Returning
		// false leaves the touch unconsumed.
		voice.setOnTouchListener(new View.OnTouchListener()
        {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                	//when  we touch background image, make a sound
                	if (hearAnimal != 0)
        				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                	
					return false;
                }

        });
		
		//read name of animal on button
				name = (Button) findViewById(R.id.name);
				name.setClickable(true);
				name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

					//say the name of the animal when button is pressed
					if (sayName != 0)
        				csp.play(sayName, 1, 1, 0, 0, 1);
				}
					
				});

				//close this screen
				close = (ImageView) findViewById(R.id.salir);
				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					erase();
				}
					
				});
		
				
				

	}//create
	
	/*************************

	this function redirects back button to the animal selector
	
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}
	
	/**************************
	
	run the garbage collector when the activity is paused or stopped
	
	**/


	@Override
	protected void onPause() {
		super.onPause();
		// gc is only a request; the runtime may skip it.
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * After this the pools and the bitmap must not be used again.
	 */
	protected void erase() {
		//erase each and every sound
		csp.release();
		csp2.release();
		//erase each and every image bitmap
		bm.recycle();
		if (bm != null) 
			voice.setImageBitmap(null);
		//run garbage collector
		System.gc();
		Runtime.getRuntime().gc();
		//close the activity
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() { 
		super.onDestroy();
	    destroying = true;
	    erase();
	}//onDestroy
	

}//activity
