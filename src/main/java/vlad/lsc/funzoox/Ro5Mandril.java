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
 * One animal screen in a chain. The back and forward buttons reach neighbouring screens by intent
 * action, and each exit runs erase().
 */
public class Ro5Mandril extends Activity {
	
	ImageView voice;
	ImageView close;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Button name;
	
	SoundPool csp;
	int sayName=0;
	SoundPool csp2;
	int hearAnimal=0;
	
	Bitmap bm=null;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_mandril);
		
		// We create new Sound Pool and load the correct sound in it.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mandril_say_ro, 1);
		
		// A pool with one stream stops its current sound on a new play. The separate pools let the
		// name and the animal sound play together.
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.mandril_snd, 1);
		
		// We find the category change button by ID and add listener to it
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent(
						"vlad.lsc.ANIMALSELECTORRO");
				// The next screen starts before erase() finishes this one. The pools and bitmap
				// are released there and are unusable afterwards.
				startActivity(openAnimal_selector_ro);
				erase();

			}
		});
		
		// We find the back button by ID and add listener to it
				back = (ImageView) findViewById(R.id.back);
				back.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent prev = new Intent(
								"vlad.lsc.ROMANATI");
						startActivity(prev);
						erase();

					}
				});

				// We find the forward button by ID and add listener to it
				fwd = (ImageView) findViewById(R.id.fwd);
				fwd.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent next = new Intent(
								"vlad.lsc.ROMAPACHE");
						startActivity(next);
						erase();

					}
				});
		
		// Image handling with options
		
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// 32 * 1024 = 32768 bytes of scratch space reused while decoding.
				options.inTempStorage = new byte[32 * 1024];

				// This is the main image - actual animal
				voice = (ImageView) findViewById(R.id.bkground);
				bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.mandril, options);
				voice.setImageBitmap(bm);

				// Touching anywhere on the image plays the animal sound
				voice.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (hearAnimal != 0) {
							// Full left and right volume, priority 0, loop 0 (play once), normal
							// rate 1.0.
							csp2.play(hearAnimal, 1, 1, 0, 0,
									(float) 1.0);
						}
						// false leaves the touch unconsumed.
						return false;
					}
				});
				
				// Button on top that says the animal's name
				name = (Button) findViewById(R.id.name);
				name.setClickable(true);
				name.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (sayName != 0) {
							csp.play(sayName, 1, 1, 0, 0,
									(float) 1.0);
						}
					}
				});
		
		
				// Close button - releases everything and finishes the activity
				close = (ImageView) findViewById(R.id.salir);
				close.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {                            
                             erase();      
					}
				});

			}
	
	
	// Back button from the phone goes to the animal selector
			public void onBackPressed(){
				// This replaces the default back step: the selector opens no matter which screen
				// came before.
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}

	
	// Requests garbage collection when the activity is paused or stopped
	protected void onPause() {
		super.onPause();
		// This is only a request; the runtime may skip the collection.
		System.gc();
		Runtime.getRuntime().gc();
	
	}
	
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
		
	}
	
	// Releases the SoundPools and the bitmap, then finishes the activity
	protected void erase() {
		csp.release();
		csp2.release();
		
		bm.recycle();
		if (bm != null) {
			// A recycled bitmap throws if drawn, so the view drops it.
			voice.setImageBitmap(null);
		}
		
		System.gc();
		Runtime.getRuntime().gc();
		
		if (!destroying) finish();
		
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// This covers an activity end that came without any button press.
		destroying = true;
		erase();
		
	}

}
