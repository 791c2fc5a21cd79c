/*
 * Runs the butterfly-fish screen: a full-size picture that plays the fish sound when touched, a
 * name button that plays the spoken name, and buttons that move through neighbouring screens. Each
 * clip has its own SoundPool, so the two sounds can overlap. Every way out starts the target
 * activity and then calls erase. erase releases both pools, recycles the bitmap and finishes the
 * activity unless onDestroy is already running.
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

public class Ro4PezMarip extends Activity {
	
	/**
	 * Each holds 0 until load returns an id, and the click and touch handlers check for that.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	
	SoundPool csp, csp2;
	
	ImageView bktselect;
	ImageView back, fwd, close, voice;
	
	Button name;
	
	Bitmap bm;
	/**
	 * Becomes true only in onDestroy, which stops erase from calling finish during teardown.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_4_pmariposa);
		
		// A maximum of one stream per pool, so a repeated tap restarts the clip rather than
		// stacking copies.
		csp = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pmariposa_say_ro, 1);
		csp2 = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		// The selector is launched first; erase then finishes this screen so it is dropped from
		// the stack.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
		
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The previous screen in the chain is reached through its action string.
				Intent prev = new Intent("vlad.lsc.ROPMANTA");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The forward step leads to the hammerhead screen's action.
				Intent next = new Intent("vlad.lsc.ROPMARTILLO");
				startActivity(next);
				erase();
							}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A scratch buffer of 32768 bytes (32*1024) that the decoder reuses.
		options.inTempStorage = new byte[32*1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pmariposa, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A nonzero id only means load accepted the file; because loading is asynchronous,
				// an early touch may stay silent.
				if (hearAnimal != 0){
					// Volumes 1 and 1, priority 0, loop 0 (play once), rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// The event is not consumed, and each touch event (down, move, up) calls this
				// method, so the sound can repeat within one gesture.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		if (sayName != 0){
			csp.play(sayName, 1, 1, 0, 0, 1);
		}
			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing just calls erase, which finishes the activity.
				erase();				
			}
		});
	}

@Override
public void onBackPressed() {
// The back key goes to the selector rather than to the previous activity on the stack.
Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}

protected void onPause(){
	super.onPause();
	// These are only requests for collection.
	System.gc();
	Runtime.getRuntime().gc();
}

protected void onStop(){
	super.onStop();
	System.gc();
	Runtime.getRuntime().gc();
}

protected void erase(){
	// Releases the two pools and recycles the bitmap; none of them can be used afterwards.
	csp.release();
	csp2.release();
	bm.recycle();
    if(bm != null){
    voice.setImageBitmap(null);}
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) finish();
}

protected void onDestroy(){
	super.onDestroy();
	// The flag must be set before erase so that finish is skipped during destruction.
	destroying = true;
	erase();
}
}
