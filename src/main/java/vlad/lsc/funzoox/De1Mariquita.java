/*
 * Shows one animal page in German. The page shows a decoded picture; touching it plays the insect
 * sound, and the name button plays the spoken name, each from a separate SoundPool with a single
 * stream. The forward image opens DEMOSCA, the back image opens DEMARIPOSA, and the selector image
 * or the back key opens the selector page. Every one of these routes, and the close image, calls
 * erase(), which frees the pools and the bitmap and finishes the activity.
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

public class De1Mariquita

extends Activity 

{
	ImageView back;
	ImageView bktselect;
	ImageView close;
	ImageView fwd;
		 
	Bitmap bm;
	
	ImageView voice;
	 
	Button name;
	
	SoundPool csp;
	SoundPool csp2;
	
	/**
	 * IDs from load(); 0 until loaded, and the handlers play only nonzero IDs.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * erase() reads this flag to skip finish() when onDestroy is the caller.
	 */
	boolean destroying = false;
		 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_1_mariquita);
		
		// One stream per pool: a second tap on the same control stops the sound that is playing
		// and starts it again.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		sayName = csp.load(this, R.raw.mariquita_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				 startActivity(openAnimal_selector_de);
				 // Finishing here keeps only the selector on top, so this page is not left on the
				 // back stack.
				 erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent next = new Intent("vlad.lsc.DEMOSCA");
				startActivity(next);
				erase();
			}
		});
	 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent prev = new Intent("vlad.lsc.DEMARIPOSA");
				startActivity(prev);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();   
    	options.inDither = false;   
    	options.inPurgeable = true;   
    	options.inInputShareable = true;   
    	// A 32768-byte (32 * 1024) temporary buffer for decoding; the purgeable options only take
    	// effect on older platform versions.
    	options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mariquita, options);
					 
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener()
		{		  
		  public boolean onTouch(View v, MotionEvent event)
		  {
			if (hearAnimal != 0)
			csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
			// The event is left unconsumed, so every touch event that reaches this listener
			// triggers playback.
			return false;
		  }
		});
		 
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (sayName != 0)
				csp.play(sayName, 1, 1, 0, 0, 1f);
			}
		});
		   
		   close = (ImageView) findViewById(R.id.salir);
		   
		   close.setOnClickListener(new OnClickListener()
		   {
			   @Override
			   public void onClick(View v)
			   {
				   erase();
			   }
		   });
		   
	} 
	
	@Override	
	public void onBackPressed()
	{
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Only asks the runtime for a collection; it may not run one.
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
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
		voice.setImageBitmap(null);
		System.gc();		
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Marked as destroying before erase() so that finish() is not called again.
		destroying = true;
		erase();
	}
 
	
}
