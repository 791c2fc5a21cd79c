/*
 * Shows one animal screen in a chain of activities linked by intent action strings. A touchable
 * picture plays the animal sound and a name button plays the spoken word. Two sound pools and the
 * decoded bitmap live in fields from onCreate until erase() frees them. Every navigation handler
 * opens its target and then calls erase(), which finishes this screen. onDestroy repeats erase()
 * with destroying set, so finish() is not called again.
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

public class En2Cocodrilo extends Activity {
	/**
	 * One stream per pool lets the name and the animal sound overlap; a repeated tap stays within
	 * its own pool's stream.
	 */
	SoundPool csp,csp2;
	/**
	 * IDs from load(); a zero ID means the handlers skip playback.
	 */
	int sayName = 0, hearAnimal = 0;
	ImageView bktselect,fwd,back,voice,close;
	Button name;
	Bitmap bm;
	/**
	 * Marks that onDestroy is running, so erase() leaves finish() out.
	 */
	boolean destroying = false;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.en_2_cocodrilo);
        
        
        csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        sayName = csp.load(this, R.raw.cocodrilo_say_en, 1);
        csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        hearAnimal = csp2.load(this, R.raw.cocodrilo_snd, 1);
        
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Goes to the selector, then erase() releases this screen's sounds and picture and
				// finishes it.
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);	
				erase();
			}
        });
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Forward link in the chain; the back arrow below links to the previous screen.
				// Both are followed by erase().
				Intent next = new Intent("vlad.lsc.ENDRAGONBARBUDO");
				startActivity(next);
				erase();
			}
        });
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENCOBRA");
				startActivity(prev);
				erase();
			}
        });
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // These flags let the system purge the decoded pixels under memory pressure and decode
        // them again later; newer platform versions ignore them.
        options.inPurgeable=true; 
        options.inInputShareable=true; 
        // 32 KB scratch space for the decoder.
        options.inTempStorage = new byte[32768];
        
        voice = (ImageView) findViewById(R.id.bkground);
    	bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.cocodrilo, options);
    	voice.setImageBitmap(bm);
    	voice.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (hearAnimal != 0){
            		// Left and right volume 1, priority 0, loop 0, rate 1.
            		csp2.play(hearAnimal,1,1,0,0,1);
				}
				// The touch is left unconsumed; the sound starts for each event that reaches this
				// listener.
				return false;
			}	
    	});
    	
    	name = (Button) findViewById(R.id.name);
    	name.setClickable(true);
        name.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if (sayName != 0){
					csp.play(sayName,1,1,0,0,1);
				}
			}	
    	});
        
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Close releases resources and finishes, opening nothing else.
				erase();
			}
        });
	}

	@Override
	public void onBackPressed() {
		// Back always opens the selector rather than popping to the previous activity.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hints a collection when the screen is paused or stopped; the runtime may ignore it.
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
	 * Single teardown path: it releases both sound pools, recycles the bitmap, removes it from the
	 * view and requests collection. It is run by the handlers and again by onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
    	// Not called during onDestroy, when destroying is already true.
    	if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Needs to happen before erase() so that finish() there is skipped.
		destroying = true;
		erase();
	}

	
}
