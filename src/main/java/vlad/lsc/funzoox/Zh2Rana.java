/*
 * Shows one animal screen in a chain of such screens: a full-screen picture that plays the
 * animal's sound when touched, a button that plays its spoken name, and image buttons that open
 * the selector, the previous animal or the next one. onCreate fills the sound, bitmap and view
 * fields. Each exit path starts its target first and then calls erase, which releases both sound
 * pools, recycles the bitmap and finishes the activity unless onDestroy is already running.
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

public class Zh2Rana extends Activity {
	
	SoundPool csp;
	int sayName=0;
	ImageView close, bktselect, fwd, back;
	ImageView voice;
	Button name;
	SoundPool csp2;
	int hearAnimal=0;
	Bitmap bm;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_rana);
		
		// Each pool allows one stream, so replaying a clip stops the copy still playing instead of
		// overlapping it. load returns the ID that play needs, and the zero checks below skip
		// playback when no ID came back.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.ranadearbol_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ranadearbol_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Implicit intent resolved by its action string. erase follows startActivity, so
				// the target is already requested when this screen finishes.
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent next = new Intent("vlad.lsc.ZHSALAMANDRA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View arg0) {
				Intent prev = new Intent("vlad.lsc.ZHPITON");
				startActivity(prev);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 * 1024 = 32768 byte scratch buffer for the decoder; the purgeable and shareable
		// flags ask for bitmap memory the system may reclaim.
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ranadearbol, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (hearAnimal != 0) {
					// With only a default branch, every touch action reaching this listener plays
					// the sound once; returning false leaves the event unconsumed.
					switch (action & MotionEvent.ACTION_MASK) {
						default:
							csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					}
				}
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (sayName != 0) {
                    csp.play(sayName, 1, 1, 0, 0, 1);
                }
            }
        });
        
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	erase();
            }
        });
	}
	
	@Override
	public void onBackPressed() { 
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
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
	
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that erase skips finish(), since the activity is already being
		// destroyed.
		destroying = true;
		erase();
	}
}
