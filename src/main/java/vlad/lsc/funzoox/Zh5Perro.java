/*
 * Shows one animal screen where touching the picture plays the animal sound and a button plays the
 * spoken name. onCreate loads the two sounds into separate one-stream pools, decodes the picture
 * into bm and wires navigation. Back and forward open neighbouring screens by intent action, and
 * the selector button and back key open the selector. Each exit calls erase, which frees sounds
 * and bitmap and finishes the activity.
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
import android.widget.Button;
import android.widget.ImageView;

public class Zh5Perro extends Activity {
	SoundPool csp,csp2;
	
	ImageView close,voice,bktselect,back,fwd;
	Button name;
			
	int sayName = 0, hearAnimal = 0;
	Bitmap bm=null;
	/**
	 * True only once onDestroy runs, telling erase to skip finish().
	 */
	boolean destroying = false;
	
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.zh_5_perro);
		// One stream per pool; keeping the two sounds in different pools lets them overlap.
		csp= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName= csp.load(this, R.raw.perro_say_zh, 1);
		csp2= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.perro_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {

				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);

				erase();

			}

		});


		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {

				// The previous screen starts before erase finishes this one, so the two do not
				// stack.
				Intent prev = new Intent("vlad.lsc.ZHPANTERA");
				startActivity(prev);

				erase();

			}

		});


		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.ZHPESPIN");
				startActivity(next);

				erase();

			}

		});
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 = 32768 bytes of scratch space for decoding.
		options.inTempStorage = new byte[32 * 1024]; 


		voice= (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.perro,options);

		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {


			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent e) {
				// A zero sound ID is treated as missing, and the call is skipped.
				if (hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
				// The event is not consumed, and the listener runs for each touch event, such as
				// down and up, so a tap can start the sound more than once.
				return false;
			}   
		});

		name= (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {


			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				if (sayName != 0){
					csp.play(sayName,1,1,0,0,1);}
			}   
		});

		close=(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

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

	protected void onPause(){
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools, recycles bm and clears it from the view, requests garbage collection,
	 * and finishes unless onDestroy is the caller.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) this.finish();

	}
	protected void onDestroy (){
		super.onDestroy();
		destroying = true;
		erase();
	}

	

}
