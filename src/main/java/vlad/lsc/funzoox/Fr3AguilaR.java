/*
 * Presents a single animal page. The background image plays the animal call when touched, and the
 * name button plays the spoken name, each from its own one-stream SoundPool. Back, forward and
 * selector buttons start their target activity and then call Cleanup. Close and onDestroy call
 * only Cleanup, which frees the pools and the image and finishes the activity unless the
 * destroying flag is set.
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

public class Fr3AguilaR extends Activity{
	ImageView fwd;
	ImageView back;
	ImageView voice;
	ImageView bktselect;

	Button name; 
	SoundPool csp;
	SoundPool csp2;

	int sayName = 0;
	int hearAnimal =0;

	int displayWidth;
	int displayHeight;

	ImageView close;

	Bitmap bm = null;
	/**
	 * True only once onDestroy runs; it stops Cleanup from calling finish a second time.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.fr_3_aguilar);

		// With a limit of one stream, repeated plays on this pool replace each other, and a play
		// on csp2 does not stop one on this pool.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The returned ID is kept for play; the sound may still be loading when the first tap
		// arrives.
		sayName = csp.load(this, R.raw.aguilareal_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.aguilareal_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
			
				public void onClick(View v) {
					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					Cleanup();
				}
			});

		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				Intent gotoPrev = new Intent("vlad.lsc.FRAGUILA");
				startActivity(gotoPrev);
				// Cleanup follows startActivity so the previous page is launched before this one
				// finishes.
				Cleanup();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				Intent openAvestruz = new Intent("vlad.lsc.FRAVESTRUZ");
				startActivity(openAvestruz);
				Cleanup();
			}
		});

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = false;
	    opt.inPurgeable = true;
	    opt.inInputShareable = true;
	    // A 32768-byte (32 * 1024) buffer the decoder uses as scratch space.
	    opt.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
	    		R.drawable.aguilareal,opt);
		// The view keeps showing this bitmap until Cleanup sets it to null.
		voice.setImageBitmap(bm);


	     voice.setOnTouchListener(new View.OnTouchListener() {
		
			// Called for down, move and up events alike, so a drag can trigger several plays.
			// Returning false does not consume the touch.
			public boolean onTouch(View v, MotionEvent event) {
				// Volumes 1 and 1, priority 0, loop 0 (play once), rate 1.0.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		
    
       close = (ImageView) findViewById(R.id.salir);
		
		close.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
					// Exit without launching another screen.
					Cleanup();
			  }
			});
    }

	 protected void onPause() {
			super.onPause();
			System.gc();
			Runtime.getRuntime().gc();
		}

	/**
	 * Releases csp and csp2, clears the image from the view, asks the runtime to collect garbage,
	 * then finishes unless destroying is set.
	 */
	private void Cleanup() {
		csp.release();
		csp2.release();
		voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	}
	
	/**
	 * Back is redirected to the selector rather than the previous activity.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		Cleanup();
	}
	
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void onDestroy() {
		// Raised before Cleanup so that Cleanup skips finish during destruction.
		destroying = true;
		Cleanup();
		super.onDestroy();
	}
	

}
