/*
 * One animal screen: a full-screen picture that plays a shared fish sound when touched, and a name
 * button that speaks the animal's name. onCreate builds two single-stream SoundPools, decodes the
 * picture and wires the controls. The back, forward and selector controls start another screen by
 * intent action and then call erase(). erase() handles all teardown: it frees the sounds and the
 * bitmap, then finishes the activity unless onDestroy is already running, which the destroying
 * flag records.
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

public class Es4PezEscorp extends Activity {
	
	/**
	 * Separate pools, each limited to one stream, so the spoken name and the animal sound can play
	 * over each other.
	 */
	SoundPool csp, csp2;
	/**
	 * Sample IDs returned by load(); the listeners play a sample only when its ID is nonzero.
	 */
	int sayName = 0, hearAnimal = 0;
	Button name;
	ImageView close, voice, bktselect, back, fwd;
	Bitmap bm;
	/**
	 * Set only in onDestroy so that erase() skips finish() during teardown.
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    setContentView(R.layout.es_4_pescorpion);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pescorpion_say, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		// Implicit intent matched by its action string; erase() then finishes this screen,
        		// so it is not left under the new one.
        		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        		startActivity(openAnimal_selector_es);	
        		erase();
        		
        		
        	}
        });
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		Intent prev = new Intent("vlad.lsc.ESPDISCO");
        		startActivity(prev);	
        		erase();
        		
        		
        	}
        });
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		Intent next = new Intent("vlad.lsc.ESPGATO");
        		startActivity(next);	
        		erase();
        		
        		
        	}
        });
		
		
		// Decode without dithering, with purgeable pixels the system may drop and re-decode from
		// the shared input, using a 32 * 1024 = 32768-byte scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;     
		options.inPurgeable = true;         
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pescorpion, options);
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// No check on the touch action, so each event delivered here plays the sound;
				// returning false leaves it unconsumed.
				if(hearAnimal != 0) 
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		        
				return false;
			}
		});
		

		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Full left and right volume, priority 0, loop 0 (play once), rate 1 (normal
				// speed).
				if(sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
				
			}
		});

		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        
        		erase();
        		
        		
        	}
        });
	}
	
	@Override
	public void onBackPressed() {

		// Does not call super: Back always opens the animal selector and tears this screen down.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);	
		erase();
		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		// Both calls only ask for a collection, which the runtime may ignore.
		System.gc();
		Runtime.getRuntime().gc(); 
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc(); 
	}
	
	protected void erase() {

		csp.release();
		csp2.release();
		bm.recycle();

		// Detaches the recycled bitmap from the view so the view no longer draws it.
		if(bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc(); 
		
		if (!destroying) this.finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Set before erase() so erase() does not call finish() on an activity already being
		// destroyed.
		destroying = true;
		erase();
	}
}
