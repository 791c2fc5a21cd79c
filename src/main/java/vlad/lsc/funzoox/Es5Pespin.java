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
 * One animal page in the chain; back opens ESPERRO, forward opens ESPUMA, and leaving always goes
 * through erase().
 */
public class Es5Pespin extends Activity {
	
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
        setContentView(R.layout.es_5_puercoesp);

// read sound
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Two pools of one stream each, so the name and the animal sound can play at the same
		// time. load returns the ID passed to play; the 0 initial value marks it as not yet
		// assigned.
		sayName = csp.load(this, R.raw.puercoespin_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.puercoespin_snd, 1);
		
		
// set button back to the animal selector
		
		 bktselect = (ImageView) findViewById(R.id.bktselect);
		  bktselect.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
		    		//start next activity and change properly resources set
		    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			         // The target is started before erase() finishes this page, so back does not
			         // return here.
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
	    		Intent prev = new Intent("vlad.lsc.ESPERRO");
	     	    startActivity(prev);
	     	    erase();
	    	}
	     });

		 
// set forward link to next page
				
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
	    		//start next activity and change properly resources set
	    		 Intent next = new Intent("vlad.lsc.ESPUMA");
	    	     startActivity(next);
	    	     erase();
	    	}
	     });
		
		
// reserve storage and keep application safe memo
		BitmapFactory.Options options =new BitmapFactory.Options();
		options.inDither = false;                    
		options.inPurgeable=true;                    
		options.inInputShareable=true;               
		// 32 * 1024 = 32768-byte temporary buffer for the decoder.
		options.inTempStorage=new byte[32 * 1024];
		
// show background object for application in screen
		
		voice = (ImageView) findViewById(R.id.bkground);
		// Owned by this page and recycled in erase(), where the view is also cleared; no drawing
		// after that.
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.puercoespin, options); 
		voice.setImageBitmap(bm);
		
// set interactive zone for the animal sound
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			// play arguments: left and right volume 1, priority 0, no loop, normal rate 1.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // play animal sound
			    if (hearAnimal != 0) 
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// Leaves the touch unconsumed so the view still handles it.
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
	    // Back always opens the selector; super is skipped and erase() finishes the page.
	    Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
        erase();
	}
	
	@Override
	protected void onPause() {
		super .onPause();
		// Asks for a collection, as onStop does; it is only a hint to the runtime.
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
	 * Releases both pools, recycles the bitmap and finishes. Shared by all exits; sounds and image
	 * are unusable afterwards.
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
