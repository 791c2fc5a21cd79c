/*
 * Shows one animal page: touching the picture plays the animal's sound, the name button plays the
 * spoken name, and the back, forward and selector images each start another page by its action
 * string. onCreate loads two one-stream sound pools and decodes the bitmap into fields. Every way
 * out calls erase(), which frees those fields and finishes the page.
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

public class  En1Abejorro 
// this class shows the name of the animal
// actually this not only shows the name, but animal itself

extends Activity
{
	SoundPool csp; // "name" sound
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
	/**
	 * Set only in onDestroy, so when erase() runs from there it skips finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_abejorro);
		// At most one stream at a time, on the music stream; load() gives the id that the play
		// handlers check against 0.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.abejorro_say_en, 1); 
		// the name "abejorro"
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.abeja_snd, 1); 
		// general sound of this insect
	    bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() 
		{
		// go back to classification 
			public void onClick(View v)
			{
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// The new page starts first, then erase() frees this one and finishes it so it
				// leaves the back stack.
				erase();
			}
		});
	    back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() 
		{
		// the previous page
			public void onClick(View v)
			{
				Intent prev = new Intent("vlad.lsc.ENABEJA");
				startActivity(prev);
				erase();
			}
		});
	    // configure the image
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;	
		options.inPurgeable=true;                 
		options.inInputShareable=true; 
		// A 32 * 1024 = 32768-byte scratch buffer for decoding.
		options.inTempStorage=new byte[32 * 1024];
		// main image
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.abejorro, options);
		voice.setImageBitmap(bm);
		// say the animal's sound
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(hearAnimal!=0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the event unconsumed; since the listener runs for each
				// touch event, a down and an up can both start the sound.
				return false;
			}
		});
		// say animal's name 
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v)
			{
				// Full volume on both sides, priority 0, no loop, normal rate.
				if(sayName!=0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		// the next page
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{	
				Intent next = new Intent("vlad.lsc.ENARANALOBO");
				startActivity(next);
				erase();
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// Starts nothing, so the page below this one in the back stack shows.
				erase();
			}
		});

	}

	@Override
	public void onBackPressed()
	{
	     // Back always goes to the selector, not to the page before.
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
		// Reached from each exit handler and again from onDestroy; the flag keeps the second pass
		// from finishing again.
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
