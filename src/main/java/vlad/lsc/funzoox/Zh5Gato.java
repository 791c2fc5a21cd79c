/*
 * Shows the cat screen: a decoded background image, a name button and a touchable image, each
 * sound taken from its own one-stream SoundPool. The selector, back and forward buttons start a
 * screen by action string, then erase() releases the pools and bitmap and finishes the activity.
 * onDestroy sets destroying before calling erase(), so finish() is not called again there.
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

public class Zh5Gato extends Activity {
	
	SoundPool csp;
	SoundPool csp2;
	ImageView voice;
	/**
	 * Sample IDs from load(); 0 until assigned, and the listeners check for nonzero before
	 * playing.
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
	 * Set only in onDestroy, so erase() knows not to finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.zh_5_gato);
		// One stream per pool, so the name and the animal sound do not pre-empt each other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.gato_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.gato_snd, 1);
		//animal selector button
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent openAnimal_selector_zh=new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Cleanup and finish happen after the next screen is launched.
				erase();
			} 
		});
		//back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Foca comes before and Gibon after this screen.
				Intent prev = new Intent("vlad.lsc.ZHFOCA");
				startActivity(prev);
				erase();
			} 
		});
		//forward button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHGIBON");
				startActivity(next);
				erase();
			} 
		});
		//background image
		BitmapFactory.Options options= new BitmapFactory.Options();
		options.inDither=false;
		// Purgeable decoding with a 32 * 1024 = 32768-byte scratch buffer.
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.gato, options);
		voice.setImageBitmap(bm);
		//animal's sound
		voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (hearAnimal!=0)
				{
					// Full volume on both channels, priority 0, played once at normal rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// The touch stays unconsumed.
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
	 * Back returns to the selector, not to the previous screen.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_zh=new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	@Override 
	protected void onPause(){
		super.onPause();
		// These calls only request garbage collection.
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
	 * Shared cleanup for navigation, close, back and onDestroy; pools and bitmap are unusable
	 * afterwards.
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
