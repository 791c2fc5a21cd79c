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
 * Animal screen in the ES set; back opens ESABEJA and forward opens ESARANALOBO.
 */
public class Es1Abejorro extends Activity {

ImageView voice;
ImageView back;
ImageView fwd;
Button name;
ImageView close;
ImageView bktselect;
SoundPool csp, csp2;
int sayName = 0;
int hearAnimal = 0;
Bitmap bm;
boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_abejorro);	
		
		//this preloads the voice
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		// Each pool holds one stream, so pressing again restarts the sound. Separate pools let the
		// name and the animal sound overlap.
		sayName = csp.load(this, R.raw.abejorro_say, 1);
		
		//this preloads the sound
				csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
				// Reuses the abeja_snd sound resource for the animal sound on this screen.
				hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);
		
		//get back to animal selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			// The action must match a manifest intent filter or startActivity throws
			// ActivityNotFoundException; erase then finishes this screen.
			Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			startActivity(openAnimal_selector_es);
			erase();
		}
			
		});

		//go to next screen back
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			Intent prev = new Intent("vlad.lsc.ESABEJA");
			startActivity(prev);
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
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.abejorro, options);
		voice.setImageBitmap(bm);
		
		// Full volume, priority 0, no loop, rate 1. The listener returns false so the touch stays
		// unconsumed.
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
				
				//go to next screen forward
				fwd = (ImageView) findViewById(R.id.fwd);
				fwd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

					Intent next = new Intent("vlad.lsc.ESARANALOBO");
					startActivity(next);
					erase();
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
		// Back opens the ES selector rather than only closing this screen.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	/**************************
	
	run the garbage collector when the activity is paused or stopped
	
	**/


	@Override
	protected void onPause() {
		// A gc call is only a request to the runtime.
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

	/**
	 * Releases the sound pools and recycles the bitmap before finishing; none of them may be used
	 * afterwards.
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
