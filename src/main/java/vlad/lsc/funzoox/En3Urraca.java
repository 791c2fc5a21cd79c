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

/**
 * One animal screen: shows the urraca picture, plays its name and call, and links to the
 * neighbouring screens by intent action.
 */
public class En3Urraca extends Activity {

	SoundPool csp;
	SoundPool csp2;
	Button name;
	ImageView voice, bktselect, fwd, back, close;
	int sayName = 0;  //sound variable for animal name
	int hearAnimal = 0;  //sound variable for animal call
	Bitmap bm; 
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// add layout to activity
		System.gc(); // request garbage collection

		setContentView( R.layout.en_3_urraca);

		// initialize SoundPools
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0 );  //constructor for sound pool
		// The id is kept for play(); the handlers play only while it is nonzero.
		sayName = csp.load(this, R.raw.urraca_say_en, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0 );
		hearAnimal = csp2.load(this, R.raw.urraca_snd, 1);

		// go back to animal selector screen
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// go back to animal selector screen
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// Runs after startActivity, so the next screen opens first and this one is not
				// kept in the back stack.
				Cleanup();
			}
		});

		// go back to the previous screen (animal lesson)
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) { 
				// go to previous screen
				Intent prev = new Intent("vlad.lsc.ENOCA");
				startActivity(prev);
				Cleanup();
			}
		});

		// select the id for the background image
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		// 32 * 1024 = 32 KiB scratch buffer for decoding; purgeable lets the pixels be dropped and
		// decoded again.
		options.inInputShareable = true; options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.urraca, options);
		voice.setImageBitmap(bm);


		voice.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
				// play the sound
				
				csp2.play(hearAnimal, 1, 1 ,0, 0, 1);}
				
				// Returning false leaves the touch unconsumed, so the view's own handling still
				// runs.
				return false;
			}
		});
	name = (Button)findViewById(R.id.name);
	name.setClickable(true);
	name.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				if (sayName != 0) {
				// play the sound
				csp.play(sayName, 1,1, 0, 0, 1);
				}	
				
			}
		
		});

	// go forward to next animal
	fwd = (ImageView)findViewById(R.id.fwd);
	fwd.setOnClickListener(new OnClickListener() 
	{
			public void onClick(View v){ 
			Intent next = new Intent("vlad.lsc.ENAGUILA");
			startActivity(next);
			Cleanup();
		}
	});

	// close this screen without leaving it in the stack
	close = (ImageView)findViewById(R.id.salir);
	close.setOnClickListener(new OnClickListener() {

		public void onClick(View v) {
			Cleanup();
		}
		});
	}
	
	/**
	 * Back always goes to the selector, not to the previous animal.
	 */
	@Override
	public void onBackPressed() {
		// go back to animal selector screen
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		Cleanup();
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.gc(); // request garbage collection
		Runtime.getRuntime().gc(); // request garbage collection
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc(); // request garbage collection
		Runtime.getRuntime().gc(); // request garbage collection
	}
	/**
	 * Releases both pools and frees the picture, then finishes.
	 */
	private void Cleanup() {
		csp.release();
		csp2.release();
		// The view lets go of the bitmap before it is recycled, so it never draws a recycled
		// bitmap.
		voice.setImageBitmap(null);
		bm.recycle();
		System.gc(); // request garbage collection
		Runtime.getRuntime().gc(); // request garbage collection
		if (!destroying) finish();
	}
	/**
	 * Cleanup runs before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		// clean up stuff
		destroying = true;
		Cleanup();
		super.onDestroy();
	}
}
