/*
 * Shows the chinche page: the picture plays an insect sound on touch, the name button plays the
 * spoken name, and the images open the selector, ENAVISPA or ENCIEMPIES. Two single-stream pools
 * and one decoded bitmap live in fields from onCreate until erase(). erase() is the one cleanup
 * routine: it releases them and ends the page.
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

	public class  En1Chinche 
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
		 * Tells erase() whether it was reached from onDestroy.
		 */
		boolean destroying = false;

		@Override
		protected void onCreate (Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.en_1_chinche);
			csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.chinche_say_en, 1); // the animal's name
			csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			// insect_snd is also used by the ciempies page.
			hearAnimal = csp2.load(this, R.raw.insect_snd, 1); // general sound of this insect
		
		    bktselect = (ImageView) findViewById(R.id.bktselect);
			bktselect.setOnClickListener(new View.OnClickListener() 
			{ //go back to classification
				public void onClick(View v)
				{
					// go back to selection
					Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
					startActivity(openAnimal_selector_en);
					// Frees this page's sound and image, then finishes it, after the selector is
					// started.
					erase();
				}
			});
			fwd = (ImageView) findViewById(R.id.fwd);
			fwd.setOnClickListener(new View.OnClickListener() 
			{ // next activity ("Ciempies - hundred foot" )
				public void onClick(View v)
				{
					Intent next = new Intent("vlad.lsc.ENCIEMPIES");
					startActivity(next);
					erase();
				}
			});
			back = (ImageView) findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					Intent prev = new Intent("vlad.lsc.ENAVISPA");
					startActivity(prev);
					erase();
				}
			});
		    // configure the image
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inDither=false;	
			options.inPurgeable=true;                 
			options.inInputShareable=true; 
			// 32 * 1024 gives a 32768-byte working buffer for the decode.
			options.inTempStorage=new byte[32 * 1024];
			voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.chinche, options);
			voice.setImageBitmap(bm);
			// say the animal's sound
			voice.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if(hearAnimal!=0)
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// false leaves the event to other handlers; play can run once per touch event,
					// so one tap may trigger it more than once.
					return false;
				}
			});
			name = (Button) findViewById(R.id.name);
			name.setClickable(true);
			name.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					// Plays once at full volume on both channels and normal speed.
					if(sayName!=0)
						csp.play(sayName, 1, 1, 0, 0, 1);
				}
			});
			close = (ImageView) findViewById(R.id.salir);
			close.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					// Finishes without starting any page.
					erase();
				}
			});

		}

		@Override
		public void onBackPressed()
		{
		     // Back is redirected to the selector for the whole chain of pages.
		     Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		     startActivity(openAnimal_selector_en); 
		     erase();
		}

		/**
		 * Only asks for garbage collection after the usual pause handling.
		 */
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
		 * Shared exit path that every handler above ends in: it releases both pools, recycles the
		 * bitmap and clears the view before requesting collection.
		 */
		protected void erase()
		{
			csp.release();
			csp2.release();
			bm.recycle();
			if(bm!=null)
				voice.setImageBitmap(null);
			System.gc();
			Runtime.getRuntime().gc();
			// No finish() when called from onDestroy.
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
