/*
 * Shows one animal page: the picture is decoded with low-memory options, touching it plays the
 * animal's cry and the name button plays its spoken name from a second pool. The back, forward and
 * selector controls start another screen by its intent action and then call erase(), which
 * releases both pools and the bitmap and finishes the activity. onDestroy marks destroying before
 * calling erase() so finish() is not repeated.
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

public class Ro5Orang extends Activity {
	ImageView voice,back,fwd,bktselect,close;
	SoundPool csp,csp2;
	Button name;
	/**
	 * IDs from SoundPool.load; zero means no clip, and the handlers test for it before playing.
	 */
	int sayName=0,hearAnimal=0;
	Bitmap bm = null;
	/**
	 * Guards finish() in erase(); set only in onDestroy.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_orang);

	// First sound pool for saying animal name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		sayName = csp.load(this, R.raw.orangutan_say_ro, 1);
		
	    // Second sound pool for animal sound
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		hearAnimal = csp2.load(this, R.raw.orangutan_snd, 1);
		
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){			
			public void onClick(View v) {
				// Starts the selector first, then erase() releases resources and finishes this
				// page.
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
				
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Chain neighbours: the previous page here and the next page in the forward
				// handler.
				Intent prev = new Intent("vlad.lsc.ROOCELOTE");
				startActivity(prev);
				erase();
							
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			Intent next = new Intent("vlad.lsc.ROORCA");
			startActivity (next);
			erase();
						
			}
		});

		// No dithering, purgeable and shareable pixel data, and a 32768-byte scratch buffer lent
		// to the decoder.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither =false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		voice = ((ImageView)findViewById(R.id.bkground));
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.orangutan, options);
        voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	    
	    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	    {
	    	// play the sound once
	        if (hearAnimal != 0)
	            csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	    	
	      // Not consuming the event; the listener is called for every motion event on the picture.
	      return false;
	    }
	  });

		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
		
			public void onClick(View v) {
				// play the sound once
		        if (sayName != 0)
		            csp.play(sayName, 1, 1, 0, 0, 1);
						
			}});
		
		
		// The exit control ends the page through erase() without launching another.
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) { 
				
	            erase();
	            
			}});
		
	}
	
	 /**
	  * Back goes to the animal selector instead of the default behaviour, and super is not called.
	  */
	 @Override
	 public void onBackPressed() {
		 Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
			startActivity(openAnimal_selector_ro);
			erase();
	
	 }
		
	 /**
	  * Only a garbage-collection request; nothing is released here.
	  */
	 protected void onPause() {
	        super.onPause();
	        System.gc();
	        Runtime.getRuntime().gc();
	 }
		 
	 protected void onStop() {
	        super.onStop();
	        System.gc();
	        Runtime.getRuntime().gc();
	 }

	 protected void erase() {
		 	csp.release();
		    csp2.release();
		    bm.recycle();
		    if (bm != null)
	            voice.setImageBitmap(null);
		    System.gc();
	        Runtime.getRuntime().gc();
	        // Not called when erase() comes from onDestroy.
	        if (!destroying) finish();
	    }     
	 
	 
	    protected void onDestroy() {
	        super.onDestroy();
	        destroying = true;
	        erase();
	    }	
	
		
}
