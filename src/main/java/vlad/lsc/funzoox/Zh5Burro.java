/*
 * Runs one animal screen: a picture that plays the animal's sound when touched, a name button that
 * plays the spoken name, and image buttons that open the selector, the previous or next animal
 * screen, or just close. onCreate sets up two one-stream sound pools, decodes the picture and
 * wires all the listeners. Every exit path ends in erase, which frees the pools and bitmap and
 * finishes the activity. The destroying flag, set in onDestroy, is the only state erase reads.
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

public class Zh5Burro extends Activity
{	ImageView voice;
	ImageView back,fwd,bktselect,close;
	SoundPool csp,csp2;
	Button name;

	/**
	 * Sound ids returned by SoundPool.load. Each starts at 0, and the play calls below are skipped
	 * while an id is still 0.
	 */
	int sayName=0,hearAnimal=0;
	Bitmap bm=null;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_burro);

		// There is one pool per clip, each allowing a single stream, so the spoken name and the
		// animal sound can play at the same time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this,R.raw.burro_say_zh,1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this,R.raw.burro_snd,1);

		bktselect=(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() 
    	{   @Override
            public void onClick(View v) 
    		{	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
    			startActivity(openAnimal_selector_zh);
				erase();
    		}
    	}
    	);

		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() 
    	{   @Override
            public void onClick(View v) 
    		{	Intent prev = new Intent("vlad.lsc.ZHBUFALO");
    			startActivity(prev);
    			erase();
    		}
    	}
    	);

		fwd=(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() 
    	{   @Override
            public void onClick(View v) 
    		{	Intent next = new Intent("vlad.lsc.ZHCABALLO");
    			startActivity(next);
				erase();
    		}
    	}
    	);

		// Decoding uses no dithering and purgeable pixel data shareable with the input. The
		// scratch buffer is 32 * 1024 = 32768 bytes.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.burro,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() 
    	{  	@Override
            public boolean onTouch(View v, MotionEvent event) 
    		{	if (hearAnimal!=0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
    			return false;
    		}
    	}
    	);

    	name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() 
    	{  	@Override
    		public void onClick(View v) 
    		{	if (sayName!=0) csp.play(sayName, 1, 1, 0, 0, 1);
    		}
    	}
    	);
		
		close=(ImageView) findViewById(R.id.salir);
		close.setOnClickListener
		(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	erase();
			}
		}
		);	
	}

	@Override
	public void onBackPressed()
	{	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
		}

	@Override
	protected void onPause()
	{	super.onPause();
		// Both lines only ask the runtime for a collection; neither frees anything by itself.
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop()
	{	super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
		
	protected void erase()
	{	csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
		}
	
	@Override
	protected void onDestroy()
	{	super.onDestroy();
		// Set before erase so that erase skips finish, because the activity is already being torn
		// down.
		destroying = true;
		erase();
		}

}
