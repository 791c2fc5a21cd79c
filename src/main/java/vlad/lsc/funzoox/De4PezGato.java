/*
 * Shows one picture page with a banner ad, spoken name, touch sound and previous/next navigation
 * by intent action. onCreate sets up the ad, loads two single-stream SoundPools, decodes the page
 * image into bm and wires the listeners. The banner follows the lifecycle: it is paused in
 * onPause, resumed in onResume and destroyed in onDestroy. Every navigation handler starts its
 * target and then calls erase, which frees the pools and the bitmap and finishes the activity.
 * onDestroy sets destroying first, so that call to erase does not finish again.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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

public class De4PezGato extends Activity 
{
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView voice;
	ImageView close;

	Button name;

	Bitmap bm;

	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	
	//Advertisement
	private AdView advert;
	/**
	 * Set only in onDestroy. It tells erase not to call finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_4_pgato);
		
		// A new AdView is created and added to the layout with id pgato.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.pgato);
		layout.addView(advert);
		
		// The field is then replaced by the layout's adView. From here on, loadAd, pause, resume
		// and destroy all act on that view.
		advert = (AdView)findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder()
							  .tagForChildDirectedTreatment(true)
							  .build();
		advert.loadAd(adRequest);

		csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pgato_say_de, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		// Separate pool for the touch sound, so it and the name clip each have their own single
		// stream.
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();	
			}
		});

		back = (ImageView) findViewById(R.id.back); 
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent prev = new Intent("vlad.lsc.DEPESCORP");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent next = new Intent("vlad.lsc.DEPGLOBO");
				startActivity(next);
				erase();
			}
		});

		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Decoding scratch buffer, 32 * 1024 = 32768 bytes.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.pgato, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new View.OnTouchListener ()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{		
				if (hearAnimal!=0)
				{
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returns false so the view's own touch handling still runs.
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (sayName!=0)
				{
					csp.play(sayName, 1, 1, 0, 0, 1);
				}	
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
		// Back goes to the selector action rather than the previous page.
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause()
	{
		// The ad is paused before the superclass call, mirroring onResume, where it resumes after
		// the superclass call.
		advert.pause();
		super.onPause();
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
	
	/**
	 * Releases both pools, recycles bm and clears the view, requests garbage collection, then
	 * finishes unless onDestroy is the caller.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();

		bm.recycle();
		if (bm!=null) voice.setImageBitmap(null);

		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy()
	{
		// The ad is torn down before the activity's own teardown and before erase runs.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
