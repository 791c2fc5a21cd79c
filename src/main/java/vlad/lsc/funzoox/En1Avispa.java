/*
 * Shows the avispa page with an ad banner: touching the picture plays an insect sound, the name
 * button plays the spoken name, and the images launch the selector, ENARANALOBO or ENCHINCHE.
 * onCreate sets up the ad first, then the two sound pools and the bitmap. The ad is paused and
 * resumed with the activity and destroyed in onDestroy. erase() frees the sounds and bitmap on
 * every exit.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class  En1Avispa 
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
	 * Paused, resumed and destroyed alongside the activity's own lifecycle calls.
	 */
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_avispa);
		advert = new AdView(this);
		// A large banner is created in code and added to the RelativeLayout with id avispa.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.avispa);
		ll.addView(advert);		
		advert = (AdView) findViewById(R.id.adView);
		// The request is marked for child-directed treatment before loading.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();			
		advert.loadAd(adRequest);
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.avispa_say_en, 1); // the animal's name
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// Same sound resource as the abejorro page.
		hearAnimal = csp2.load(this, R.raw.abeja_snd, 1); // general sound of this insect
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() 
		{ //go back to classification
			public void onClick(View v)
			{
				// go back to selection
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// Launches first, then erase() releases and finishes this page.
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() 
		{ // next activity ("chinche - bug" )
			public void onClick(View v)
			{
				Intent next = new Intent("vlad.lsc.ENCHINCHE");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				Intent prev = new Intent("vlad.lsc.ENARANALOBO");
				startActivity(prev);
				erase();
			}
		});
	    // configure the image
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;	
		options.inPurgeable=true;                 
		options.inInputShareable=true; 
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.avispa, options);
		voice.setImageBitmap(bm);
		// say the animal's sound
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Also runs on move and up events, since the touch is left unconsumed.
				if(hearAnimal!=0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// Only plays once load() has handed back a non-zero id.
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

	@Override
	public void onBackPressed()
	{
	     Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	     startActivity(openAnimal_selector_en); 
	     erase();
	}

	@Override 
	protected void onPause()
	{
	  // The ad is paused before the activity's own onPause.
	  advert.pause();
	  super.onPause();
	  System.gc();
	  Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume()
	{
	  super.onResume();
	  // Resumed after super so it restarts with the activity.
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
		if(bm!=null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when onDestroy called in, as the activity is already going away.
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy()
	{
		// The ad is destroyed first; erase() then handles only the sounds and bitmap, with
		// destroying set so it will not call finish().
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}

}
