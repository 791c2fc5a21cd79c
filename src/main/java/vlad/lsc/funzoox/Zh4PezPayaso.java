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

public class Zh4PezPayaso extends Activity {
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	ImageView fwd,back,bktselect,voice,close;
	Button name;
	Bitmap bm;
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_ppayaso);

		// Get sound
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// csp holds the spoken name and csp2 the animal sound. Each pool allows one stream, and
		// each stored ID is checked against 0 before play().
		sayName = csp.load(this, R.raw.ppayaso_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		// back to the animal selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// erase() runs after startActivity, so the next screen is requested before this
				// one releases its sounds and finishes.
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHPOSCAR");
				startActivity(prev);
				erase();
			}
		});
		// forward to the next animal
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHWRASSE");
				startActivity(next);
				erase();
			}

		});
		
		// loads the bitmap with options
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder gets a 32768-byte (32 KiB) scratch buffer. The purgeable and input-shareable
		// flags let older Android releases discard the pixels and decode again when memory is low.
		options.inTempStorage = new byte[32768];
		// loads animal image
		voice = (ImageView) findViewById(R.id.bkground);
	
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ppayaso,
				options);
			
		// sets bitmap to image bkgrnd; touching it plays the animal sound
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent m) {
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs after the sound is played.
				return false;
			}
		});
		
		// Speak animal name
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				erase();
			}
		});
	}
	
	/**
	 * Instead of the default back behaviour, back opens the selector and then finishes this page
	 * through erase().
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}





	@Override
	protected void onPause() {
		super.onPause();
		// freeing memory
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
		
		// The bitmap is recycled to free its pixels, and the view is then told to stop showing it,
		// so the recycled bitmap is not drawn.
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With destroying already true, the erase() call below frees resources but does not call
		// finish() again.
		destroying = true;
		erase();
	}
}
