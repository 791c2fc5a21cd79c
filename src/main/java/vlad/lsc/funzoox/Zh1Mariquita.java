/*
 * Shows one picture page with two sounds: touching the picture plays an effect from one SoundPool,
 * and the name button plays a spoken clip from a second pool. onCreate loads both clips, decodes
 * the picture into bm and wires the navigation views. Each navigation view starts another activity
 * by intent action and then calls erase, which frees the pools and bitmap and finishes the page.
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

public class Zh1Mariquita extends Activity {
	
	ImageView close;
	Button name;
	int sayName = 0;
	int hearAnimal = 0;
	ImageView voice;
	SoundPool csp;
	SoundPool csp2;
	ImageView bktselect;
	Bitmap bm;
	ImageView back;
	ImageView fwd;
	boolean destroying = false;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zh_1_mariquita);
		
		
		// Each pool plays one stream at a time on the music stream; load returns the sound ID that
		// play needs later.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mariquita_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Forward opens ZHMOSCA and back opens ZHMARIPOSA, so each page links to its
				// neighbours by intent action.
				Intent next = new Intent("vlad.lsc.ZHMOSCA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHMARIPOSA");
				startActivity(prev);
				erase();
			}
		});
		
		
		
		
		// inPurgeable with inInputShareable lets the pixel data be dropped and decoded again from
		// the kept input; inTempStorage gives a 32 * 1024 = 32768 byte decode buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.mariquita, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// Plays only once load has returned a nonzero ID: full volume on both sides,
				// priority 0, loop 0 (play once), rate 1. Returning false leaves the touch
				// unconsumed.
				if (hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (sayName != 0){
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
		// System back behaves like the selector view.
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



	/**
	 * Releases both pools and the bitmap, clears the image view, and finishes unless onDestroy
	 * called it. Example: tapping close runs erase and finish; onDestroy then sets destroying and
	 * runs erase again without finish.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
        Runtime.getRuntime().gc();
		if (!destroying) finish();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that erase skips finish during destruction.
		destroying = true;
		erase();
	}
	
	

}
