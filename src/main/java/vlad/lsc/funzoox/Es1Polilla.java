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
import android.widget.Button;
import android.widget.ImageView;

/**
 * One screen in the insect chain. Its back action is ESORUGA and its fwd action is ESSALTAMONTES,
 * and those screens must link back to this one.
 */
public class Es1Polilla extends Activity {
	ImageView voice;
	Bitmap bm;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	ImageView close;
	int sayName = 0;
	int hearAnimal = 0;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_polilla);
		
		//Buttons that call the sounds of the animal
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		// One single-stream pool per sound, so the name and the animal clip each get their own
		// stream. An id of 0 is treated as not loaded, and playback is skipped.
		sayName = csp.load(this, R.raw.polilla_say, 1);
	    csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	   	hearAnimal = csp2.load(this, R.raw.polilla_snd, 1);
	  		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target starts first, then erase() finishes this screen so it leaves the back
				// stack.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESSALTAMONTES");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESORUGA");
				startActivity(prev);
				erase();
			}

		});
		
		//Buttons that call the sound of the animal when touch the image
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                     /* Disable Dithering mode */
		options.inPurgeable = true;                   /* Tell to gc that whether it needs free memory, the Bitmap can be cleared */
		options.inInputShareable = true;              /* Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future */
		// A 32768-byte (32 * 1024) scratch buffer used while decoding.
		options.inTempStorage = new byte[32 * 1024]; 

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.polilla, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			
		        // Fires for down, move and up alike, so a drag can replay the clip. Returning
		        // false leaves the event for other handlers.
		        if (hearAnimal != 0)
			    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
			
			return false;
		    }
		});
		
		//Button that call the sound of the name of the animal
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Full volume on both channels, priority 0, no loop, rate 1.
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);	
			}
		});
		
		//Button that closes this screen
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	} // End of OnCreate() method
	/**
	 * Goes to the selector instead of the default back-stack pop.
	 */
	@Override
	public void onBackPressed() {
	    //Device's back button was pressed
	   
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a request; the collector may not run.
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
	 * Releases both pools, recycles bm and finishes. None of csp, csp2 or bm may be used
	 * afterwards.
	 */
	protected void erase() {
		//Clean the memory
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null )voice.setImageBitmap(null);
		
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers destruction by the system when no button was pressed.
		destroying = true;
		erase();
	}

}
