/*
 * One page in a chain of animal pages: the picture plays the animal's sound on touch, the name
 * button plays the spoken name, and the images start the selector, ENABEJORRO or ENAVISPA page.
 * The sound pools and bitmap made in onCreate are shared with erase(). Every exit path calls
 * erase() to release them and finish the page, and onDestroy calls it once more.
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

public class  En1AranaLobo 
// this class shows the name of the animal
// actually this not only shows the name, but animal itself

extends Activity
{
	SoundPool csp; // "name" sound
	/**
	 * Stays 0 until load() returns an id; play is skipped while it is 0.
	 */
	int sayName = 0; // indicator of id
	
	SoundPool csp2; // "animal snd"
	int hearAnimal = 0;
	
	ImageView back ; 
	ImageView close ;
	ImageView fwd ;
	ImageView bktselect; 
	ImageView voice;
	Bitmap bm; 
	Button name;
	boolean destroying = false;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_aranalobo);
		// One simultaneous stream per pool; a second play on the same pool may stop the first.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.aranalobo_say_en, 1); // the animal's name
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.aranalobo_snd, 1); // general sound of this animal
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() 
		{ //go back to classification
			public void onClick(View v)
			{
				// go back to selection
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// Ordered after startActivity so the selector is already launched when this page
				// finishes.
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() 
		{ // next activity (wasp - avispa)
			public void onClick(View v)
			{
				Intent next = new Intent("vlad.lsc.ENAVISPA");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				Intent prev = new Intent("vlad.lsc.ENABEJORRO");
				startActivity(prev);
				erase();
			}
		});
	    // configure the image
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;	
		options.inPurgeable=true;                 
		options.inInputShareable=true; 
		// Reused by the decoder as 32768 bytes (32 * 1024) of temporary storage.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.aranalobo, options);
		voice.setImageBitmap(bm);
		// say the animal's sound
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(hearAnimal!=0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Not consuming the touch lets other handling still run; each touch event, not
				// each tap, reaches play.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// Volumes 1 and 1, priority 0, loop 0 so the clip plays once, rate 1.
				if(sayName!=0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// Closes the page without opening another.
				erase();
			}
		});

	}

	@Override
	public void onBackPressed()
	{
	     // Overrides the default so back leads to the selector and this page is finished.
	     Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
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

	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// finish() is skipped when onDestroy is the caller, since the activity is already ending.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Set before erase() so it releases resources without calling finish().
		destroying = true;
		erase();
	}

}
