/*
 * Shows one animal screen without ads: a touchable picture that plays the animal's sound and a
 * button that plays its spoken name. onCreate loads both sounds into their own single-stream
 * pools, decodes the picture into bm and wires the listeners. Back, forward, selector, close and
 * the system back key all end in erase. erase releases the pools and bitmap and finishes the
 * activity unless destroying was set by onDestroy.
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

public class De5Canguro extends Activity {
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound id from csp.load; the name listener plays nothing while it is 0.
	 */
	int sayName=0;
	int hearAnimal=0;
	Button name;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Bitmap bm=null;
	/**
	 * True only once onDestroy runs; it stops erase from calling finish().
	 */
	boolean destroying = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_canguro);
		
		// Separate one-stream pools let the name and the animal sound play together.
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.canguro_say_de, 1);

		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this, R.raw.canguro_snd, 1);

		bktselect=(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				// Starts the selector, then erase finishes this screen so it does not stay under
				// the new one.
				startActivity(openAnimal_selector_de);
				erase();
			}
		});
		
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous animal, resolved by action string.
				Intent prev=new Intent("vlad.lsc.DECABRA");
				startActivity(prev);
				erase();
			}
		});

		fwd=(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.DECAPIBARA");
				startActivity(next);
				erase();
			}
		});

		// 32 * 1024 = 32768-byte decode buffer; the purgeable flags have no effect from Android
		// Lollipop on.
		BitmapFactory.Options bmps=new BitmapFactory.Options();
		bmps.inDither=false;
		bmps.inPurgeable=true;
		bmps.inInputShareable=true;
		bmps.inTempStorage=new byte[32 * 1024];
		voice=(ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.canguro, bmps);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Plays on any touch event; returning false does not consume it.
				if(hearAnimal!=0){
					csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
				return false;
			}
		});

		name=(Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName !=0){
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
			}
		});
		
		 // Close only runs erase, finishing without a new screen.
		 close=(ImageView) findViewById(R.id.salir);
		 close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					erase();
				}
			});
	}

	
	@Override
	public void onBackPressed() {
		// Back goes to the selector, not the previous animal.
		Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A collection request the VM may ignore.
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
	 * Runs from the navigation handlers and again from onDestroy, so one instance may pass through
	 * it twice.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			// Removes the bitmap from the view so the recycled one is not drawn.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroying must be set before erase so that finish() is skipped.
		destroying = true;
		erase();
	}
	
}
