/*
 * Shows one animal screen: touching the picture plays the animal's sound, the name button plays
 * the spoken name, and image buttons open the neighbouring animals or the selector by intent
 * action. onCreate loads two sounds into separate pools, decodes the picture and wires every
 * listener. erase frees those resources and then finishes the activity unless destroying is set.
 * Navigation handlers start their target before calling erase, and onDestroy sets destroying first
 * so erase does not request finish during destruction.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Ro5Pandar extends Activity {

	/**
	 * A single stream per pool, with two pools, lets the spoken name and the animal sound play
	 * together.
	 */
	SoundPool csp, csp2;
	ImageView close,bktselect;
	ImageView voice; 
	Button name;
	/**
	 * IDs from load, initially 0; play is skipped while an ID is still 0.
	 */
	int sayName=0;
	int hearAnimal=0;
	ImageView back,fwd;

	Bitmap bm = null;
	/**
	 * Set in onDestroy so erase does not call finish.
	 */
	boolean destroying = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ro_5_pandar);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pandarojo_say_ro, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.pandarojo_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Starting the target before erase means the next screen is launched before this
				// one finishes.
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});

		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROPANDA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROPANTERA");
				startActivity(next);
				erase();
			}
		});

		// Decode options for the picture, including a 32 KB temporary buffer.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.pandarojo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// Plays once at full volume; the event is not consumed, and since each touch event
				// calls this listener, a press and its release may both play the sound.
				if (hearAnimal!=0) csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
				return false;
			}});

		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				if (sayName!=0) csp.play(sayName, 1f, 1f, 0, 0, 1f);
			}
		});



		
		
		close = (ImageView) findViewById(R.id.salir);

		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});


	}

	
	/**
	 * Back goes to the selector, not to the previous activity.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}

	
	protected void onPause() {
		super.onPause();
		// Each call only requests garbage collection.
		System.gc();
		Runtime.getRuntime().gc();
	}

	
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		// Detaches the bitmap from the view after it has been recycled.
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
