/*
 * Shows the camaron screen of the animal chain and also runs a banner ad. onCreate adds an AdView
 * to the camaron layout, then loads a child-directed ad request into the layout's adView, loads
 * the name clip and fish sound into two SoundPools, decodes the picture into bm, and wires the
 * navigation, sound and close controls. The advert follows the activity lifecycle: it pauses in
 * onPause, resumes in onResume and is destroyed in onDestroy. Every exit calls erase, which frees
 * the pools and bitmap and finishes the activity unless destroying is set.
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

public class Zh4Camaron extends Activity {
	SoundPool csp;
	/**
	 * Second one-stream pool, so the fish sound and the spoken name do not cut each other off.
	 */
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	ImageView close;
	ImageView voice;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Button name;
	Bitmap bm;
	/**
	 * Ends up as the adView from the layout, which is the view that loads ads and receives pause,
	 * resume and destroy.
	 */
	private AdView advert;
	/**
	 * Set only by onDestroy so that erase skips finish during teardown.
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_camaron);
		
		//make ad
		advert = new AdView(this);
		// Uses the SDK's predefined large banner size.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_AD_UNIT_ID");
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.camaron);
		// The created AdView is added programmatically to the screen's root RelativeLayout.
		layout.addView(advert);
		
		// From here on the field points at the layout's own adView instead of the one added above.
		advert = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
								.tagForChildDirectedTreatment(true)
				                .build();
		advert.loadAd(adRequest);
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	// The load call returns the sound ID used by the name button; 0 means play is skipped.
    	sayName = csp.load(this, R.raw.camaron_say_zh, 1);
    	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		//go to the animal selector screen
		bktselect = (ImageView)findViewById(R.id.bktselect);
				
		bktselect.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity (openAnimal_selector_zh); 
				// Opens the selector and then erases, so this screen does not stay on the back
				// stack.
				erase();
			}
		});
		
		//go to the previous screen
		back = (ImageView)findViewById(R.id.back);
				
		back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Previous animal in the chain by action string.
				Intent prev = new Intent("vlad.lsc.ZHCABALLITO");
				startActivity (prev); 
				erase();
			}
		});
		
		//screen - jump to next screen
		fwd = (ImageView)findViewById(R.id.fwd);
				
		fwd.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
			   // Next animal in the chain by action string, before erase closes this one.
			   Intent next = new Intent("vlad.lsc.ZHCANGREJO");
			   startActivity (next); 
			   erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options(); //this is the optimisation code
		 options.inDither = false;                     
		 options.inPurgeable = true;                   
		 options.inInputShareable = true;              
		 // 32 * 1024 = 32768 bytes of temporary decode storage.
		 options.inTempStorage = new byte[32 * 1024];
		 
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.camaron, options);
		voice.setImageBitmap(bm);
		
		//touch functionality
		voice.setOnTouchListener(new OnTouchListener() 
		{
		    public boolean onTouch(View v, MotionEvent event)
		    {
		    	if (hearAnimal != 0) 
		    	{
		    		// Plays once, at full volume on both sides, priority 0 and normal rate.
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		    	}
		    	
		    	// Unconsumed touch, so the view's default handling still runs.
		    	return false;
		    }
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if (sayName != 0) 
				{
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		
		close.setOnClickListener(new OnClickListener()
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
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity (openAnimal_selector_zh); 
		erase();
	}
	
	@Override
	protected void onPause()
    {
		// The ad is paused before the activity's own pause handling.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
    }
	@Override
	protected void onResume()
    {
		super.onResume();
		// The ad resumes only after the activity has resumed.
		advert.resume();
    }
	@Override
	protected void onStop() 
	{
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
    
    //Method used for cleaning the screen
    protected void erase()
    {
    	csp.release();
    	csp2.release();
		
		// Frees the pixels; nulling the view's image afterwards drops its hold on the recycled
		// bitmap.
		bm.recycle();
		
		if (bm!=null)
		{
			voice.setImageBitmap(null);   // clean screen
		}
        
        System.gc();
        Runtime.getRuntime().gc();
        
        if (!destroying) finish(); // finish activity
    }
    
    @Override
    protected void onDestroy()
    {
    	// The ad is destroyed before the activity tears down, and then erase releases sounds and
    	// the bitmap without calling finish.
    	advert.destroy();
    	super.onDestroy();
    	destroying = true;
    	erase();
    }
	
}
