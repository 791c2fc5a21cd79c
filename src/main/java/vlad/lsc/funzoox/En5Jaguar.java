/*
 * Shows the English jaguar screen, where touching the picture plays the animal sound and the name
 * button plays its spoken name. Image buttons start the selector or the neighbouring animal
 * screens (ENJABALI before, ENJIRAFA after) and then call erase(), which frees both sound pools
 * and the picture and finishes this activity. onDestroy sets destroying before calling erase() so
 * the cleanup runs without a second finish().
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

public class En5Jaguar extends Activity {
	
	
	SoundPool csp;
	SoundPool csp2;
    int sayName = 0;
    int hearAnimal = 0;
    ImageView voice;
    ImageView fwd;
    ImageView back;
	Button name;
	Bitmap bm = null;
	ImageView bktselect;
	ImageView close;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_jaguar);
		// maxStreams 1 limits each pool to one playing sound; separate pools let name and animal
		// sound overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.jaguar_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// A nonzero ID here is the condition the touch handler tests before playing.
		hearAnimal = csp2.load(this, R.raw.jaguar_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {//GO TO SELECTOR
			public void onClick(View v){
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {//Return to previous animal
			public void onClick(View v){
				// Previous animal is ENJABALI; forward below goes to ENJIRAFA.
				Intent prev = new Intent("vlad.lsc.ENJABALI");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {//Go to nextAnimal menu
			public void onClick(View v){
				Intent next = new Intent("vlad.lsc.ENJIRAFA");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Gives the decoder a fixed 32768-byte temporary buffer.
		options.inTempStorage = new byte[32*1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.jaguar, options);
		// The same bitmap is recycled in erase(), after which the view is cleared.
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			// Fires for each motion event in a gesture, not just the first touch; returning false
			// does not consume it.
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0)
		        	csp2.play(hearAnimal, 1, 1, 0, 0, 1f);      
		       return false;
		      }
		});
		
		
       name = (Button) findViewById(R.id.name);
       name.setClickable(true);
       name.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
            	if(sayName != 0)
            	    csp.play(sayName, 1, 1, 0, 0, 1f);        
            }
       });
       
       close = (ImageView) findViewById(R.id.salir);
       close.setOnClickListener(new OnClickListener() {//Close this screen
			public void onClick(View v){
				erase();
			}
		});
	}
	
	
	@Override
		public void onBackPressed() {
		    	// System back goes to the selector, then erase() closes this screen.
		    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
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
	 * Frees audio and bitmap resources before finish(), and skips finish() when called from
	 * onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);	
	    }
		System.gc();
        Runtime.getRuntime().gc();
        if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Flag must be set before erase() so it does not call finish() while the activity is being
		// destroyed.
		destroying = true;
		erase();
	}

}
