/*
 * Shows the caballito screen in a chain of animal screens linked by action strings. In onCreate,
 * the name clip goes into csp, the fish sound into csp2, and the decoded picture into bm and the
 * voice view, before listeners for selector, previous, next, name and close are attached. A touch
 * on the picture plays the fish sound, and the name button plays the name clip. All exits,
 * including the back key, run erase, which releases the pools and bitmap and finishes the
 * activity; onDestroy raises destroying so that call does not finish again.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Zh4Caballito extends Activity {
	SoundPool csp;
	/**
	 * Separate one-stream pool for the animal sound, so the name clip and the animal sound play
	 * independently.
	 */
	SoundPool csp2;
	/**
	 * Holds the ID from load; a value of 0 keeps the name button silent.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	ImageView close;
	ImageView voice;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Bitmap bm;
	Button name;
	/**
	 * True only after onDestroy begins, telling erase not to call finish.
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_caballito);
		
		// One stream at a time, routed to the music audio stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.caballito_say_zh, 1);
    	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		//go to the animal selector screen
		bktselect = (ImageView)findViewById(R.id.bktselect);
				
		bktselect.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity (openAnimal_selector_zh); 
				// Closing this activity after opening the selector keeps finished screens off the
				// back stack.
				erase();
			}
		});
		
		//go to the previous screen
		back = (ImageView)findViewById(R.id.back);
				
		back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Goes back one animal in the chain by action string, then erase closes this
				// screen.
				Intent prev = new Intent("vlad.lsc.ZHBARRACUDA");
				startActivity (prev); 
				erase();
			}
		});
		
		//screen - jump to next screen
		fwd = (ImageView)findViewById(R.id.fwd);
				
		fwd.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
			   // Advances one animal in the chain before erase closes this screen.
			   Intent next = new Intent("vlad.lsc.ZHCAMARON");
			   startActivity (next); 
			   erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options(); //this is the optimisation code
		 options.inDither = false;                     
		 options.inPurgeable = true;                   
		 options.inInputShareable = true;              
		 // A 32 * 1024 = 32768-byte buffer reused by the decoder while reading the drawable.
		 options.inTempStorage = new byte[32 * 1024];
		 
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.caballito, options);
		voice.setImageBitmap(bm);
		
		//touch functionality
		voice.setOnTouchListener(new OnTouchListener() 
		{
		    public boolean onTouch(View v, MotionEvent event)
		    {
		    	if (hearAnimal != 0) 
		    	{
		    		// Volume 1 on both sides, priority 0, loop 0 so it plays once, and rate 1 for
		    		// normal speed.
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		    	}
		    	
		    	// The touch is left unconsumed by returning false, so the view's normal handling
		    	// continues.
		    	return false;
		    }
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if (sayName != 0) 
				{
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		
		close.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				erase();
			}
		});
		
	}
	
	@Override
	public void onBackPressed()
	{
		// Back key goes to the animal selector instead of the previous activity.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity (openAnimal_selector_zh); 
		erase();
	}
	
	@Override
	protected void onPause()
    {
		super.onPause();
		// Requests a garbage collection each time the screen is paused.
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
    
    //Method used for cleaning the screen
    protected void erase()
    {
    	csp.release();
    	csp2.release();
		
		// Recycles the pixel data; the image view is then set to null so it no longer holds the
		// recycled bitmap.
		bm.recycle();
		
		if (bm!=null)
		{
			voice.setImageBitmap(null);   // clean screen
		}
        
        System.gc();
        Runtime.getRuntime().gc();
        
        if (!destroying) finish(); // finish activity
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// Raised before erase so erase cleans up without calling finish.
    	destroying = true;
    	erase();
    }
	
}
