/*
 * Shows one animal screen without ads: touching the full-screen picture plays the animal's sound,
 * the name button speaks its name, and image buttons go to the previous animal, the next animal,
 * the selector, or close. onCreate loads both sounds and decodes the picture. Each navigation
 * handler starts another screen by action string and then calls erase to free resources and
 * finish. onDestroy sets destroying first, so erase does not call finish from inside teardown.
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

public class En5Gato extends Activity {
	ImageView bktselect,close;
	Button name;
	ImageView back, fwd;
	ImageView voice;
	SoundPool csp, csp2;
	/**
	 * These hold the IDs from SoundPool.load. At 0 the handlers skip playback.
	 */
	int sayName=0, hearAnimal=0;
	Bitmap bm=null;	
	/**
	 * Becomes true only in onDestroy and stops erase from calling finish().
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_gato);
		//make sound pools
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.gato_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this, R.raw.gato_snd, 1);
		//end making sound pools
		//image buttons
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The action string picks the previous animal screen. erase then closes this one.
				Intent prev= new Intent("vlad.lsc.ENFOCA");
				startActivity(prev);
				erase();
			}
		});
		fwd= (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ENGIBON");
				startActivity(next);
				erase();
			}
		});
		//end image buttons
		Options options = new Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 32768-byte (32 * 1024) decode buffer. Purgeable, input-shareable pixels may be dropped
        // when memory is low and decoded again.
        options.inTempStorage = new byte [32 * 1024];
		//full screen image button
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gato, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Runs on every touch event received. Returning false leaves the event unconsumed.
				if (hearAnimal!=0){
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		//end full screen image button
		//name button
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
		if(sayName!=0){
		// Plays at full left and right volume, with priority 0, no loop and normal speed.
		csp.play(sayName, 1, 1, 0, 0, 1);
		}
		}});
		//end name button
		//exit button
		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
	}
	@Override
	public void onBackPressed() { 
		// Back goes to the selector, not to the previous screen on the stack.
		Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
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
	protected void erase(){
		// Frees both pools and the bitmap, clears the picture, requests collection, and finishes
		// unless onDestroy called it.
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			voice.setImageBitmap(null);
		}
		System.gc();
        Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy(){
		   super.onDestroy();
		   // Set before erase so that erase will not call finish().
		   destroying = true;
		   erase();
		}
}
