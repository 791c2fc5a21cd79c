/*
 * Shows one animal screen: touching the full-screen picture plays an animal sound, and the name
 * button plays a spoken name, each held in a separate single-stream SoundPool. The selector, back
 * and forward buttons and the back key each start another screen by intent action and then call
 * erase(). erase() releases the sound pools and bitmap and finishes the activity. onDestroy also
 * calls erase(), setting destroying first so finish() is skipped.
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

public class Ro5Elefante extends Activity
{
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Hold the ids that load() returns. While an id is 0, its handler does not play.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	ImageView bktselect;
	ImageView voice;
	ImageView back;
	ImageView fwd;
	Button name;
	ImageView close;
	Bitmap bm = null;
	/**
	 * Only onDestroy sets this to true.
	 */
	boolean destroying = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_5_elefante);
        
        // With maxStreams 1, each pool plays one sound at a time. Two pools let the name and
        // animal sound each have their own stream.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.elefante_say_ro, 1); 	
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.elefante_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
			startActivity(openAnimal_selector_ro);
			erase();
			}   
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			// Starts the neighbouring screen, then erase() finishes this one.
			Intent prev = new Intent("vlad.lsc.ROECHIDNA");
			startActivity(prev);
			erase();
			}   
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			Intent next = new Intent("vlad.lsc.ROERIZO");
			startActivity(next);
			erase();
			}   
		});
		
		// Pixels are decoded as purgeable and input-shareable, with a 32 * 1024 = 32768-byte
		// scratch buffer and no dithering.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.elefante, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new View.OnTouchListener() 
		{ 
			public boolean onTouch(View v, MotionEvent event)
			{
				// The arguments give full volume on both channels, priority 0, no loop and normal
				// speed. The handler ignores the action and returns false, so the touch stays
				// unconsumed.
				if(hearAnimal!=0) 
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(sayName!=0) 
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
    	// Replaces the default back action with opening the selector and then calling erase().
    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
    }
 
    protected void onPause()
    {
    super.onPause();
    // Garbage collection is requested on pause and on stop. Neither call forces a collection.
    System.gc();
    Runtime.getRuntime().gc(); 
    }

    protected void onStop()
    {
    super.onStop();
    System.gc();
    Runtime.getRuntime().gc();  
    }
   
    // Releases the sound pools and the background bitmap, then closes the screen
    protected void erase()
    {
    // The pools are released here on every path that reaches erase(), so their sample ids cannot
    // be played afterwards.
    csp.release();
    csp2.release();
    bm.recycle(); 
    
    if (bm!=null)
    voice.setImageBitmap(null);
 
    System.gc();
    Runtime.getRuntime().gc();    
    // Skipped only when onDestroy is the caller.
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
