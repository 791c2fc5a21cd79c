/*
 * Shows one animal page and an interstitial ad. onCreate first requests a child-directed
 * interstitial. When the ad reports that it has loaded, the listener calls showInterAd, provided
 * the page is not finishing. The rest of onCreate sets up the picture, which plays the animal
 * sound on touch, and the name button, which plays the spoken name. The navigation controls start
 * another page by intent action, then call erase, which releases the sounds and the bitmap and
 * finishes. onDestroy sets destroying so that erase skips finish.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Zh5Tejon extends Activity 
{
	ImageView bktselect;
	ImageView back;
	ImageView voice;
	ImageView fwd;
	ImageView close;
	Button name;
	
	// AQUI EL SONIDO
	SoundPool csp;
	SoundPool csp2;
	
	/**
	 * Sample IDs from SoundPool.load. A value of 0 means there is nothing to play yet.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;

	private InterstitialAd interstitial;
	/**
	 * Set only in onDestroy so that erase does not call finish again.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

        // The interstitial is requested before the layout is set, and it is shown from the load
        // callback rather than from here.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                // The isFinishing check keeps the ad from appearing once erase has finished this
                // page, for example after a quick tap on a navigation control.
                if (!Zh5Tejon.this.isFinishing()) showInterAd();
            }
        });

		setContentView(R.layout.zh_5_tejon);
		
		// SONIDO
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.tejon_say_zh, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.tejon_snd, 1);	
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                erase();	
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent prev = new Intent("vlad.lsc.ZHSURI");
                startActivity(prev);
                erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Intent filters resolve ZHTIGRE to the next page and ZHSURI above to the previous
				// one.
				Intent next = new Intent("vlad.lsc.ZHTIGRE");
                startActivity(next);
                erase();
			}
		});
		
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;                     //Disable Dithering mode
		options.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// The decoder uses this 32768-byte buffer as scratch space.
		options.inTempStorage=new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tejon, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				if ( hearAnimal != 0 )
				{					
					// Full volume, priority 0, played once, normal rate. It is triggered by any
					// touch action.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returns false, leaving the event for the view.
				return false;
			} 
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if ( sayName != 0 )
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
		// Back opens the selector instead of the default handling, and erase finishes the page.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
        startActivity(openAnimal_selector_zh);
        erase();
	}
	
	@Override
	protected void onPause()
	{		
		super.onPause();
		// Only asks the runtime to collect; the timing is up to the runtime.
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
	 * Releases the pools, recycles the bitmap and detaches it from the view, then finishes unless
	 * destroying is set. It does not touch the interstitial.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		
		bm.recycle(); // el bitmap
		if (bm != null)
		{
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroying = true;
		// destroying is already true here, so this erase skips finish.
		erase();
	}

    /**
     * Called from the load callback. It shows the interstitial only if it reports loaded, and
     * otherwise does nothing.
     */
    public void showInterAd()
    {

        if ( interstitial.isLoaded() )
        {
            interstitial.show();
        }
    }
}
