/*
 * Shows one animal picture screen: touching the picture plays the animal sound, the name button
 * plays a spoken clip, and arrow images open the previous, next or selector screen. onCreate loads
 * two SoundPools and decodes the picture. erase releases them, clears the image and finishes the
 * activity. Each exit handler and onDestroy call erase.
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

public class Fr1Grillo extends Activity {
/**
 * These hold the sound ids returned by load. When an id is 0, the matching handler skips play.
 */
int sayName = 0;
int hearAnimal = 0;
ImageView voice, bktselect, fwd, back, close;
Button name;
Bitmap bm;
SoundPool csp;
SoundPool csp2;
/**
 * onDestroy sets this before it calls erase, so erase does not call finish on an activity that is
 * already being destroyed.
 */
boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_1_grillo);
		
		// Each pool is capped at one stream, so using two pools lets the name clip and the animal
		// sound play at the same time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); //primer argumento indica limite de audios a reproducir simultaneamente
		sayName = csp.load(this, R.raw.grillo_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); //primer argumento indica limite de audios a reproducir simultaneamente
		hearAnimal = csp2.load(this, R.raw.grillo_snd, 1);
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				// The target screen is started first. erase then frees this screen's resources and
				// finishes it, so it does not stay on the back stack.
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
    		}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				Intent next = new Intent("vlad.lsc.FRGRILLOTOPO");
				startActivity(next);
				erase();
    		}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				Intent prev = new Intent("vlad.lsc.FRGORGOJO");
				startActivity(prev);
				erase();
    		}
		});
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    // 32 * 1024 gives a 32768-byte scratch buffer for decoding. The purgeable and
	    // input-shareable options allow the pixels to be dropped and decoded again under memory
	    // pressure.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.grillo, options);
		voice.setImageBitmap(bm);
	    
		voice.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
            	 if (hearAnimal != 0) 
                     csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                // Returning false leaves the event unconsumed, and each event of a gesture (down,
                // moves, up) triggers another play.
                return false;
            }
        });
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
    			 if (sayName != 0) 
                     csp.play(sayName, 1, 1, 0, 0, 1);
    		}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				erase();
    		}
		});
	}
	@Override
    public void onBackPressed() {
        Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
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
	
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
