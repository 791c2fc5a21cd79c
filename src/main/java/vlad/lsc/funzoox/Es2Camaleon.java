/*
 * Shows the chameleon page: touching the picture plays the animal sound, the name button speaks
 * the name, and image buttons open the caiman page, the snail page or the selector. onCreate
 * creates two sound pools of one stream each, loads one sound into each, and decodes the page
 * bitmap into bm. The navigation, back and close paths all call erase, which releases the pools,
 * recycles bm and finishes the activity. onDestroy marks destroying before calling erase, so
 * finish is left out there.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Es2Camaleon extends Activity {
	Button name;
	/**
	 * The name and the cry use separate pools, each allowing one stream, so replaying one does not
	 * stop the other.
	 */
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	ImageView voice;
	Bitmap bm;
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView close;
	/**
	 * Set in onDestroy so that the erase call there does not also call finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_2_camaleon);
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		sayName = csp.load(this, R.raw.camaleon_say, 1); 
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		hearAnimal = csp2.load(this, R.raw.camaleon_snd, 1); 
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// Frees the sounds and the bitmap and finishes this page after the selector is
				// started.
				erase();			
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forward leads to the next page through its intent action string.
				Intent next = new Intent("vlad.lsc.ESCARACOL");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESCAIMAN");
				startActivity(prev);
				erase();
			}
		});
		
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Decoding uses a reused buffer of 32 * 1024 = 32768 bytes, with no dithering.
		options.inTempStorage = new byte[32 * 1024]; 
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.camaleon, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch event, including moves, restarts the sound, and returning false
				// leaves the event unconsumed.
				if (hearAnimal != 0) 
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The play arguments are volume 1 left and right, priority 0, no loop and rate 1.
				if (sayName != 0)
				csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the page without starting another, so the activity below it in the back
				// stack shows.
				erase();			
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back opens the selector instead of the previous page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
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
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Inside onDestroy destroying is already true, so only the resources are released.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
