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
 * One screen in the insect chain. Its back action is ESPOLILLA and its fwd action is ESTARANTULA,
 * and those screens must point back here.
 */
public class Es1Saltamontes extends Activity {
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
		setContentView(R.layout.es_1_saltamontes);
		
		//Buttons that call the sounds of the animal
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		// Each sound gets its own single-stream pool, so the name and the animal clip can play
		// independently. A zero id means not loaded, and the listeners then skip playback.
		sayName = csp.load(this, R.raw.saltamontes_say, 1);
	    csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		hearAnimal = csp2.load(this, R.raw.saltamontes_snd, 1);
	    bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starting the target before erase() keeps this screen off the back stack.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESTARANTULA");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESPOLILLA");
				startActivity(prev);
				erase();
			}

		});
		
		//Buttons that call the sound of the animal when touch the image
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                     /* Disable Dithering mode */
		options.inPurgeable = true;                   /* Tell to gc that whether it needs free memory, the Bitmap can be cleared */
		options.inInputShareable = true;              /* Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future */
		// A 32 * 1024 = 32768-byte scratch buffer for decoding.
		options.inTempStorage = new byte[32 * 1024]; 

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.saltamontes, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			
		        // Every touch event, including each move, triggers play, so a drag can restart the
		        // clip. Returning false does not consume the event.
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
				// Volume 1 on both channels, priority 0, no loop, normal rate.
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
	 * Opens the selector and finishes instead of the default back behaviour.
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
		// This only requests a collection and does not force one.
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
	 * Frees both pools and the bitmap, then finishes. csp, csp2 and bm must not be touched after
	 * this.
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
		// Cleanup also happens when the system destroys the screen without a button press.
		destroying = true;
		erase();
	}

}
