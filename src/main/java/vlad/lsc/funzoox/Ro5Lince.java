/*
 * Displays a single animal page. onCreate sets up two SoundPools, one holding the spoken name and
 * one the animal's call, decodes the page image into bm and attaches the handlers. The picture
 * plays the call on touch, the name button plays the name, and the navigation and close icons
 * leave the page. Each way out goes through erase(), which releases both pools, recycles bm and
 * calls finish(). Only the destroying flag, set in onDestroy, keeps finish() from running.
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

public class Ro5Lince extends Activity {

	SoundPool csp; //Create a SoundPool
	SoundPool csp2;
	/**
	 * An id of 0 means no sound is loaded yet, and the play guards then do nothing.
	 */
	int sayName = 0; //create a sound variable 
	int hearAnimal = 0;
	Bitmap bm = null;
	ImageView voice;
	
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView close;
	Button name;
	/**
	 * Tells erase() whether it was called from onDestroy.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_lince);
				
		// maxStreams 1: a new play on this pool stops whatever it was already playing.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0); //build a new object
		sayName = csp.load(this, R.raw.lince_say_ro, 1); //load the sound
		
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0); 
		hearAnimal = csp2.load(this, R.raw.lince_snd, 1);

		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				// Launch first, then erase(), so this page frees its resources and finishes behind
				// the new one.
				erase();
           }
      });
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROLEOPARDO");
				startActivity(prev);
				erase();
           }
      });
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROLLAMA");
				startActivity(next);
				erase();
           }
      });
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A reusable 32768-byte (32 * 1024) buffer the decoder uses while reading the resource.
		options.inTempStorage = new byte[32 * 1024];
		
		voice = ((ImageView)findViewById(R.id.bkground));
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.lince, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){

			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);

				// The touch is not consumed, so the view's default handling still sees it.
				return false;
			}

						
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Plays once (loop 0) at full volume on both channels, priority 0, normal rate 1.
				if(sayName!=0)
					csp.play(sayName, 1, 1, 0, 0, 1); 

       }
		});

		close = (ImageView)findViewById(R.id.salir);	
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
	       }
	   });
	
	}
	@Override
	public void onBackPressed(){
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
 * Frees both pools and the bitmap, then finishes unless called from onDestroy.
 */
protected void erase(){
	csp.release();
	csp2.release();

	if(bm!=null){
		bm.recycle();
		voice.setImageBitmap(null);
	}
	 
	System.gc();
    Runtime.getRuntime().gc();
    if (!destroying) finish();
}

@Override
protected void onDestroy(){

	super.onDestroy();
	// Order matters: the flag must be true before erase(), so no finish() is issued during
	// destruction.
	destroying = true;
	erase();

}


}
