/*
 * Shows one animal screen in a chain of screens opened by intent action strings. onCreate loads a
 * spoken-name clip and a fish sound into two SoundPools, decodes the picture into bm, and wires
 * the selector, previous, next, name and close controls. Touching the picture plays the fish
 * sound, and the name button plays the name clip. Every exit path, including the back key, ends in
 * erase, which frees the pools and bitmap and finishes the activity; onDestroy sets destroying
 * first so that erase skips finish during teardown.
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

public class Zh4Babosa extends Activity {
	SoundPool csp;
	/**
	 * Kept apart from csp so the fish sound and the name clip each have their own stream and can
	 * sound at once.
	 */
	SoundPool csp2;
	/**
	 * Sound ID returned by load; the listeners only call play when it is nonzero.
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
	 * Set only in onDestroy, so erase knows not to call finish on an activity that is already
	 * being destroyed.
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_babosa);
		
		// At most one stream plays from this pool at a time, on the music audio stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.babosa_say_zh, 1);
    	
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
				// erase runs after startActivity, so this screen finishes instead of staying on
				// the back stack under the selector.
				erase();
			}
		});
		
		//go to the previous screen
		back = (ImageView)findViewById(R.id.back);
				
		back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent prev = new Intent("vlad.lsc.ZHATUN");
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
			   Intent next = new Intent("vlad.lsc.ZHBARRACUDA");
			   startActivity (next); 
			   erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options(); //this is the optimisation code
		 options.inDither = false;                     
		 options.inPurgeable = true;                   
		 options.inInputShareable = true;              
		 // 32 * 1024 gives a 32768-byte scratch buffer that the decoder uses while reading the
		 // drawable.
		 options.inTempStorage = new byte[32 * 1024];
		 
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.babosa, options);
		voice.setImageBitmap(bm);
		
		//touch functionality
		voice.setOnTouchListener(new OnTouchListener() 
		{
		    public boolean onTouch(View v, MotionEvent event)
		    {
		    	if (hearAnimal != 0) 
		    	{
		    		// Arguments are full left and right volume, priority 0, loop 0 (play once) and
		    		// rate 1 (normal speed).
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		    	}
		    	
		    	// Returning false leaves the touch unconsumed, so the view's own touch handling
		    	// still runs.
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
		// The back key leads to the animal selector, not to the previous screen in the chain.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity (openAnimal_selector_zh); 
		erase();
	}
	
	@Override
	protected void onPause()
    {
		super.onPause();
		// Asks the VM to collect garbage whenever the screen leaves the foreground.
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
		
		// Recycling frees the pixel memory, and the view is then given null so it no longer refers
		// to the recycled bitmap.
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
    	// The flag is raised before erase so that erase releases resources without calling finish.
    	destroying = true;
    	erase();
    }
}
