/*
 * Shows the elephant screen with the same layout pattern as its neighbours: a background bitmap, a
 * name button and a touchable image, each sound played from its own one-stream SoundPool. The
 * selector, back and forward buttons start another screen by action string and then erase().
 * erase() frees both pools and the bitmap and calls finish() unless onDestroy is running. This
 * screen loads no ad.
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

public class Zh5Elefante extends Activity {
	
	SoundPool csp;
	SoundPool csp2;
	ImageView voice;
	/**
	 * Zero until load() returns an ID; the listeners play only while the ID is nonzero.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm = null;

	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView close;
	Button name;
	/**
	 * Raised in onDestroy just before erase(), so erase() does not call finish() a second time.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.zh_5_elefante);
		// Both pools use the music stream with a single stream each; loading happens
		// asynchronously after load() returns.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.elefante_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.elefante_snd, 1);
		//animal selector button
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent openAnimal_selector_zh=new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Releasing resources after startActivity keeps only one animal screen alive at a
				// time.
				erase();
			} 
		});
		//back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Back leads to Echidna and forward to Erizo, keeping the screen chain in order.
				Intent prev = new Intent("vlad.lsc.ZHECHIDNA");
				startActivity(prev);
				erase();
			} 
		});
		//forward button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHERIZO");
				startActivity(next);
				erase();
			} 
		});
		//background image
		BitmapFactory.Options options= new BitmapFactory.Options();
		options.inDither=false;
		// Purgeable, shareable decoding with a 32768-byte temp buffer keeps the bitmap's memory
		// reclaimable.
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.elefante, options);
		voice.setImageBitmap(bm);
		//animal's sound
		voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (hearAnimal!=0)
				{
					// Both volumes 1, priority 0, no loop, normal rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// The touch is not consumed, so default handling of the image view continues.
				return false;
			}    	
		});
		//Name sound
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName!=0)
				{
					csp.play(sayName, 1, 1, 0, 0, 1);
				}

			}

		});
		//close button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				erase();
			} 
		});

	}
	/**
	 * Back goes straight to the selector instead of popping the history, then erase() finishes
	 * this screen.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_zh=new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	@Override 
	protected void onPause(){
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override 
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	/**
	 * Called from the buttons, the back key and onDestroy; the destroying flag decides whether
	 * finish() is called.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy()
	{	
		super.onDestroy();
		destroying = true;
		erase();
	}
}
