/*
 * Shows the iguana screen with its spoken name, an animal sound and prev/next/selector navigation,
 * and also requests a full-screen interstitial ad at creation. When the ad finishes loading, its
 * listener calls showInterAd, but only if the activity is not finishing. The sound pools and the
 * background bitmap live for the whole screen. Every exit path goes through erase, which frees
 * them and finishes the activity unless onDestroy set destroying first.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ro2Iguana extends Activity
{
	/**
	 * Created and loaded in onCreate; it is shown only from the load callback.
	 */
	private InterstitialAd interstitial;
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
		setContentView(R.layout.ro_2_iguana);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// The request is tagged for child-directed treatment, which asks the ad service to handle
		// it under its child-directed rules.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		// The ad loads asynchronously, so showing happens in this callback rather than straight
		// after loadAd.
		interstitial.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
					// Skips showing when the user has already left the screen through a button
					// that called erase and finish.
					if (!Ro2Iguana.this.isFinishing()) showInterAd();
				}
			});

		// Name and animal clips use separate pools, each capped at one stream, so they can play
		// together while a replay on one pool can stop its previous clip.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.iguana_say_ro, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);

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
		// The target is started before erase finishes this activity.
		fwd.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					Intent next = new Intent("vlad.lsc.ROKOMODOD");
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
					Intent prev = new Intent("vlad.lsc.ROGECKO");
					startActivity(prev);
					erase();

				}
			});
			
			BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true; 
		// 32 * 1024 = 32768 bytes of temporary decode storage supplied to the decoder.
		options.inTempStorage=new byte[32 * 1024]; 

		//                          BACKGROUND IMG
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.iguana,options);
		voice.setImageBitmap(bm);

		//                                  SONIDO DE FUNDAL
		voice.setOnTouchListener(new OnTouchListener()
			{

				// Called for each MotionEvent on the picture, so touching and dragging may trigger
				// play repeatedly; false lets the event continue.
				public boolean onTouch(View v, MotionEvent event)
				{
					if (hearAnimal != 0)
					{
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
					// Compares against the field's initial 0, so a click before onCreate assigns
					// an ID does nothing.
					if (sayName != 0)
					{
						csp.play(sayName, 1, 1, 0, 0, 1);
					}
				}
			});

		//                             BUTONUL CERRAR
		close = (ImageView) findViewById(R.id.salir);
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
		// Frees both pools and the bitmap pixels; the view's image is then cleared so it no longer
		// draws the recycled bitmap.
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// finish is skipped when onDestroy is the caller, because the activity is already being
		// destroyed.
		if (!destroying) finish();
	}
	
	//////////////////////////////////////////////////////////////
	// ON DESTROY
	//////////////////////////////////////////////////////////////
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Set before erase so that erase knows not to finish.
		destroying = true;
		erase();
	}
	
	///////////////////////////////////////////////////////////////
	// SHOW INTERTITIAL ADS
	///////////////////////////////////////////////////////////////
	
	public void showInterAd()
	{
		// Guards against show being called before the ad has loaded.
		if (interstitial.isLoaded())
		{
			interstitial.show();
		}
	}
}
