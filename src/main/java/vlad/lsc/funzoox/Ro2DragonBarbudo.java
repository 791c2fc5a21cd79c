/*
 * Shows one animal screen with a full-screen picture and two sounds played on tap, linked by
 * implicit intent actions back to ROCOCODRILO and forward to ROESCINCO. onCreate loads the spoken
 * name into csp and reptile_snd into csp2, decodes the picture into bm and wires the controls.
 * Every exit (selector, arrows, close, system back) calls erase, which releases the pools,
 * recycles the bitmap and finishes the activity. onDestroy sets destroying first, so its own call
 * to erase skips finish.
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

public class Ro2DragonBarbudo extends Activity {
	/**
	 * IDs from SoundPool.load; the handlers only play when the ID is not 0, its starting value.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	ImageView voice;
	ImageView bktselect;
	ImageView close;
	ImageView fwd,back;
	Button name;
	/**
	 * Set in onDestroy only, so erase skips finish there.
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_dragonbarbudo);


		csp = new SoundPool(1,  AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.dragonbarbudo_say_ro, 1);
		csp2 = new SoundPool(1,  AudioManager.STREAM_MUSIC, 0);
		// The animal sound comes from the reptile_snd resource, not a file named for this animal.
		hearAnimal = csp2.load(this,R.raw.reptile_snd, 1);



		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_ro =
						new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next =
						new Intent("vlad.lsc.ROESCINCO");
				startActivity(next);
				// Starts ROESCINCO, then erase finishes this screen.
				erase();
			}
		});  

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev =
						new Intent("vlad.lsc.ROCOCODRILO");
				startActivity(prev);
				erase();
			}
		});   


		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither =false;
		options.inPurgeable=true;
		options.inInputShareable = true;
		// 32 * 1024 makes a 32768-byte buffer that the decoder reuses while decoding.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.dragonbarbudo , options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if(hearAnimal!=0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
				// Returning false leaves the event to the view.
				return false;			}

		});



		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(sayName!=0)
					csp.play(sayName, 1, 1, 0, 0, 1f);
			}
		});

		//Closes this screen
		close = (ImageView) findViewById(R.id.salir);

		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				erase();


			}
		});
	}

	@Override
	public void onBackPressed() {

		Intent openAnimal_selector_ro =
				new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		// Back always leads to the selector screen and closes this one.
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
	 * Both pools are released and bm is recycled before the view drops its image, and after that
	 * collection is requested.
	 */
	protected void erase(){
		//It erases all instances created
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null) 
			voice.setImageBitmap(null);
		System.gc(); 
		Runtime.getRuntime().gc();
		// Not called during onDestroy.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();


		destroying = true;
		erase();
	}

}
