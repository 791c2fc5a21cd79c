/*
 * Shows one animal screen, in which touching the full-screen picture plays the animal's sound and
 * the name button plays the spoken name. Image buttons open the previous animal, the next animal
 * or the selector screen, and a close button just leaves. onCreate builds two one-stream
 * SoundPools, wires every listener and decodes the picture. Each navigation handler starts its
 * target by action string and then calls Cleanup, which releases both pools, detaches the picture
 * and finishes. onDestroy sets destroying before calling Cleanup, so finish is skipped during
 * teardown.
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
import android.widget.Button;
import android.widget.ImageView;

public class Zh3AguilaR extends Activity {
	
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	SoundPool csp;
	int displayWidth;
	int displayHeight;
	Button name;
	ImageView bktselect;
	SoundPool csp2;
	/**
	 * Sample IDs from load. At 0 the play handlers do nothing, so a tap before load has assigned
	 * an ID is ignored.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Set only in onDestroy, so that Cleanup knows the activity is already ending and does not
	 * call finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.zh_3_aguilar);
		
		// Each pool allows one stream, so a new play on a pool stops the sound it is already
		// playing. Keeping two pools lets the name and the animal sound play at the same time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.aguilareal_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.aguilareal_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			    startActivity(openAnimal_selector_zh);
			    // The next screen is started first and this one finishes after it, so the user
			    // never falls back to an empty task.
			    Cleanup();
			}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHAGUILA");
            	startActivity(prev);
            	Cleanup();
			}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAvestruz = new Intent("vlad.lsc.ZHAVESTRUZ");
		        startActivity(openAvestruz);
		        Cleanup();
			}
		});
		
		// Purgeable, input-shareable decoding lets older platforms drop the pixels under memory
		// pressure and decode them again later. The decoder also gets a 32 KB (32 * 1024 bytes)
		// scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
	    
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.aguilareal, options);		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	if(hearAnimal !=0){
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
		        }
	            // Returning false does not consume the event, so the view's own touch handling
	            // still runs.
	            return false;
	        }
	    });
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(sayName != 0){
		    		csp.play(sayName, 1, 1, 0, 0, 1f);
		        }
			}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Cleanup();
			}
		});
	}
	
	/**
	 * Back skips the previous animal and returns to the selector, then cleans up like the other
	 * navigation handlers.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	    startActivity(openAnimal_selector_zh);
	    Cleanup();
	}
	
	/**
	 * Only asks for garbage collection; the sounds and the picture stay loaded while paused.
	 */
	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Released pools cannot play again, so this must be the last use of this screen's sounds
	 * before it ends.
	 */
	private void Cleanup(){
	    csp.release();
	    csp2.release();
	    voice.setImageBitmap(null);
	    System.gc();
		Runtime.getRuntime().gc();
	    if (!destroying) finish();
	}
	
	protected void onStop(){
	   super.onStop();
	   System.gc();
	   Runtime.getRuntime().gc();
	}

	@Override
	protected void onDestroy() {
		// The flag must be set before Cleanup runs, or Cleanup would call finish from inside
		// onDestroy.
		destroying = true;
		Cleanup();
	   super.onDestroy();
	}

}
