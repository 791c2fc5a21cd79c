/*
 * Shows one animal page in German. The page shows a decoded picture; touching it plays the insect
 * sound, and the name button plays the spoken name, each through its own one-stream SoundPool.
 * Forward opens DEMARIQUITA and back opens DEMANTIS, while the selector image and the back key
 * open the selector page. Each navigation and the close image end in erase(), which releases both
 * pools, recycles the bitmap, clears the image and finishes the activity.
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

public class De1Mariposa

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
    * Sound IDs from SoundPool.load(); a value of 0 makes the touch and click handlers skip
    * playback.
    */
   int sayName = 0;
   int hearAnimal = 0;
   /**
    * Guards erase() against calling finish() while onDestroy is running.
    */
   boolean destroying = false;
	 
   @Override
   protected void onCreate(Bundle savedInstanceState) 
   {
      super.onCreate(savedInstanceState);  
      setContentView(R.layout.de_1_mariposa);
	  
	  // maxStreams is 1, so a new play in this pool stops the one already sounding in it.
	  csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	  sayName = csp.load(this, R.raw.mariposa_say_de, 1);
		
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
		  // erase() runs after startActivity, so the new page is already requested before this one
		  // finishes.
		  erase();
        }
       });
		
	   fwd = (ImageView) findViewById(R.id.fwd);
	   
	   fwd.setOnClickListener(new OnClickListener()
	   {
	     @Override
		 public void onClick(View v)
		 {
		   Intent next = new Intent("vlad.lsc.DEMARIQUITA");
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
		    Intent prev = new Intent("vlad.lsc.DEMANTIS");
		    startActivity(prev);
		    erase();
		  }
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();   
	    options.inDither = false;   
	    options.inPurgeable = true;   
	    options.inInputShareable = true;   
	    // Gives the decoder a 32 * 1024 = 32768-byte work buffer; the purgeable flags matter only
	    // on older platform versions.
	    options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.mariposa, options);
					 
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener()
		{		  
		  public boolean onTouch(View v, MotionEvent event)
		  {
			if (hearAnimal != 0)
			csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
			// Returning false does not consume the event, so each delivered touch event plays the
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
				   // Close releases the sounds and the bitmap and finishes the page without
				   // opening another.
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
		// Only a request to the runtime; collection is not guaranteed.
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
		// Set before erase() so that its final finish() call is skipped.
		destroying = true;
		erase();
	}
 
}
