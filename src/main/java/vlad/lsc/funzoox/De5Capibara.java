/*
 * Shows one animal screen without ads: the picture plays the animal's sound on touch, and the name
 * button plays the spoken name. onCreate prepares two one-stream sound pools, the decoded picture
 * bm and the listeners. Every exit control starts the selector or a neighbouring animal by action
 * string, or only closes, and then calls erase. erase frees the pools and bitmap and calls
 * finish() unless onDestroy has set destroying.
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

public class De5Capibara extends Activity {
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Id returned by csp.load; zero means the button stays silent.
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
	 * Set in onDestroy so erase does not call finish() during teardown.
	 */
	boolean destroying = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_capibara);
		
		// One stream per pool, so the name and the animal sound need two pools to overlap.
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.capibara_say_de, 1);

		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this, R.raw.capibara_snd, 1);

		bktselect=(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				// The selector starts before erase finishes this screen, so the two do not stack.
				startActivity(openAnimal_selector_de);
				erase();
			}
		});
		
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous animal in the chain, matched by action string.
				Intent prev=new Intent("vlad.lsc.DECANGURO");
				startActivity(prev);
				erase();
			}
		});

		fwd=(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.DECASTOR");
				startActivity(next);
				erase();
			}
		});

		// 32 * 1024 gives a 32768-byte decode buffer; inPurgeable and inInputShareable are ignored
		// from Android Lollipop on.
		BitmapFactory.Options bmps=new BitmapFactory.Options();
		bmps.inDither=false;
		bmps.inPurgeable=true;
		bmps.inInputShareable=true;
		bmps.inTempStorage=new byte[32 * 1024];
		voice=(ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.capibara, bmps);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event plays the sound; false leaves the event unconsumed.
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
		
		 // Close calls erase alone, finishing without another screen.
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
		// The system back key opens the selector instead of the previous animal.
		Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The VM is free to ignore this request.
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
	 * Invoked by navigation and again by onDestroy, so it may run twice for one instance.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			// Clearing the view keeps it from drawing the recycled bitmap.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that finish() is left out.
		destroying = true;
		erase();
	}
	
}
