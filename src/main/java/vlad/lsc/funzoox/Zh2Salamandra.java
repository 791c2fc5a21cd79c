/*
 * Displays one animal in a chain of screens, with a picture that plays the animal's sound on touch
 * and a button that plays its spoken name. The back and forward image buttons step to neighbouring
 * screens by action string, while bktselect, the back key and salir lead out of the chain. All
 * exits funnel into erase, which frees the two sound pools and the bitmap created in onCreate and
 * then finishes the activity, except when onDestroy is the caller.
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

public class Zh2Salamandra extends Activity {
	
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
		setContentView(R.layout.zh_2_salamandra);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.salamandra_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The touch sound gets its own one-stream pool, so it and the name clip can play at the
		// same time without cutting each other off.
		hearAnimal = csp2.load(this, R.raw.salamandra_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Forward goes to ZHSAPO and back to ZHRANA; the neighbouring screens must declare
				// these actions for startActivity to resolve them.
				Intent next = new Intent("vlad.lsc.ZHSAPO");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View arg0) {
				Intent prev = new Intent("vlad.lsc.ZHRANA");
				startActivity(prev);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.salamandra, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (hearAnimal != 0) {
					switch (action & MotionEvent.ACTION_MASK) {
						default:
							// Left and right volume 1, priority 0, loop 0 so the clip plays once,
							// and rate 1 for normal speed.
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
		// Both calls only ask the VM for a collection, which it may defer; nothing is released
		// while the screen is merely paused.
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
		// destroying is true only when erase comes from onDestroy, so finish() runs for the
		// buttons and the back key but not during destruction.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
