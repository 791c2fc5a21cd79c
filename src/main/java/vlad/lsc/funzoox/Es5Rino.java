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

/**
 * One animal page in the chain; back opens ESPUMA, forward opens ESSURI, and every exit finishes
 * the page through erase().
 */
public class Es5Rino extends Activity {
	
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	ImageView voice;
	Bitmap bm=null;
	Button name;
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView close;
	boolean destroying = false;
	

	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_5_rino);

// read sound
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Each sound has its own one-stream pool so both can play at once. load returns the ID
		// play uses; the field stays 0 until then, and the handlers check for that.
		sayName = csp.load(this, R.raw.rino_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.rino_snd, 1);
		
		
// set button back to the animal selector
		
		 bktselect = (ImageView) findViewById(R.id.bktselect);
		  bktselect.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
		    		//start next activity and change properly resources set
		    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			         // The target starts before erase() finishes this page, so back never returns
			         // here.
			         startActivity(openAnimal_selector_es);
			         erase();
			    }
		 });
        
// set back link to previous page 
		 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
	    		//start previous activity and change properly resource set
	    		Intent prev = new Intent("vlad.lsc.ESPUMA");
	     	    startActivity(prev);
	     	    erase();
	    	}
	     });

		 
// set forward link to next page
				
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
	    		//start next activity and change properly resource set
	    		 Intent next = new Intent("vlad.lsc.ESSURI");
	    	     startActivity(next);
	    	     erase();
	    	}
	     });
		
		
// reserve storage and keep application safe memo
		BitmapFactory.Options options =new BitmapFactory.Options();
		options.inDither = false;                    
		options.inPurgeable=true;                    
		options.inInputShareable=true;               
		// 32 * 1024 = 32768-byte decoding scratch buffer.
		options.inTempStorage=new byte[32 * 1024];
		
// show background object for application in screen
		
		voice = (ImageView) findViewById(R.id.bkground);
		// Owned by this page; erase() recycles it and clears the view, so it must not be drawn
		// afterwards.
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.rino, options); 
		voice.setImageBitmap(bm);
		
// set interactive zone for the animal sound
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			// play arguments: volume 1 left and right, priority 0, no loop, normal rate.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // play animal sound
			    if (hearAnimal != 0) 
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// Returning false leaves the event to the view's default handling.
					return false;
			}
		});

// set interactive zone for sound
		 name = (Button) findViewById(R.id.name);
	     name.setClickable(true);
	     name.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            // play sound
	            if (sayName != 0) 
	                csp.play(sayName, 1, 1, 0, 0, 1);
	        }
	    });
	     
// set close button
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
			public void onClick(View v) 
	    	{
	    		erase();
	    	}
	    });	
		
	}

// set back button
	@Override
	public void onBackPressed()
	{
	    // Back opens the selector instead of the previous page; without super, erase() does the
	    // finishing.
	    Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
        erase();
	}
	
	@Override
	protected void onPause() {
		super .onPause();
		// A collection hint that the runtime may ignore, repeated in onStop.
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() {
		super .onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools and the bitmap and finishes; all exits end here, and afterwards neither
	 * sound nor the image is usable.
	 */
	protected void erase() 
	{
		csp.release();
		csp2.release();
		
		bm.recycle();
		if(bm !=null)
			voice.setImageBitmap(null); 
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
