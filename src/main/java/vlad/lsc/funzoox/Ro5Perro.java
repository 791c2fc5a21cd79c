/*
 * Runs one animal screen: touching the large picture plays the animal sound, and the name button
 * plays a spoken name, each from its own SoundPool loaded in onCreate. The fwd and back images
 * start the ROPESPIN and ROPANTERA actions, while bktselect and the back key start
 * ANIMALSELECTORRO. Every exit path ends in erase(), which frees the sounds and the bitmap and
 * then finishes the activity.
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

public class Ro5Perro extends Activity {

	ImageView fwd;
	ImageView back;
	ImageView voice;
	Button name;
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	/**
	 * sayName and hearAnimal stay 0 unless SoundPool.load returns a sound ID, and both play
	 * handlers skip playback while the ID is 0.
	 */
	int hearAnimal = 0; 
	Bitmap bm=null;
	ImageView bktselect;
	ImageView close;
	boolean destroying = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_perro);

		// A maxStreams of 1 lets each pool play one stream at a time, so the name and the animal
		// sound sit in separate pools and starting one does not stop the other.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.perro_say_ro,1);

		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.perro_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent prev = new Intent("vlad.lsc.ROPANTERA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent next = new Intent("vlad.lsc.ROPESPIN");
				startActivity(next);
				erase();
			}
		});

		Options options=new Options();
		options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(this.getResources(), R.drawable.perro, options);   
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event){
				// The play arguments are full left and right volume, priority 0, no loop and
				// normal rate. The listener runs for every MotionEvent, so a drag can restart the
				// sound, and returning false leaves the event unconsumed.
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
	}//end onCreate

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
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
	 * Releases both pools, recycles the bitmap, detaches it from the ImageView and requests a
	 * collection; it is reached both from the exit handlers and from onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The flag is set before erase() so that erase() skips finish() on an activity that is
		// already being destroyed.
		destroying = true;
		erase();
	}
}//end of Ro5Perro.java
