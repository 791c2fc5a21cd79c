/*
 * Shows one animal page with a full-screen picture and two sound clips, each loaded into its own
 * single-stream sound pool so the clips do not cut each other off. Touching the picture plays the
 * animal's cry, and clicking the name button plays its spoken name. The selector, back and forward
 * controls start another screen by intent action and then call erase(), which releases both pools
 * and the bitmap and finishes the page. The destroying flag lets onDestroy run the same erase()
 * without calling finish() a second time.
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

public class Ro5Nutria extends Activity {
	ImageView voice,bktselect,back,fwd,close;
	SoundPool csp,csp2;
	Button name;
	/**
	 * Sound IDs returned by SoundPool.load, which loads in the background; the handlers play a
	 * clip only when its ID is non-zero.
	 */
	int sayName=0,hearAnimal=0;
	Bitmap bm = null;
	/**
	 * Set in onDestroy before erase() runs, so erase() skips finish() while the activity is
	 * already being torn down.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_nutria);

	// First sound pool for saying animal name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		sayName = csp.load(this, R.raw.nutria_say_ro, 1);
		
	    // Second sound pool for animal sound
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	    // load the sound we're going to play
		hearAnimal = csp2.load(this, R.raw.nutria_snd, 1);
		
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){			
			public void onClick(View v) {
				// The next screen is started before erase() finishes this one, so the app always
				// has an activity to show.
				Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
				
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Previous page in the chain; the forward handler below opens the following page.
				Intent prev = new Intent("vlad.lsc.ROMORSA");
				startActivity(prev);
				erase();
							
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			Intent next = new Intent("vlad.lsc.ROOCELOTE");
			startActivity (next);
			erase();
						
			}
		});

		// No dithering, purgeable pixel memory that may share the input data, and a 32768-byte
		// scratch buffer for the decoder to use.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither =false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		voice = ((ImageView)findViewById(R.id.bkground));
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.nutria, options);
        voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
	    
	    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	    {
	    	// play the sound once
	        if (hearAnimal != 0)
	            csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	    	
	      // Returning false leaves the event unconsumed; this runs for each motion event the view
	      // receives, not once per tap.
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
		
		
		// The exit control only erases, so it finishes the page without opening another screen.
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) { 
			
            erase();
            
		}});
		
	}
	
	 /**
	  * Back always leads to the animal selector rather than the previous screen, and super is not
	  * called.
	  */
	 @Override
	 public void onBackPressed() {
		 Intent openAnimal_selector_ro = new Intent ("vlad.lsc.ANIMALSELECTORRO");
			startActivity(openAnimal_selector_ro);
			erase();
	
	 }
	
	 /**
	  * onPause and onStop only ask for garbage collection; sounds and the bitmap are freed in
	  * erase().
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
	        // finish() is skipped when erase() is reached from onDestroy.
	        if (!destroying) finish();
	    }     
	 
	 
	    protected void onDestroy() {
	        super.onDestroy();
	        destroying = true;
	        erase();
	    }	 
}
