/*
 * Shows one animal: a touchable picture plays its sound, a button speaks its name, and controls go
 * to the previous or next animal, to the selector, or close. onCreate loads both sounds and the
 * bitmap and attaches the listeners. An exit other than close starts its target first, then
 * erase() releases the sound pools, recycles the bitmap and finishes. onDestroy marks destroying
 * and calls erase() again.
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
import android.widget.Button;
import android.widget.ImageView;

public class Fr5Hormiguero extends Activity
{
	/**
	 * One stream per pool: the name and the animal sound each have their own, and a repeat play in
	 * a pool takes over its stream.
	 */
	SoundPool csp;
	SoundPool csp2;
	
	/**
	 * Sound ids from load(); the listeners skip play while an id is 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	
	Bitmap bm = null;
		
	ImageView back, close, fwd, voice, bktselect;
	Button name;
	/**
	 * Becomes true in onDestroy so erase() leaves out finish().
	 */
	boolean destroying = false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_5_hormiguero);
		
		// Loading is asynchronous; a tap before it completes may be silent.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.hormiguero_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.hormiguero_snd, 1);
		
	    bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() 
		{
    		public void onClick(View v) 
    		{
    			Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    			startActivity(openAnimal_selector_fr);
    			erase();
    		}
		});
	    
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() 
		{
	  		public void onClick(View v) 
	  		{
	  			Intent prev = new Intent("vlad.lsc.FRHIPO");
	  			startActivity(prev);
	  			erase();
	  		}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() 
		{
	  		public void onClick(View v) 
	  		{
	  			Intent next = new Intent("vlad.lsc.FRHURON");
	  			startActivity(next);
	  			erase();
	  		}
		});
		
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;                     /* Disable Dithering mode*/
		options.inPurgeable=true;                   /* Tell to gc that whether it needs free memory, the Bitmap can be cleared*/
		options.inInputShareable=true;              /* Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future*/
		// Decoder buffer of 32 * 1024 = 32768 bytes.
		options.inTempStorage=new byte[32 * 1024];  
	
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.hormiguero, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() 
		{
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
            	// Each touch event calls play, since the action is not checked; the false result
            	// does not consume the touch.
            	if (hearAnimal !=0)
            		csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                    return false;
            } 
        });
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() 
		{
			// Plays once at full volume on both sides, priority 0, rate 1.
			@Override
			public void onClick(View arg0) 
			{	if (sayName!=0)
				csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
 		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() 
		{
    		public void onClick(View v) 
    		{
    			// Close finishes directly and opens nothing else.
    			erase();
			}
  		});
	}
	
	@Override
	public void onBackPressed()
	{
		// Replaces the default back action with opening the selector and erasing.
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
	  	startActivity(openAnimal_selector_fr);
	  	erase();
	}
		
	@Override
	protected void onPause() 
	{
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();      
    }
	
	/**
	 * Called on a click and later from onDestroy, so it runs twice when a button closes the
	 * screen; only the first pass finishes.
	 */
	protected void erase()
	{
		 csp.release();
		 csp2.release();
		 bm.recycle();
		 if(bm!=null)
			 voice.setImageBitmap(null);
		 System.gc();
		 Runtime.getRuntime().gc();   
		 if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Set before erase() so this pass skips finish().
		destroying = true;
		erase();
	}
}
