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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * One animal page in the chain, with a banner ad; back opens ESPESPIN, forward opens ESRINO, and
 * each exit finishes through erase().
 */
public class Es5Puma extends Activity {
	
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
	
// ad banner variable
	
	private AdView advert;
	boolean destroying = false;
	

	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_5_puma);
        
// show banner ad
        // Create an ad.
        advert = new AdView(this);
        // LARGE_BANNER is the 320x100 dp ad size.
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId(("ca-app-pub-0000000000000000/0000000000"));

        // Add the AdView to the view hierarchy.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.puma);
        layout.addView(advert);

        // retrieve the advert from the layout and load it with an Ad Request
        advert = ((AdView)this.findViewById(R.id.adView));
        // From here advert points to the layout's R.id.adView, not the view just added, so the
        // request loads into that one. The request is marked for child-directed treatment.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);

// read sound
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// One-stream pools, one per sound, so both can play together. load returns the sound ID
		// for play; 0 until assigned, which the handlers test.
		sayName = csp.load(this, R.raw.puma_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.puma_snd, 1);
		
		
// set button back to the animal selector
		
		 bktselect = (ImageView) findViewById(R.id.bktselect);
		  bktselect.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
		    		//start next activity and change properly resources set
		    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			         // Starting the target before erase() keeps this page off the back stack.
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
	    		Intent prev = new Intent("vlad.lsc.ESPESPIN");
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
	    		 Intent next = new Intent("vlad.lsc.ESRINO");
	    	     startActivity(next);
	    	     erase();
	    	}
	     });
		
		
// reserve storage and keep application safe memo
		BitmapFactory.Options options =new BitmapFactory.Options();
		options.inDither = false;                    
		options.inPurgeable=true;                    
		options.inInputShareable=true;               
		// Decoder scratch buffer of 32 * 1024 = 32768 bytes.
		options.inTempStorage=new byte[32 * 1024];
		
// show background object for application in screen
		
		voice = (ImageView) findViewById(R.id.bkground);
		// The bitmap is recycled in erase() and removed from the view there, so it must not be
		// drawn afterwards.
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.puma, options); 
		voice.setImageBitmap(bm);
		
// set interactive zone for the animal sound
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			// play arguments: volume 1 on both sides, priority 0, loop 0, rate 1.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // play animal sound
			    if (hearAnimal != 0) 
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// false leaves the touch to the view's own handling.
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
	    // Back goes to the selector, not the previous page; super is not called, so erase()
	    // finishes.
	    Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
        erase();
	}
	
	@Override
	protected void onPause() {
		advert.pause();
		super .onPause();
		// Only requests a collection, as in onStop.
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		advert.resume();
	}
	
	@Override
	protected void onStop() {
		super .onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Frees both pools and the bitmap, then finishes; every exit uses it, and after it sounds and
	 * image cannot be used.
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
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
