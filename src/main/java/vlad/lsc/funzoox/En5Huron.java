/*
 * Shows one animal in the English set: a full-screen picture that plays the animal's sound when
 * touched, a button that speaks its name, and image buttons that move along a chain of screens or
 * back to the selector. onCreate loads two sounds and the picture into fields that erase() later
 * frees. Each navigation handler starts the target screen first and then calls erase(), which
 * finishes this one.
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

public class En5Huron extends Activity {
	
	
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
		setContentView(R.layout.en_5_huron);
		// Each pool plays one stream at a time, so the name and the animal sound get separate
		// pools and one never cuts off the other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns the sound ID that the name button later passes to play; until then the
		// field holds 0 and the click handler skips playback.
		sayName = csp.load(this, R.raw.huron_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2. load(this, R.raw.huron_snd, 1);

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
				// In the chain this screen steps back to ENHORMIGUERO and forward to ENJABALI.
				Intent prev = new Intent("vlad.lsc.ENHORMIGUERO");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {//Go to nextAnimal menu
			public void onClick(View v){
				Intent next = new Intent("vlad.lsc.ENJABALI");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32*1024 gives a 32768-byte scratch buffer for decoding the picture.
		options.inTempStorage = new byte[32*1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.huron, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			// Runs on every motion event of a touch, not only the press, so one touch can call
			// play several times; returning false leaves the event unconsumed.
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
	 * Releases both pools, recycles the bitmap and detaches it from the view, asks for a
	 * collection, then finishes unless onDestroy is already running.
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
		// Set before erase() so erase() skips finish() during teardown.
		destroying = true;
		erase();
	}

}
