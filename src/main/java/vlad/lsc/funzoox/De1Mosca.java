/*
 * Shows one animal page in German. The page shows a decoded picture; touching it plays the fly's
 * own sound, and the name button plays the spoken name, each from its own single-stream SoundPool.
 * Forward starts the DEMOSQUITO page, back starts DEMARIQUITA, and the selector image or the back
 * key starts the selector page. Afterwards erase() releases both pools, recycles the bitmap,
 * clears the image view and finishes; onDestroy reaches the same cleanup through the destroying
 * flag.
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

public class De1Mosca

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
    * Sound IDs assigned by load() in onCreate; 0 means no sound, so playback is skipped.
    */
   int sayName = 0;
   int hearAnimal = 0;
   /**
    * true only once onDestroy runs, so erase() does not finish the activity during destruction.
    */
   boolean destroying = false;
	 
   @Override
   protected void onCreate(Bundle savedInstanceState)
   { 
      super.onCreate(savedInstanceState);
      setContentView(R.layout.de_1_mosca);
	  
      // maxStreams 1 means a new play in this pool stops the sound already playing in it, but a
      // name and an animal sound can overlap.
      csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

      sayName = csp.load(this, R.raw.mosca_say_de, 1);
		
      csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
      hearAnimal = csp2.load(this, R.raw.mosca_snd, 1);
		
      bktselect = (ImageView) findViewById(R.id.bktselect);
	  
      bktselect.setOnClickListener(new OnClickListener()
	  {
	    @Override
		public void onClick(View v)
        {
	      Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		  startActivity(openAnimal_selector_de);
		  // erase() after startActivity finishes this page so that Back from the next page skips
		  // it.
		  erase();
        }
       });
		
	   fwd = (ImageView) findViewById(R.id.fwd);
	   
	   fwd.setOnClickListener(new OnClickListener()
	   {
	     @Override
		 public void onClick(View v)
		 {
		   Intent next = new Intent("vlad.lsc.DEMOSQUITO");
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
		    Intent prev = new Intent("vlad.lsc.DEMARIQUITA");
		    startActivity(prev);
		    erase();
		  }
		});
		
	    BitmapFactory.Options options = new BitmapFactory.Options();   
		options.inDither = false;   
		options.inPurgeable = true;   
		options.inInputShareable = true;   
		// A scratch buffer of 32 * 1024 = 32768 bytes for the decoder; inPurgeable and
		// inInputShareable only matter on older platform versions.
		options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mosca, options);
					 
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener()
		{		  
		  public boolean onTouch(View v, MotionEvent event)
		  {
			if (hearAnimal != 0)
			csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
			
			// Returning false leaves the event to the view, so each touch event delivered here
			// plays the sound.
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
				   // Close only cleans up and finishes, with no other page started.
				   erase();
			   }
		   });
		   
   }//Fin onCreate() 
	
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
		// A collection request the runtime may ignore; both calls do the same thing.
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
		// The flag must be set before erase() is called, so finish() is skipped during
		// destruction.
		destroying = true;
		erase();
	}
 
	
}
