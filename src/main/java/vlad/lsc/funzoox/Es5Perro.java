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
 * One animal page in the chain; back opens ESPANTERA, forward opens ESPESPIN, and each exit
 * finishes this page through erase().
 */
public class Es5Perro extends Activity {
	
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
        setContentView(R.layout.es_5_perro);

// read sound
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Separate one-stream pools let the name and the animal sound overlap. load returns the
		// sound ID for play; it stays 0 until assigned, and the handlers check for that.
		sayName = csp.load(this, R.raw.perro_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.perro_snd, 1);
		
		
// set button back to the animal selector
		
		 bktselect = (ImageView) findViewById(R.id.bktselect);
		  bktselect.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
		    		//start next activity and change properly resources set
		    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			         // Starting the target first and then calling erase() keeps this page off the
			         // back stack.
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
	    		Intent prev = new Intent("vlad.lsc.ESPANTERA");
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
	    		 Intent next = new Intent("vlad.lsc.ESPESPIN");
	    	     startActivity(next);
	    	     erase();
	    	}
	     });
		
		
// reserve storage and keep application safe memo
		BitmapFactory.Options options =new BitmapFactory.Options();
		options.inDither = false;                    
		options.inPurgeable=true;                    
		options.inInputShareable=true;               
		// Decode scratch buffer of 32 * 1024 = 32768 bytes.
		options.inTempStorage=new byte[32 * 1024];
		
// show background object for application in screen
		
		voice = (ImageView) findViewById(R.id.bkground);
		// The bitmap belongs to this page; erase() recycles it and removes it from the view, so it
		// must not be drawn afterwards.
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.perro, options); 
		voice.setImageBitmap(bm);
		
// set interactive zone for the animal sound
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			// play uses volume 1 for each side, priority 0, loop 0 (play once) and rate 1.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // play animal sound
			    if (hearAnimal != 0) 
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// false means the event is not consumed, so the view's default touch handling
					// still runs.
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
	    // Back leads to the selector instead of the previous page; without super, erase() does the
	    // finishing.
	    Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
        erase();
	}
	
	@Override
	protected void onPause() {
		super .onPause();
		// A collection request only, as in onStop; the VM may skip it.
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
	 * Frees both sound pools and the bitmap and finishes the page; called from every exit path,
	 * after which the sounds and image are unusable.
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
