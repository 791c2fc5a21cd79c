/*
 * Shows the cangrejo screen of the animal chain along with a banner ad. onCreate adds an AdView to
 * the cangrejo layout and loads a child-directed request into the layout's adView. It then sets up
 * two one-stream SoundPools for the spoken name and the fish sound, decodes the picture into bm,
 * and attaches selector, previous, name, next and close listeners. Ad pause, resume and destroy
 * calls follow the activity lifecycle. All exits, back key included, go through erase, which
 * releases the pools and bitmap and finishes the activity unless onDestroy has set destroying.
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

public class Zh4Cangrejo extends Activity {
	SoundPool csp;
	/**
	 * Separate pool so the animal sound and the name clip each keep their own stream.
	 */
	SoundPool csp2;
	int sayName = 0;
	/**
	 * Sound ID from load; the touch listener plays only when it is nonzero.
	 */
	int hearAnimal = 0;
	ImageView close;
	ImageView voice;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Bitmap bm;
	Button name;
	/**
	 * Holds the layout's adView after onCreate; this is the instance that gets loadAd, pause,
	 * resume and destroy.
	 */
	private AdView advert;
	/**
	 * Set in onDestroy so erase does not call finish a second time.
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_cangrejo);
		
		//make ad
				advert = new AdView(this);
				// The predefined large banner size from the ad SDK.
				advert.setAdSize(AdSize.LARGE_BANNER);
				advert.setAdUnitId("YOUR_AD_UNIT_ID");
				
				RelativeLayout layout = (RelativeLayout)findViewById(R.id.cangrejo);
				// The new AdView is attached to the screen's root RelativeLayout.
				layout.addView(advert);
				
				// The field is now pointed at the adView declared in the layout.
				advert = (AdView)findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder()
										.tagForChildDirectedTreatment(true)
						                .build();
				advert.loadAd(adRequest);
		
		// One stream at a time on the music audio stream.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.cangrejo_say_zh, 1);
    	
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
				// Opens the selector, then finishes this screen through erase.
				erase();
			}
		});
		
		//go to the previous screen
		back = (ImageView)findViewById(R.id.back);
				
		back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Goes back to the previous animal in the chain by action string.
				Intent prev = new Intent("vlad.lsc.ZHCAMARON");
				startActivity (prev); 
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options(); //this is the optimisation code
		 options.inDither = false;                     
		 options.inPurgeable = true;                   
		 options.inInputShareable = true;              
		 // 32 * 1024 = 32768-byte decode buffer.
		 options.inTempStorage = new byte[32 * 1024];
		 
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cangrejo, options);
		voice.setImageBitmap(bm);
		
		//touch functionality
		voice.setOnTouchListener(new OnTouchListener() 
		{
		    public boolean onTouch(View v, MotionEvent event)
		    {
		    	if (hearAnimal != 0) 
		    	{
		    		// Full volume on both sides, priority 0, loop 0 (play once), rate 1.
		    		csp2.play(hearAnimal, 1, 1, 0, 0, 1);
		    	}
		    	
		    	// Returning false leaves the touch for the view's default handling.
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
		
		//screen - jump to next screen
				fwd = (ImageView)findViewById(R.id.fwd);
						
				fwd.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
					   // Next animal in the chain; erase then closes this screen.
					   Intent next = new Intent("vlad.lsc.ZHCARPA");
					   startActivity (next); 
					   erase();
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
		// The back key opens the selector instead of returning to the previous activity.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity (openAnimal_selector_zh); 
		erase();
	}
	
	@Override
	protected void onPause()
    {
		// Pauses the ad before the activity's own pause handling, then requests garbage
		// collection.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
    }
	@Override
	protected void onResume()
    {
		super.onResume();
		// Resumes the ad after the activity has resumed.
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
		
		// Frees the pixels; the view is cleared next so it no longer refers to the recycled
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
    	// Destroys the ad first; destroying is raised before erase so cleanup runs without calling
    	// finish.
    	advert.destroy();
    	super.onDestroy();
    	destroying = true;
    	erase();
    }
	
}
