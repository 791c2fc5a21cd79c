/*
 * Shows the barracuda screen of a chain of animal screens reached by intent action strings.
 * onCreate loads the spoken name into csp and the shared fish sound into csp2, decodes the picture
 * into bm, and hooks up navigation, sound and close controls. Touching the picture plays the fish
 * sound, and pressing the name button plays the name. Every way out, the back key included, passes
 * through erase, which releases both pools, recycles the bitmap and finishes the activity unless
 * onDestroy has already set destroying.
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

public class Zh4Barracuda extends Activity {
	SoundPool csp;
	/**
	 * Second pool, one stream each, so the animal sound and the name clip do not cut each other
	 * off.
	 */
	SoundPool csp2;
	int sayName = 0;
	/**
	 * Zero means no sound ID, and the touch listener then plays nothing.
	 */
	int hearAnimal = 0;
	ImageView close;
	ImageView voice;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Bitmap bm;
	Button name;
	/**
	 * Guards erase against calling finish once onDestroy is running.
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_barracuda);
		
		// A pool limited to one simultaneous stream on the music audio stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.barracuda_say_zh, 1);
    	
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
				// Starting the selector first and then erasing leaves only the new screen on the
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
				// The previous animal in the chain is opened by its action string before this
				// screen finishes.
				Intent prev = new Intent("vlad.lsc.ZHBABOSA");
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
			   // The next animal in the chain, after which erase closes this screen.
			   Intent next = new Intent("vlad.lsc.ZHCABALLITO");
			   startActivity (next); 
			   erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options(); //this is the optimisation code
		 options.inDither = false;                     
		 options.inPurgeable = true;                   
		 options.inInputShareable = true;              
		 // 32 * 1024 bytes, that is 32768, of temporary storage for decoding the picture.
		 options.inTempStorage = new byte[32 * 1024];
		 
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.barracuda, options);
		voice.setImageBitmap(bm);
		
		//touch functionality
		voice.setOnTouchListener(new OnTouchListener() 
		{
		    public boolean onTouch(View v, MotionEvent event)
		    {
		    	if (hearAnimal != 0) 
		    	{
		    		// Plays once at full volume on both channels, priority 0, normal rate 1.
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		    	}
		    	
		    	// False means the touch is not consumed, so the view's default touch handling
		    	// still takes place.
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
		// Overrides the default back behaviour to open the selector and close this screen.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity (openAnimal_selector_zh); 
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
    
    //Method used for cleaning the screen
    protected void erase()
    {
    	csp.release();
    	csp2.release();
		
		// Frees the bitmap's pixels; clearing the view afterwards drops its reference to the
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
    	// Set before erase so the cleanup path skips finish during destruction.
    	destroying = true;
    	erase();
    }
	
}
