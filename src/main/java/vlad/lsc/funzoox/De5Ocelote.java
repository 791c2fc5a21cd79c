/*
 * Handles one animal page: a picture that plays the animal's sound when touched and a name button
 * that plays its spoken name. onCreate loads the two clips into one-stream SoundPools and decodes
 * the picture into bm. Back, forward and selector images each start another activity by action
 * string, then call erase. erase releases the pools, recycles bm, asks for garbage collection and
 * finishes unless onDestroy is the caller.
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

public class De5Ocelote extends Activity
{
	ImageView voice;
	Button name;
	ImageView close, back, fwd, bktselect;
	/**
	 * Each pool allows a single stream, so splitting the two clips across two pools lets them
	 * sound together.
	 */
	SoundPool csp, csp2;
	// sound ids, 0 while not loaded
	int sayName = 0, hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Marks that onDestroy is running so erase leaves out finish.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.de_5_ocelote);
        
		// load hands back the id held in sayName; the name handler plays only when it is not 0.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);	
        sayName = csp.load(this, R.raw.ocelot_say_de, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);	
        hearAnimal = csp2.load(this, R.raw.ocelot_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The next screen is launched before erase finishes this one.
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				
				erase();
			}
		});		
					
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent prev = new Intent("vlad.lsc.DENUTRIA");
				startActivity(prev);
				
				erase();
			}
		});	
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent next = new Intent("vlad.lsc.DEORANG");
				startActivity(next);
				
				erase();
			}
		});	
		
    // No dithering, purgeable pixels with shareable input, and a 32 * 1024 = 32768-byte scratch
    // array for the decoder.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither = false;
    options.inPurgeable = true;  
    options.inInputShareable = true;  
    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
    bm = BitmapFactory.decodeResource(getResources(), R.drawable.ocelot, options);
    voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Any touch event that reaches this listener, whatever its action, plays the
				// sound: volume 1 and 1, priority 0, loop 0 for a single play, rate 1. The false
				// return means the event is not consumed.
				if(hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);   	
				return false;
			}
		});	

		name = (Button) findViewById(R.id.name);  	   
	 name.setClickable(true);
	 name.setOnClickListener( new View.OnClickListener() 
	   {
	      public void onClick(View v) 
	     {            
	      // Plays the spoken name on csp only when sayName is not 0.
	      if(sayName != 0)
	        csp.play(sayName, 1, 1, 0, 0, 1);	
	     }
	   });

		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				erase();
			}
		});
    }
	
	public void onBackPressed()
	{
		// Back jumps to the selector screen, not to whatever activity lies below.
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		
		erase();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// System.gc and Runtime.getRuntime().gc issue the same request, and the runtime may ignore
		// it.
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
	
	protected void erase()
	{
		// Releases both pools and recycles bm; each field here was set in onCreate.
		csp.release();
		csp2.release();

		bm.recycle();
    if(bm != null)
      voice.setImageBitmap(null);

		System.gc();
		Runtime.getRuntime().gc();
			
		// From a click this finishes the screen; from onDestroy the flag is set and finish is not
		// called.
		if (!destroying) finish();
	}
	
	@Override
 	protected void onDestroy()
	{
	  super.onDestroy();
	  destroying = true;
	  erase();
	}
}
