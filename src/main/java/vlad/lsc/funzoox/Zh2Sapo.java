/*
 * Presents one animal screen whose picture plays the animal's sound when touched and whose name
 * button plays a spoken clip. Two single-stream SoundPools and one decoded bitmap are created in
 * onCreate and kept in fields until erase frees them. Navigation buttons open the selector or the
 * neighbouring screens by action string, and each starts its target before calling erase. Because
 * of this, erase finishes the activity itself unless it was reached from onDestroy.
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

public class Zh2Sapo extends Activity {
	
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
		setContentView(R.layout.zh_2_sapo);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.sapo_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// A returned ID of 0 means no sound is available, which the touch listener tests before
		// calling play.
		hearAnimal = csp2.load(this, R.raw.sapo_snd, 1);
		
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
				// Forward leads to ZHTORTUGA and back to ZHSALAMANDRA.
				Intent next = new Intent("vlad.lsc.ZHTORTUGA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View arg0) {
				Intent prev = new Intent("vlad.lsc.ZHSALAMANDRA");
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
		// The bitmap is kept in bm so erase can recycle it; the ImageView only displays it.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.sapo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (hearAnimal != 0) {
					// Masking with ACTION_MASK drops the pointer index bits, but no case is
					// listed, so every action plays the sound.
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
		// The back key does not return to the previous animal; like bktselect, it opens the
		// selector and then erases this screen.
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
		// Every caller invokes this as the screen is left, since nothing rebuilds the pools or
		// bitmap afterwards.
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
		destroying = true;
		erase();
	}
}
