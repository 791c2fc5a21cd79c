/*
 * Shows one animal page in German with no ad. The page shows a decoded picture; touching it plays
 * the shared insect sound, and the name button plays the spoken name, each from its own
 * single-stream SoundPool. The forward image starts the DEMARIPOSA page, the back image starts
 * DELIBELULA, and the selector image or the back key opens the selector. After any of these, or
 * the close image, erase() releases the pools and the bitmap and finishes the activity.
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

public class De1Mantis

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
    * Both hold the sound IDs from load(), and 0 means not yet loaded, which the play handlers
    * check.
    */
   int sayName = 0;
   int hearAnimal = 0;
   /**
    * Stops erase() from calling finish() when onDestroy calls it.
    */
   boolean destroying = false;
	 
   @Override
   protected void onCreate(Bundle savedInstanceState) 
   {
      super.onCreate(savedInstanceState);  
      setContentView(R.layout.de_1_mantis);
	  
	  // With one stream per pool, repeated taps on the same control restart that sound, but the
	  // name and the insect sound can overlap.
	  csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	  sayName = csp.load(this, R.raw.mantis_say_de, 1);
		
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
		  // Calling erase() after startActivity finishes this page, so Back on the next page does
		  // not return here.
		  erase();
        }
       });
		
	   fwd = (ImageView) findViewById(R.id.fwd);
	   
	   fwd.setOnClickListener(new OnClickListener()
	   {
	     @Override
		 public void onClick(View v)
		 {
		   Intent next = new Intent("vlad.lsc.DEMARIPOSA");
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
		    Intent prev = new Intent("vlad.lsc.DELIBELULA");
		    startActivity(prev);
		    erase();
		  }
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();   
	    options.inDither = false;   
	    options.inPurgeable = true;   
	    options.inInputShareable = true;   
	    // Temporary decode buffer of 32 * 1024 = 32768 bytes; inDither false decodes the pixels
	    // without dithering.
	    options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mantis, options);
					 
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener()
		{		  
		  public boolean onTouch(View v, MotionEvent event)
		  {
			if (hearAnimal != 0)
			csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
			// false leaves the event unconsumed, so each touch event delivered here plays the
			// sound.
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
				   // Close only releases resources and finishes; it starts no other page.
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
		// Requests a garbage collection; the runtime may ignore it.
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
		// The flag is set after super.onDestroy() but before erase(), which is the only place
		// erase() reads it.
		super.onDestroy();
		destroying = true;
		erase();
	}
 
}
