/*
 * Shows one animal screen in a chain of similar screens: a decoded drawable fills the image view,
 * touching it plays a shared fish sound and the name button plays the spoken name. The three
 * navigation images each start another activity by its action string and then call erase(), which
 * frees both sound pools and the bitmap and finishes this activity. onDestroy calls erase() again
 * with destroying set, so finish() is skipped there.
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

public class Es4Babosa extends Activity {
	
	Bitmap bm;
	ImageView back;
	ImageView bktselect;
	ImageView close;
	ImageView fwd;
	ImageView voice;
	Button name;
	/**
	 * Each pool holds one stream, so the name and fish sounds use separate pools and can play at
	 * the same time.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound IDs from load(); both start at 0, and the play guards skip any ID still at 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	boolean destroying = false;
		
	@Override
	protected void onCreate(Bundle savedinstanceState){
		
 		super.onCreate(savedinstanceState);
 		setContentView(R.layout.es_4_babosa);
 		
 		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
 		sayName = csp.load(this, R.raw.babosa_say, 1);
 		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
 		hearAnimal = csp2.load(this, R.raw.fish_snd, 1); 		

 		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES"); 
		        // startActivity comes before erase() so the selector is requested before this
		        // screen frees its resources and finishes.
		        startActivity(openAnimal_selector_es);
		        erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ESATUN");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ESBARRACUDA");
				startActivity(next);
				erase();
			}
		});
		
        // Used for this one decode only; inTempStorage gets a 32 * 1024 = 32768-byte buffer.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither=false;                    //Disable Dithering Mode
        options.inPurgeable=true;                  //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        options.inInputShareable=true;             //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
        options.inTempStorage=new byte[32 * 1024]; //Allocate some temporal memory for decoding
		
		voice = (ImageView)findViewById(R.id.bkground);
   		bm = BitmapFactory.decodeResource(getResources(), R.drawable.babosa, options);
   		voice.setImageBitmap(bm);
   		
   		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (hearAnimal != 0){
					// Full left and right volume, priority 0, loop 0 (play once), rate 1 (normal
					// speed).
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
	
   		name = (Button) findViewById(R.id.name);
   		name.setClickable(true);
    	name.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {

				if (sayName != 0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
    	
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Close frees and finishes without starting another screen.
				erase();
			}
		});	
	}
	
	@Override
	public void onBackPressed(){
		
        // Back opens the selector screen instead of only finishing this one.
        Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES"); 
        startActivity(openAnimal_selector_es);
        erase();
	}

    @Override
    protected void onPause(){
    	
    	super.onPause();
    	// Requests a collection after pausing; both calls are hints the runtime may ignore.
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
	 * On a normal exit this runs twice: once from a click or back press, and again from onDestroy
	 * after finish().
	 */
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
	    
	    // Set before erase() so the call from here skips finish().
	    destroying = true;
	    erase();
	}

}
