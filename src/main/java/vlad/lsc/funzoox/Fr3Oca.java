/*
 * Shows one animal picture in French. Touching the picture plays the animal's sound, the name
 * button plays the spoken name, and arrow images switch to the neighbouring animal screens by
 * intent action. onCreate sets up two single-stream sound pools and decodes the background bitmap.
 * Every exit path, including back, close and onDestroy, runs Cleanup. Cleanup releases both pools,
 * detaches and recycles the bitmap, and finishes unless the activity is already being destroyed.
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
import android.widget.Button;
import android.widget.ImageView;

public class Fr3Oca extends Activity{
	ImageView fwd;
	ImageView back;
	ImageView voice;
	ImageView bktselect;

	Button name; 
	SoundPool csp;
	SoundPool csp2;

	/**
	 * Sound IDs returned by SoundPool.load. They stay 0 if loading fails, and both play handlers
	 * check for that before playing.
	 */
	int sayName = 0;
	int hearAnimal =0;

	ImageView close;

	Bitmap bm;
	/**
	 * Set only in onDestroy, so that Cleanup skips finish() when the activity is already going
	 * away.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.fr_3_oca);

		// Each pool allows a single stream, so the name and the animal sound use separate pools
		// and can play at the same time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.oca_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.oca_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					// An implicit intent matched by its action. Cleanup then finishes this screen
					// so it does not stay on the back stack.
					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					Cleanup();
				}
			});

		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				// Previous animal in the French sequence; the next one is started by the forward
				// arrow below.
				Intent gotoPrev = new Intent("vlad.lsc.FRMIRLO");
				startActivity(gotoPrev);
				Cleanup();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				Intent gotoNext = new Intent("vlad.lsc.FRURRACA");
				startActivity(gotoNext);
				Cleanup();
			}
		});

		BitmapFactory.Options bfOptions=new BitmapFactory.Options();
	    bfOptions.inDither=false;                     //Disable Dithering mode
	    bfOptions.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    bfOptions.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // A 32 * 1024 = 32768-byte scratch buffer that the decoder uses while reading the image
	    // resource.
	    bfOptions.inTempStorage=new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(),
	    		R.drawable.oca,bfOptions);
	    voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() {
		
			public boolean onTouch(View v, MotionEvent event) {
				// There is no check on the event type, so any touch event delivered here plays the
				// sound. Returning false leaves the event unconsumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				// The arguments 1, 1, 0, 0, 1 mean full left and right volume, priority 0, no
				// looping and normal playback rate.
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		

		
       close = (ImageView) findViewById(R.id.salir);
		
		close.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
					// Close starts no new screen, so finishing returns to whatever activity lies
					// below this one.
					Cleanup();
			  }
			});
    }
	
	/**
	 * Overrides the default back action, which would only finish, so that back opens the French
	 * animal selector.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		Cleanup();
	}
	
	/**
	 * Asks for a garbage collection each time the screen leaves the foreground; the runtime may
	 * ignore the request.
	 */
	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * The view's reference is cleared before the bitmap is recycled, so the view never draws
	 * recycled pixels.
	 */
	private void Cleanup(){
		csp.release();
		csp2.release();
		voice.setImageBitmap(null);
		bm.recycle();
		System.gc();
		Runtime.getRuntime().gc();
		// When called from onDestroy the activity is already ending, so finish() is skipped.
		if (!destroying) this.finish();
	}
	
	protected void onDestroy() {
		destroying = true;
		Cleanup();
		super.onDestroy();
	}
}
