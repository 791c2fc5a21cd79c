/*
 * Shows the Gila monster screen. It plays a spoken name from a button and a shared reptile sound
 * on touch, and it carries a large banner ad. The banner is built and attached to the root layout,
 * the field is then taken from the layout's adView id, and that view is loaded. The same view is
 * paused, resumed and destroyed alongside the activity. Every exit runs erase, which frees the
 * sound pools and the bitmap and finishes the activity unless onDestroy has set destroying.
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

public class Ro2Mdgila extends Activity
{
	/**
	 * Refers, after onCreate, to the layout's adView, which the later pause, resume and destroy
	 * calls use.
	 */
	private AdView advert;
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
		setContentView(R.layout.ro_2_mdgila);

		advert = new AdView(this);
		// Size and unit ID are set on the new view before it goes into the layout.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.mdgila);
		layout.addView(advert);
		// Replaces the field with the view found by id, so the loaded banner is this one rather
		// than the view added just above.
		advert = (AdView) findViewById(R.id.adView);
		// Each request carries the child-directed tag.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.gila_say_ro, 1);

		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The animal-sound pool loads the same reptile clip that the iguana screen uses.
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
		fwd.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// The next screen is launched before erase finishes this one.
					Intent next = new Intent("vlad.lsc.ROPITON");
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
					Intent prev = new Intent("vlad.lsc.ROLAGARTO");
					startActivity(prev);
					erase();

				}
			});
			
			BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true; 
		// 32 * 1024 = 32768 bytes of decode scratch space.
		options.inTempStorage=new byte[32 * 1024]; 

		//                          BACKGROUND IMG
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.gila,options);
		voice.setImageBitmap(bm);

		//                                  SONIDO DE FUNDAL
		voice.setOnTouchListener(new OnTouchListener()
			{

				// Every touch event on the picture, moves included, can call play; returning false
				// lets other handling go on.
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
					// Nothing plays while sayName still holds its initial 0.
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
		// Pausing happens before super.onPause, and resuming comes after super.onResume, so the
		// banner runs only while the screen is in front.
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
		// Frees both pools and the bitmap's pixels; the view is then cleared so that it does not
		// draw the recycled bitmap.
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// onDestroy's call to erase skips finish.
		if (!destroying) finish();
	}
	
	//////////////////////////////////////////////////////////////
	// ON DESTROY
	//////////////////////////////////////////////////////////////
	
	@Override
	protected void onDestroy()
	{
		// The banner is torn down before the base class finishes destroying the activity.
		advert.destroy();
		super.onDestroy();
		// Set first so that the erase call below leaves out finish.
		destroying = true;
		erase();
	}
}
