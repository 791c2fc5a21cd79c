/*
 * One animal screen in a linked sequence. Its picture plays an insect-style sound when touched,
 * and its name button plays a spoken name. onCreate builds the two sound pools, the decoded bitmap
 * and the click handlers. Every navigation handler launches an activity by action string and then
 * calls erase. erase frees the pools and the bitmap and calls finish, unless the destroying flag
 * shows onDestroy is already running.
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

public class En1Grillo extends Activity {
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	/**
	 * Sound ID of the animal sound; 0 means nothing has been loaded yet.
	 */
	int hearAnimal = 0;
	ImageView voice;
	Button name;
	ImageView close;
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_grillo);
		// maxStreams 1 per pool. Keeping the two sounds in separate pools lets them overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.grillo_say_en,1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load runs asynchronously; the returned ID is stored at once, but play works only once
		// loading has completed.
		hearAnimal = csp2.load(this, R.raw.grillo_snd,1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
                startActivity(openAnimal_selector_en);
                erase();  			
			}
		});
        
        fwd = (ImageView) findViewById (R.id.fwd);
        fwd.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// Forward leads to ENGRILLOTOPO and back to ENGORGOJO, matching the neighbours'
				// own links.
				Intent next = new Intent ("vlad.lsc.ENGRILLOTOPO");
				startActivity(next);
				erase();
			}
        });	        
	        
	    back = (ImageView) findViewById (R.id.back);
	    back.setOnClickListener(new OnClickListener()
	    {
			@Override
			public void onClick(View v) 
			{
				Intent prev = new Intent ("vlad.lsc.ENGORGOJO");
				startActivity(prev);
				erase();
			}
	    });
	    
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A scratch buffer of 32768 bytes for the decoder. The purgeable flags matter only on
		// older platforms.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground); 
		bm=  BitmapFactory.decodeResource(getResources(),R.drawable.grillo,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				{
					if (hearAnimal !=0)
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// The event is not consumed.
					return false;
				}
			}
		});


		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (sayName !=0)
					csp.play(sayName, 1, 1, 0, 0, 1);	
			}
		});
		
	    close = (ImageView) findViewById (R.id.salir);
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
	        // The back key goes to the selector screen, not to the previous animal.
	        Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
	        startActivity(openAnimal_selector_en);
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
	    /**
	     * Releases both pools, recycles the picture and clears it from the view, then asks for a
	     * collection. finish is called only when not invoked from onDestroy.
	     */
	    protected void erase()
		{	
			csp.release();
			csp2.release();
			bm.recycle();
			if (bm !=null)
				voice.setImageBitmap(null);
			System.gc();
			Runtime.getRuntime().gc();
			if (!destroying) finish();
		}
	    
	    @Override
	    protected void onDestroy()
	    {
	    	super.onDestroy();
	    	// Must be set before erase runs, so that erase does not call finish again.
	    	destroying = true;
	    	erase();
	    } 
}
