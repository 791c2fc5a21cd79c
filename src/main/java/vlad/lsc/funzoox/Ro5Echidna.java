/*
 * Shows one animal screen and also loads a child-directed full-screen interstitial ad, which is
 * displayed as soon as it finishes loading, unless the screen is already closing. Touching the
 * picture plays a sound from one SoundPool, and the name button plays a spoken name from another.
 * The navigation buttons start the neighbouring screen or the selector by intent action and then
 * call erase(). erase() releases the pools and the bitmap and finishes the activity, except when
 * it is called from onDestroy.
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

public class Ro5Echidna extends Activity
{
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	ImageView bktselect;
	ImageView voice;
	ImageView back;
	ImageView fwd;
	Button name;
	ImageView close;
	Bitmap bm = null;
	/**
	 * Created and loaded in onCreate, then shown only through showInterAd() once its load callback
	 * fires.
	 */
	private InterstitialAd interstitial;
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)  
    {
        super.onCreate(savedInstanceState);
        
        interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Marks the request for child-directed treatment before loading starts.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		
		// Show the interstitial as soon as it has loaded
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Loading is asynchronous, so the user may already have left. isFinishing() stops
				// the ad from appearing over a screen that erase() has finished.
				if (!Ro5Echidna.this.isFinishing()) showInterAd();
			}
		});
		
        setContentView(R.layout.ro_5_echidna);
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// A load result of 0 leaves the matching play handler silent.
		sayName = csp.load(this, R.raw.echidna_say_ro, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The touch sound on this screen is the wind recording, not an animal-named resource.
		hearAnimal = csp2.load(this, R.raw.wind, 1); 
     
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
			startActivity(openAnimal_selector_ro);
			erase();
			}   
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			// Each navigation handler first starts its target, then calls erase(), which finishes
			// this screen.
			Intent prev = new Intent("vlad.lsc.RODINGO");
			startActivity(prev);
			erase();
			}   
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			Intent next = new Intent("vlad.lsc.ROELEFANTE");
			startActivity(next);
			erase();
			}   
		});
		
		// Purgeable, input-shareable decoding with a 32 * 1024 = 32768-byte temporary buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.echidna, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() 
		{ 
			public boolean onTouch(View v, MotionEvent event)
			{
				// Volume is 1 on both sides, with priority 0, no loop and rate 1. Returning false
				// leaves the touch unconsumed, and any action type plays the sound.
				if(hearAnimal!=0) 
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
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
    
	public void onBackPressed()
    {
    	// Back opens the selector and then closes this screen through erase().
    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
    }
 
    protected void onPause()
    {
    super.onPause();
    // Both collection calls are only requests to the runtime.
    System.gc();
    Runtime.getRuntime().gc(); 
    }

    protected void onStop()
    {
    super.onStop();
    System.gc();
    Runtime.getRuntime().gc();   
    }

    // Releases the sound pools and the background bitmap, then closes the screen
    protected void erase()
    { 
    // Called by the buttons, by back and by onDestroy. After these releases the sample ids no
    // longer refer to playable sounds.
    csp.release();
    csp2.release();
    bm.recycle();
    
    if (bm!=null)
    voice.setImageBitmap(null);
 
    System.gc();
    Runtime.getRuntime().gc();    
    // destroying is true only inside onDestroy, where the activity is ending anyway.
    if (!destroying) finish();
    }
    
    @Override
	protected void onDestroy() 
    {
	super.onDestroy();
	// The flag must be set before erase() so that finish() is skipped.
	destroying = true;
	erase();
	}
    
    public void showInterAd(){
		 // show() is reached only when the ad reports that it has loaded. Otherwise the call does
		 // nothing.
		 if(interstitial.isLoaded()){
			 interstitial.show();
		 }
	 }
}
