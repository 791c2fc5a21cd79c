/*
 * Shows one animal page: a decoded background picture that plays the animal sound when touched, a
 * button that plays the spoken name, and image buttons for moving on. The selector, back and
 * forward buttons each start another activity by its action string and then call erase. The close
 * button and onBackPressed take the same erase path. erase releases both sound pools, drops the
 * bitmap and finishes the page, so it relies on everything onCreate set up having been created
 * first.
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

public class De5Hormiguero extends Activity
{
	ImageView voice, fwd, back, close, bktselect;
	/**
	 * Two pools, each allowed one stream, so the name and the animal sound can play at the same
	 * time.
	 */
	SoundPool csp, csp2;
	/**
	 * Sound IDs returned by SoundPool.load; 0 means nothing was loaded, and the play handlers
	 * check for it before playing.
	 */
	int sayName = 0, hearAnimal = 0;
	Button name;
	
	Bitmap bm = null;
	/**
	 * Set only in onDestroy, so that erase skips finish while the activity is already being
	 * destroyed.
	 */
	boolean destroying = false;
	   
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_5_hormiguero);
        
        // ***************** SOUND
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName = csp.load(this, R.raw.hormiguero_say_de, 1);
	    
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.hormiguero_snd, 1);
	    
	    bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(
	    	     new OnClickListener() 
	    	     {
	    	       public void onClick(View v)
	    	        {
	    	    	  Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	            	  startActivity(openAnimal_selector_de);
	            	  erase();
	    	        }
	    	      });
	    
	    back = (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(
	    	     new OnClickListener() 
	    	     {
	    	       public void onClick(View v)
	    	        {
	    	    	  // Back starts the activity for action DEHIPO and forward the one for
	    	    	  // DEHURON; erase then finishes this page so only the new one stays.
	    	    	  Intent prev = new Intent("vlad.lsc.DEHIPO");
	            	  startActivity(prev);
	            	  erase();
	    	        }
	    	      });
	    
	    fwd = (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(
	    	     new OnClickListener() 
	    	     {
	    	       public void onClick(View v)
	    	        {
	    	    	  Intent next = new Intent("vlad.lsc.DEHURON");
	            	  startActivity(next);
	            	  erase();
	    	        }
	    	      });
	
	    
	    BitmapFactory.Options options=new BitmapFactory.Options();
	    options.inDither=false;     //Disable Dithering mode
	    options.inPurgeable=true;   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    options.inInputShareable=true; //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // A 32 * 1024 = 32768-byte scratch buffer the decoder uses while reading the image.
	    options.inTempStorage=new byte[32 * 1024]; 
	    
	    // SUBELE BACK
	    voice = (ImageView) findViewById(R.id.bkground);
	    
	    bm=BitmapFactory.decodeResource(getResources(), R.drawable.hormiguero, options);
	    voice.setImageBitmap(bm);
	    
	    voice.setOnTouchListener(new OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Runs for every MotionEvent of a touch, not only the first, and returns false so
				// the event is not consumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});

	    
	    name = (Button) findViewById(R.id.name);
	    name.setClickable(true);
	    name.setOnClickListener(new OnClickListener() 
	    {
			public void onClick(View v) 
			{
				 // Arguments are left and right volume 1, priority 0, loop 0 (play once) and rate
				 // 1 (normal speed).
				 if (sayName != 0)
					 csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
	    
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(
	    	     new OnClickListener() 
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
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
      	startActivity(openAnimal_selector_de);
      	erase();
	}
	
	@Override
    protected void onPause() 
    {
       super.onPause(); 
       // Both calls only ask the runtime to collect; it may do nothing.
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
  	  if (bm != null) {voice.setImageBitmap(null);}
  	  System.gc();  Runtime.getRuntime().gc();
  	  // From a button or back press this ends the page; from onDestroy the flag is already true
  	  // and finish is skipped.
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
