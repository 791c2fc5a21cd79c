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
 * One animal page in a chain reached through intent actions; back opens ESPANDAR, forward opens
 * ESPERRO, and every exit finishes this page.
 */
public class Es5Pantera extends Activity {
	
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
        setContentView(R.layout.es_5_pantera);

// read sound
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Each pool is created with a single stream, so the name and the animal sound get separate
		// pools and can play together. load returns the ID that play needs; the field is 0 until
		// then, which the handlers test.
		sayName = csp.load(this, R.raw.pantera_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.pantera_snd, 1);
		
		
// set button back to the animal selector
		
		 bktselect = (ImageView) findViewById(R.id.bktselect);
		  bktselect.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
		    		//start next activity and change properly resources set
		    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			         // The next page is started before erase() finishes this one, so this page
			         // does not stay on the back stack.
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
	    		Intent prev = new Intent("vlad.lsc.ESPANDAR");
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
	    		 Intent next = new Intent("vlad.lsc.ESPERRO");
	    	     startActivity(next);
	    	     erase();
	    	}
	     });
		
		
// reserve storage and keep application safe memo
		BitmapFactory.Options options =new BitmapFactory.Options();
		options.inDither = false;                    
		options.inPurgeable=true;                    
		options.inInputShareable=true;               
		// 32 * 1024 = 32768-byte scratch buffer used while decoding.
		options.inTempStorage=new byte[32 * 1024];
		
// show background object for application in screen
		
		voice = (ImageView) findViewById(R.id.bkground);
		// This page owns the bitmap; erase() recycles it and clears the view, so nothing may draw
		// it after that.
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.pantera, options); 
		voice.setImageBitmap(bm);
		
// set interactive zone for the animal sound
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			// Play arguments: volume 1 on left and right, priority 0, no loop, rate 1 (normal
			// speed).
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // play animal sound
			    if (hearAnimal != 0) 
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// Returning false leaves the touch unconsumed, so the view's own touch
					// handling still runs.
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
	    // Back always opens the selector, not the previous page; super is not called, so erase()
	    // is what finishes this page.
	    Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
        erase();
	}
	
	@Override
	protected void onPause() {
		super .onPause();
		// Only requests a collection, here and in onStop; the runtime may ignore it.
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
	 * Releases both pools and the bitmap, then finishes. Every exit path ends here; afterwards
	 * neither sound nor the image can be used.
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
