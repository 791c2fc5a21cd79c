/*
 * Handles one animal screen: it shows a picture that plays the animal sound on touch, and it has a
 * button that plays the spoken name. onCreate loads the two sounds into their own one-stream
 * SoundPools, decodes the picture with purge-friendly options, and wires the handlers. Each
 * navigation path starts another activity by action string and then calls erase(). The close
 * button calls erase() directly. erase() frees the sounds and the bitmap and calls finish(),
 * except when the destroying flag shows that onDestroy invoked it.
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

public class De2Cocodrilo extends Activity {
	SoundPool csp;
	SoundPool csp2;
	/**
	 * SoundPool.load ids; the value 0 is left in place before loading and makes the play guards do
	 * nothing.
	 */
	int sayName=0;
	int hearAnimal=0;
	ImageView fwd;
	ImageView back;
	Button name;
	ImageView close;
	ImageView bktselect;
	Bitmap bm;
	ImageView voice;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_2_cocodrilo);
		// Separate one-stream pools let the name and the animal sound overlap. Playing the same
		// sound again stops the copy in progress.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.cocodrilo_say_de, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.cocodrilo_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de  = new Intent("vlad.lsc.ANIMALSELECTORDE");
		    	startActivity(openAnimal_selector_de);
		    	erase();
				
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The next screen is launched before erase() finishes this activity.
				Intent next = new Intent("vlad.lsc.DEDRAGONBARBUDO");
		    	startActivity(next);
		    	erase();
				
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DECOBRA");
		    	startActivity(prev);
		    	erase();
				
			}
		});
		// The purgeable and shareable flags allow older platforms to drop the pixels and decode
		// them again when needed. inTempStorage gives the decoder 32 * 1024 = 32768 bytes of
		// scratch space.
		BitmapFactory.Options options = new BitmapFactory.Options();
	  	options.inDither=false;
	  	options.inPurgeable=true;  
	  	options.inInputShareable=true;  
	  	options.inTempStorage=new byte[32 * 1024];  
	  	voice = (ImageView) findViewById(R.id.bkground);
	  	bm = BitmapFactory.decodeResource(getResources(), R.drawable.cocodrilo, options);
	  	voice.setImageBitmap(bm);
	  	voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch event can trigger playback, not just the first press. Returning
				// false means the event is not consumed.
				if(hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
	  	name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The arguments are left and right volume 1, priority 0, loop 0 and rate 1.
				if(sayName != 0)
				csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();
				
			}
		});
		
	}
	@Override
	public void onBackPressed() {
	    Intent openAnimal_selector_de  = new Intent("vlad.lsc.ANIMALSELECTORDE");
    	startActivity(openAnimal_selector_de);
    	erase();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		// Garbage collection is only requested here.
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
	 * Releases both pools, recycles the bitmap and clears it from the image view, then finishes
	 * the activity unless onDestroy is the caller.
	 */
	protected void erase() {
		  csp.release();
		  csp2.release();
		  bm.recycle();
			  if(bm != null){
				  voice.setImageBitmap(null);
			  }
		  System.gc();
		  
		  Runtime.getRuntime().gc();
		  if (!destroying) finish();
		  
	  }
	@Override
	 protected void onDestroy() {
	  super.onDestroy();
	  // Set ahead of erase() so that cleanup during destruction skips finish().
	  destroying = true;
	  erase();
		  
	 }
}
