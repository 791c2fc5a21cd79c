/*
 * Shows one picture page in a chain of pages. The button speaks a name clip, and touching the
 * picture plays the shared creature sound. Every navigation control and the back key launch
 * another screen by intent action and then call erase(), which releases both sound pools, recycles
 * the picture and finishes the activity. onDestroy sets destroying before erase(), so that path
 * skips finish().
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

public class Ro4Tibballena extends Activity {
	ImageView voice;
	Bitmap bm;
	Button name;
	ImageView back, fwd, close, bktselect;
	
	SoundPool csp;
	/**
	 * ID that csp.load returns; a zero value leaves the name button silent.
	 */
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	/**
	 * Only onDestroy sets this; erase() reads it to decide whether to call finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_4_tiburonba);
		
		// Separate one-stream pools let the name clip and the creature sound overlap.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.tibballena_say_ro, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase(); /* <<=== Llamamos al metodo erase() */	
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROPULPO");
				startActivity(prev);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32768-byte working buffer handed to the decoder for reading the drawable.
		options.inTempStorage = new byte[32 * 1024];
			     		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tibballena,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {/*<<<====== es diferente a cero ==========*/
					// Full volume on both channels, priority 0, no repeat, normal playback rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// The touch is not consumed, so the view's default handling still runs.
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) {/*<<<====== es diferente a cero ==========*/	
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves forward in the chain, then erase() closes this page.
				Intent next = new Intent("vlad.lsc.ROTIBURON");
				startActivity(next);
				erase();
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without opening any other screen.
				erase();
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		// The back key goes to the selector rather than to the page before.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase(); 			
	}
	
	@Override
	protected void onPause() {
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
	/*====== Metodo propietario erase() =====================*/
	protected void erase(){
		csp.release();
		csp2.release();
		
		bm.recycle();
		// Takes the recycled bitmap off the view so the view no longer refers to it.
		if (bm != null)
				voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish(); /* <=== Para cerrar la actividad */
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Set before erase() so that erase() does not call finish() again during destruction.
		destroying = true;
		erase();
	}

}
