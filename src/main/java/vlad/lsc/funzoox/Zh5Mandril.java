/*
 * Shows one animal screen. Touching the picture plays the animal's sound, the name button plays
 * its spoken name, and the other buttons open the previous or next animal screen or the animal
 * selector through intent action strings. onCreate loads two sound pools, decodes the picture and
 * wires every listener. Each button, the back key and onDestroy end in erase, which releases the
 * sounds and bitmap and finishes the activity unless destruction is already under way.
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

public class Zh5Mandril extends Activity {
	
	ImageView back, fwd;
	ImageView voice;
	ImageView bktselect, close;
	Button name;
	/**
	 * Pool for the spoken name, kept apart from csp2 so the name and the animal sound each have a
	 * stream of their own.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound IDs from load; the listeners skip playback while an ID is still 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zh_5_mandril);
		
		// A maxStreams of 1 means this pool plays one sound at a time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		sayName = csp.load(this, R.raw.mandril_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		hearAnimal = csp2.load(this, R.raw.mandril_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_zh =  new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Back goes to the screen before this one and forward to the one after.
				// startActivity runs before erase, so the new screen is launched before this one
				// finishes.
				Intent prev =  new Intent("vlad.lsc.ZHMANATI");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent next =  new Intent("vlad.lsc.ZHMAPACHE");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32768];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.mandril,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(hearAnimal != 0){
					// Full left and right volume, priority 0, no loop, normal rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(sayName != 0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
				
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				erase();
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh =  new Intent("vlad.lsc.ANIMALSELECTORZH");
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
	 * Called from every exit path; the destroying flag keeps it from calling finish when onDestroy
	 * is the caller.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null) voice.setImageBitmap(null);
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
