/*
 * Shows one animal screen: a full-screen picture that plays an animal sound when touched, and a
 * button that plays a spoken name, each from its own SoundPool. The back, forward and selector
 * buttons start another screen by intent action and then call erase(), which frees the sounds and
 * the picture and finishes this activity. onDestroy sets destroying before calling erase(), so
 * erase() skips finish() on that path.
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

public class Ro5Dingo extends Activity
{
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sample ids from load(). A value of 0 means no sample, and both play handlers skip playback
	 * in that case.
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
	 * Set only in onDestroy, so that erase() knows it must not call finish() from there.
	 */
	boolean destroying = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_5_dingo);
        
        // Each pool allows one stream at a time. Using two pools keeps the name and the animal
        // sound from competing for that single stream.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.dingo_say_ro, 1); 	
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.dingo_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			// The next screen is requested before erase() calls finish(), so this screen closes
			// only after the launch has been started.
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
			Intent prev = new Intent("vlad.lsc.RODIABLO");
			startActivity(prev);
			erase();
			}   
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			Intent next = new Intent("vlad.lsc.ROECHIDNA");
			startActivity(next);
			erase();
			}   
		});
	
		
		// Decodes with purgeable, input-shareable pixels and a 32 * 1024 = 32768-byte scratch
		// buffer, with dithering off.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.dingo, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() 
		{ 
			public boolean onTouch(View v, MotionEvent event)
			{
				// Play arguments are full left and right volume, priority 0, no loop and normal
				// rate. The event action is not checked and false leaves the event unconsumed, so
				// every touch event the view receives can start the sound.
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
    	// Back does not just finish this screen. It opens the selector first, then erase()
    	// releases everything and finishes.
    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
    }
  
    protected void onPause()
    {
    super.onPause();
    // Both calls only ask the runtime to collect. The same pair runs again in onStop and erase().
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
    // Reached from every button except name, from back, and from onDestroy. Neither pool can play
    // once it is released.
    csp.release();
    csp2.release();
    bm.recycle(); 
   
    if (bm!=null)
    voice.setImageBitmap(null);
    
    System.gc();
    Runtime.getRuntime().gc();    
    // Finishes the activity on every call except the one from onDestroy.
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
