/*
 * Shows one animal screen with a child-directed banner ad. Touching the picture plays an animal
 * sound, and the name button plays a spoken name, each from its own single-stream SoundPool. The
 * navigation buttons and the back key start another screen by intent action and then call erase(),
 * which releases the pools and the bitmap and finishes the activity. The banner is paused and
 * resumed with the activity and destroyed in onDestroy before the final erase().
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

public class Ro5Foca extends Activity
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
	 * First holds a banner built in code, then is reassigned to the layout's adView. The pause,
	 * resume and destroy calls act on that layout banner.
	 */
	private AdView advert;
	boolean destroying = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_5_foca);
        
        advert = new AdView(this);
		// A LARGE_BANNER is created and added to the root RelativeLayout with id foca.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.foca);
		layout.addView(advert);
		
		// The request is loaded into the banner declared in the layout
		advert = (AdView)findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// Each pool has one stream, and two pools keep the name and animal sound apart. A load
		// result of 0 disables the matching play handler.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.foca_say_ro, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.foca_snd, 1);      
        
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
			// Each navigation handler launches its target first, then erase() finishes this
			// screen.
			Intent prev = new Intent("vlad.lsc.ROERIZO");
			startActivity(prev);
			erase();
			}   
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener()  
		{
			public void onClick(View v)  
			{
			Intent next = new Intent("vlad.lsc.ROGATO");
			startActivity(next);
			erase();
			}   
		});
		
		// Decoding uses purgeable, input-shareable pixels, a 32 * 1024 = 32768-byte buffer and no
		// dithering.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.foca, options);
		voice.setImageBitmap(bm);

		voice.setOnTouchListener(new View.OnTouchListener() 
		{ 
			public boolean onTouch(View v, MotionEvent event)
			{
				// Full volume on both sides, priority 0, no loop, normal rate. Returning false
				// leaves the touch unconsumed for any action.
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
    	// Back opens the selector and closes this screen through erase().
    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
    }
  
    protected void onPause()
    {
    // The banner is paused before the activity's own pause handling.
    advert.pause();
    super.onPause();
    System.gc();
    Runtime.getRuntime().gc(); 
    }

    @Override
    protected void onResume()
    {
    super.onResume();
    // The banner resumes only after the activity has resumed, mirroring the order in onPause.
    advert.resume();
    }

    protected void onStop()
    {
    super.onStop();
    // These calls only request a collection.
    System.gc();
    Runtime.getRuntime().gc();   
    }

    // Releases the sound pools and the background bitmap, then closes the screen
    protected void erase()
    {
    // Reached from the buttons, back and onDestroy. After release, the sample ids cannot be
    // played.
    csp.release();
    csp2.release();
    bm.recycle();
   
    if (bm!=null)
    voice.setImageBitmap(null);
 
    System.gc();
    Runtime.getRuntime().gc();    
    // destroying is true only when onDestroy is the caller, and then finish() is skipped.
    if (!destroying) finish();
    }
    
    @Override
	protected void onDestroy() 
    {
	// Destroys the layout banner before the activity's own teardown and the final erase().
	advert.destroy();
	super.onDestroy();
	destroying = true;
	erase();
	}
}
