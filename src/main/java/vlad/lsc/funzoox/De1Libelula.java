/*
 * Shows one animal page in German. The page shows a decoded picture; touching it plays the
 * animal's sound, and the name button plays the spoken name, each from its own SoundPool. The
 * arrow images start the previous or next page by intent action, and the selector image or the
 * back key opens the selector page. Every route then calls erase(), which releases both pools and
 * the bitmap and finishes the activity. A large banner ad is requested in onCreate and paused,
 * resumed and destroyed as the activity's lifecycle moves.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class De1Libelula 

extends Activity 

{
	private AdView advert; 
	ImageView back;
	ImageView bktselect;
	ImageView close;
	ImageView fwd;
		 
	Bitmap bm;
	
	ImageView voice;
	 
	Button name;
	
	SoundPool csp;
	SoundPool csp2;
	
	/**
	 * Sound IDs returned by load(); they stay 0 until onCreate assigns them, and both play
	 * handlers skip a 0 ID.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * onDestroy sets this before calling erase(), so erase() does not call finish() on an activity
	 * that is already being destroyed.
	 */
	boolean destroying = false;
		 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_1_libelula);
		
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = 
					(RelativeLayout) 
					this.findViewById(R.id.libelula);
		layout.addView(advert);			
		// From here the field holds the view with id adView from the layout, and that view is the
		// one loaded below and paused, resumed and destroyed later.
		advert=(AdView) this.findViewById(R.id.adView);		
		
		AdRequest adRequest;
		// Marks this ad request as child-directed.
		adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// A pool with maxStreams 1 keeps one stream at a time, so a second play on it stops the
		// first; the name and the animal sound sit in separate pools, so they can overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		sayName = csp.load(this, R.raw.libelula_say_de, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		hearAnimal = csp2.load(this, R.raw.libelula_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				 startActivity(openAnimal_selector_de);
				 // Finishing right after starting the selector keeps this page off the back stack.
				 erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent next = new Intent("vlad.lsc.DEMANTIS");
				startActivity(next);
				erase();
			}
		});
	 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent prev = new Intent("vlad.lsc.DEHORMIGA");
				startActivity(prev);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();   
    	options.inDither = false;   
    	options.inPurgeable = true;   
    	options.inInputShareable = true;   
    	// 32 * 1024 gives a 32768-byte scratch buffer for the decoder; inPurgeable and
    	// inInputShareable only take effect on older platform versions.
    	options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.libelula, options);
					 
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener()
		{		  
		  public boolean onTouch(View v, MotionEvent event)
		  {
			if (hearAnimal != 0)
			csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
			// Returning false leaves the event unconsumed, so each touch event that reaches this
			// listener starts the sound again.
			return false;
		  }
		});
		 
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (sayName != 0)
				csp.play(sayName, 1, 1, 0, 0, 1f);
			}
		});
		   
		   close = (ImageView) findViewById(R.id.salir);
		   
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
			Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		    startActivity(openAnimal_selector_de);
		    erase();
		}
	
		@Override
		protected void onPause()
		{
		   // The ad is paused before super.onPause() and resumed only after super.onResume().
		   advert.pause();
		   super.onPause();
		   // Both calls only ask the runtime to collect garbage; neither call forces a collection.
		   System.gc();		
		   Runtime.getRuntime().gc();
		}

		@Override
		protected void onResume()
		{
		   super.onResume();
		   advert.resume();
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
			if (bm != null)
			voice.setImageBitmap(null);
			System.gc();		
			Runtime.getRuntime().gc();
			if (!destroying) finish();
		}
 
		@Override
		protected void onDestroy()
		{
			// The ad view is destroyed before the activity's own teardown runs.
			advert.destroy();
			super.onDestroy();
			destroying = true;
			erase();
		}
		
		 
}
