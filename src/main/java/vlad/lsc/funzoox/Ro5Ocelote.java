/*
 * Shows one animal page: the picture plays the animal's cry when touched, and the name button
 * plays its spoken name, each from a separate single-stream sound pool. The back, forward and
 * selector controls start another screen by intent action and then call erase(), which frees the
 * pools and bitmap and finishes the activity. onDestroy sets destroying first so the shared
 * erase() does not call finish() again.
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

public class Ro5Ocelote extends Activity {
	ImageView voice,back,fwd,bktselect,close;
	SoundPool csp,csp2;
	Button name;
	/**
	 * Non-zero once SoundPool.load has returned an ID; zero keeps the click and touch handlers
	 * silent.
	 */
	int sayName=0,hearAnimal=0;
	Bitmap bm = null;
	/**
	 * True only during onDestroy; tells erase() not to call finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_ocelote);

		
		
	// First sound pool for saying animal name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		sayName = csp.load(this, R.raw.ocelot_say_ro, 1);
		
	    // Second sound pool for animal sound
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		hearAnimal = csp2.load(this, R.raw.ocelot_snd, 1);
		
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){			
			public void onClick(View v) {
				// Launching the new screen comes before erase(), which ends this one.
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
				
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Back and forward link this page to its neighbours in the chain by their action
				// names.
				Intent prev = new Intent("vlad.lsc.RONUTRIA");
				startActivity(prev);
				erase();
							
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			Intent next = new Intent("vlad.lsc.ROORANG");
			startActivity (next);
			erase();
						
			}
		});

		// Decoding without dithering into purgeable memory, with a 32768-byte temporary buffer
		// supplied to the decoder.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither =false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		voice = ((ImageView)findViewById(R.id.bkground));
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.ocelot, options);
        voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	    
	    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	    {
	    	// play the sound once
	        if (hearAnimal != 0)
	            csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	    	
	      // The touch is not consumed; the handler fires for each motion event, so one touch can
	      // start the cry more than once.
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
		
		
		// Closing just erases, finishing the page with no new screen started.
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) { 
				
	            erase();
	            
			}});
		
	}

	 /**
	  * Overrides the default so back opens the animal selector and then erases this page.
	  */
	 @Override
	 public void onBackPressed() {
		 Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
			startActivity(openAnimal_selector_ro);
			erase();
	
	 }
		
	 /**
	  * Both lifecycle hooks only request a collection; release happens in erase().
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
	        // Skipped when onDestroy is the caller, since the activity is already finishing.
	        if (!destroying) finish();
	    }     
	 
	 
	    protected void onDestroy() {
	        super.onDestroy();
	        destroying = true;
	        erase();
	    }
	
}
