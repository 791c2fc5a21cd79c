/*
 * Shows one animal screen: a full-screen picture plays an animal sound on touch, and a name button
 * plays a spoken name, each from its own one-stream SoundPool. The back, forward and selector
 * buttons and the back key start another screen by intent action and then call erase(). erase()
 * frees the sound pools and the decoded bitmap and then finishes the activity. The same cleanup
 * runs from onDestroy, with the destroying flag set so finish() is not called there.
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

public class Ro5Erizo extends Activity
{
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Ids from load(). The play handlers skip playback while an id is 0.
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
	 * Becomes true only in onDestroy and controls whether erase() calls finish().
	 */
	boolean destroying = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_5_erizo);
        
        // One stream per pool. A separate pool for each sound keeps the two from sharing a stream.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.erizo_say_ro, 1); 	
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.erizo_snd, 1);
		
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
			// The target screen is launched before erase() finishes this activity.
			Intent prev = new Intent("vlad.lsc.ROELEFANTE");
			startActivity(prev);
			erase();
			}   
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			Intent next = new Intent("vlad.lsc.ROFOCA");
			startActivity(next);
			erase();
			}   
		});
		
		// Purgeable, input-shareable decoding with 32 * 1024 = 32768 bytes of temporary storage
		// and dithering turned off.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.erizo, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() 
		{ 
			public boolean onTouch(View v, MotionEvent event)
			{
				// Plays at volume 1 left and right, with priority 0, loop 0 (once) and rate 1. The
				// touch is not consumed, and its action is not checked.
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
    	// The back key opens the selector, then erase() releases the screen's resources and
    	// finishes it.
    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
    }
 
    protected void onPause()
    {
    super.onPause();
    // Requests collection. The runtime may ignore the request.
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
    // Runs from the buttons, back and onDestroy. Once released, neither pool can play its sample.
    csp.release();
    csp2.release();
    bm.recycle(); 
   
    if (bm!=null)
    voice.setImageBitmap(null);
 
    System.gc();
    Runtime.getRuntime().gc();    
    // When onDestroy is the caller, destroying is true and finish() is skipped.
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
