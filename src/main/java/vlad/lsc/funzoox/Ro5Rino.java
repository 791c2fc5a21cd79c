/*
 * Runs one animal screen: touching the large picture plays the animal sound, and the name button
 * plays a spoken name, each from its own SoundPool. The fwd and back images start the ROSURI and
 * ROPUMA actions, while bktselect and the back key start ANIMALSELECTORRO. Every exit path ends in
 * erase(), which frees the sounds and the bitmap and then finishes the activity.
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

public class Ro5Rino extends Activity {
	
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
		setContentView(R.layout.ro_5_rino);
		
		// A maxStreams of 1 lets each pool play one stream at a time, so keeping the name and the
		// animal sound in separate pools means one does not stop the other.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.rino_say_ro,1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.rino_snd, 1);
		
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
				Intent prev = new Intent("vlad.lsc.ROPUMA");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent next = new Intent("vlad.lsc.ROSURI");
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
		bm=BitmapFactory.decodeResource(this.getResources(), R.drawable.rino, options);   
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event){
				// The touch listener runs on each MotionEvent of a gesture, so moving a finger can
				// trigger play several times. The check only skips playback when load returned 0.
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
		// The back key opens the selector instead of returning to the previous activity, and
		// erase() then finishes this one.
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
	 * Releases both pools, recycles the bitmap and clears the ImageView, then requests a
	 * collection. It finishes the activity only when erase() was not reached from onDestroy.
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
		// The flag is set before erase() so that erase() skips finish() during destruction.
		destroying = true;
		erase();
	}
	
}//end of Ro5Rino.java
