/*
 * Shows one picture page with a touch sound effect and a spoken-name button, each played from its
 * own SoundPool. onCreate loads both clips, decodes the picture into bm and wires the selector,
 * forward, back and close views. Navigation starts another activity by intent action and then
 * calls erase. erase releases the pools and bitmap and finishes the page, and onDestroy repeats
 * erase with destroying set.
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

public class Zh1Mosca extends Activity {
	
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
		
		setContentView(R.layout.zh_1_mosca);
		
		// This pool holds one stream and plays on the music stream; the returned ID is kept for
		// play.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mosca_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.mosca_snd, 1);
		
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
				// Forward opens ZHMOSQUITO and back opens ZHMARIQUITA, chaining this page between
				// those two.
				Intent next = new Intent("vlad.lsc.ZHMOSQUITO");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHMARIQUITA");
				startActivity(prev);
				erase();
			}
		});
		

		
		
		// Purgeable, input-shareable decoding lets pixel memory be reclaimed and rebuilt; the
		// scratch buffer is 32 * 1024 = 32768 bytes.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.mosca, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// The nonzero check skips play until load has given an ID; the arguments mean full
				// left and right volume, priority 0, no loop, normal rate.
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
	
		// Close only calls erase, which finishes without opening another screen.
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



	/**
	 * Order of teardown: pools, bitmap, image view, collection request, then finish. Example: a
	 * forward tap starts the next page, erase finishes this one, and the later onDestroy call runs
	 * erase once more with finish skipped.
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
		// erase reads this flag, so it must be set first.
		destroying = true;
		erase();
	}
	
	

}
