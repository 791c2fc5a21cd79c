/*
 * Runs one animal screen: touching the large picture plays the animal sound, and the name button
 * plays a spoken name, each from its own single-stream SoundPool. The fwd and back images start
 * the ROTEJON and RORINO actions, while bktselect and the back key start ANIMALSELECTORRO. Each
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

public class Ro5Suri extends Activity {
	
	ImageView fwd;
	ImageView back;
	ImageView voice;
	Button name;
	SoundPool csp;
	/**
	 * sayName and hearAnimal stay 0 unless SoundPool.load returns a sound ID, and the play
	 * handlers skip playback while the ID is 0.
	 */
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
		setContentView(R.layout.ro_5_suricata);
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.suricata_say_ro,1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.suricata_snd, 1);
		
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
				Intent prev = new Intent("vlad.lsc.RORINO");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent next = new Intent("vlad.lsc.ROTEJON");
				// The next screen is started before erase(), because erase() finishes this
				// activity.
				startActivity(next);
				erase();
			}
		});
		
		
		// The decode options disable dithering, mark the pixels purgeable and input-shareable, and
		// provide a 32 KB scratch buffer for decoding.
		Options options=new Options();
		options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(this.getResources(), R.drawable.suricata, options);   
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
				// The play arguments are full left and right volume, priority 0, no loop and
				// normal rate.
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
	   
	/**
	 * onPause and onStop only request a collection; the sounds and the bitmap stay loaded.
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
        if (!destroying) finish();
		
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The flag is set before erase() so that erase() does not call finish() on an activity
		// already being destroyed.
		destroying = true;
		erase();
	}
	
}//end of Ro5Suri.java
