/*
 * Shows the lizard screen. It loads a name clip and an animal clip into two separate sound pools
 * and decodes a background picture. Touching the picture or pressing the name button plays the
 * matching clip. The forward and backward arrows and the selector button, like the back key, start
 * another screen by intent action and then call erase. erase frees the pools and the bitmap and
 * finishes the activity unless onDestroy is already running, which is what the destroying flag
 * records.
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

public class Ro2Lagarto extends Activity
{
	/**
	 * Holds the spoken-name clip; its ID goes into sayName, which is 0 until onCreate loads it.
	 */
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	ImageView bktselect;
	Bitmap bm;
	ImageView close;
	Button name;
	boolean destroying = false;

	//////////////////////////////////////////////////////////////
	// ON CREATE
	//////////////////////////////////////////////////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_lagarto);

		// Each pool allows only one active stream, so a new play on a pool can stop that pool's
		// current clip, while the two pools play independently.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.lagarto_say_ro, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.lagarto_snd, 1);

		//                          BUTONUL BACK
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					Intent openAnimal_selector_ro = new Intent(
						"vlad.lsc.ANIMALSELECTORRO");
					startActivity(openAnimal_selector_ro);
					erase();
				}
			});

		//                          BUTONUL FWD
		fwd = (ImageView) findViewById(R.id.fwd);
		// The target is started first, and erase then finishes this activity.
		fwd.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					Intent next = new Intent("vlad.lsc.ROMDGILA");
					startActivity(next);
					erase();

				}
			});

		//                         BUTONUL BACKWARD
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					Intent prev = new Intent("vlad.lsc.ROKOMODOD");
					startActivity(prev);
					erase();

				}
			});
			
			BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true; 
		// 32 * 1024 means a 32768-byte scratch buffer handed to the decoder.
		options.inTempStorage=new byte[32 * 1024]; 

		//                          BACKGROUND IMG
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.lagarto,options);
		voice.setImageBitmap(bm);

		//                                  SONIDO DE FUNDAL
		voice.setOnTouchListener(new OnTouchListener()
			{

				// Called for down, move and up events alike, so a single drag can replay the
				// sound; false leaves the event unconsumed.
				public boolean onTouch(View v, MotionEvent event)
				{
					if (hearAnimal != 0)
					{
						// Volumes 1 and 1, priority 0, loop 0 for one play, and rate 1 for normal
						// speed.
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
					}
				return false;
				}
			});

		//                             BUTONUL "AS SE DICE:" (ANIMAL)
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					if (sayName != 0)
					{
						csp.play(sayName, 1, 1, 0, 0, 1);
					}
				}
			});

		//                             BUTONUL CERRAR
		close = (ImageView) findViewById(R.id.salir);
		// With no intent started, finishing returns to the activity below in the task.
		close.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					erase();

				}
			});
	}

	//////////////////////////////////////////////////////////////
	// BACK BUTTON
	//////////////////////////////////////////////////////////////
	
	@Override
	public void onBackPressed()
	{
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}
	
	//////////////////////////////////////////////////////////////
	// ON PAUSE
	//////////////////////////////////////////////////////////////
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// These only request a collection; one is not guaranteed to run.
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	//////////////////////////////////////////////////////////////
	// ON STOP
	//////////////////////////////////////////////////////////////
	
	@Override
	protected void onStop()
	{
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	//////////////////////////////////////////////////////////////
	// ERASE
	//////////////////////////////////////////////////////////////
	
	protected void erase()
	{
		// Releasing the pools invalidates the sound IDs; the bitmap is recycled and then removed
		// from the view so that it is not drawn.
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when called from onDestroy.
		if (!destroying) finish();
	}
	
	//////////////////////////////////////////////////////////////
	// ON DESTROY
	//////////////////////////////////////////////////////////////
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Set before erase so that erase does not call finish during teardown.
		destroying = true;
		erase();
	}
}
