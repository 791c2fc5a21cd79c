/*
 * Runs one animal screen: touching the large picture plays the animal sound, and the name button
 * plays a spoken name, each from its own single-stream SoundPool. The fwd and back images start
 * the ROPUMA and ROPERRO actions, while bktselect and the back key start ANIMALSELECTORRO. Each
 * exit path starts the target activity first and then calls erase(), which frees the sounds and
 * the bitmap and finishes this one.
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
import android.widget.Button;
import android.widget.ImageView;

public class Ro5Pespin extends Activity {

	ImageView fwd;
	ImageView back;
	ImageView voice;
	Button name;
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0; 
	Bitmap bm=null;
	ImageView bktselect;
	ImageView close;
	boolean destroying = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_puercoespin);

		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// load returns a sound ID, and the click handler below plays it only when that ID is
		// nonzero.
		sayName = csp.load(this, R.raw.puercoespin_say_ro,1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.puercoespin_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				// The target is started before erase(), because erase() finishes this activity.
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent prev = new Intent("vlad.lsc.ROPERRO");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent next = new Intent("vlad.lsc.ROPUMA");
				startActivity(next);
				erase();
			}
		});


		// The decode options turn off dithering, mark the pixels purgeable and input-shareable,
		// and give the decoder a 32 KB scratch buffer.
		Options options=new Options();
		options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(this.getResources(), R.drawable.puercoespin, options);   
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event){
				if(hearAnimal!=0)
					csp2.play(hearAnimal,1,1,0,0,1.0f);
				return false;
			}});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				if(sayName!=0)
					csp.play(sayName,1,1,0,0,1.0f);
			}});

		close=(ImageView) findViewById( R.id.salir );
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();}
		});
	}

	/**
	 * Overrides the default back behaviour, so the back key opens the selector instead of
	 * returning to the previous activity.
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}

	/**
	 * onPause and onStop only ask the VM for a collection; no sound or bitmap is freed here.
	 */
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
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// finish() is skipped when erase() runs from onDestroy, where destroying is already true.
		if (!destroying) finish();

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		destroying = true;
		erase();
	}
}//end Ro5Pespin.java
