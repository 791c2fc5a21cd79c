/*
 * Animal screen in the forward and back chain that also shows a full-screen interstitial ad.
 * onCreate first requests the interstitial, tagged for child-directed treatment. The listener
 * shows the ad once it loads, as long as the activity is not finishing. The rest of onCreate sets
 * up two single-stream sound pools, the decoded picture and the navigation and sound buttons. Each
 * navigation handler starts its target by action string and then calls erase. erase frees the
 * sounds and the bitmap and finishes, except when onDestroy has set destroying.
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

public class En1GrilloTopo extends Activity {
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	  /**
	   * Full-screen ad created and loaded in onCreate and shown from its own load callback.
	   */
	  private InterstitialAd interstitial;
	int sayName = 0;
	/**
	 * Sound IDs from load. A value of 0 means not loaded, and playback is skipped.
	 */
	int hearAnimal = 0;
	ImageView voice;
	Button name;
	ImageView close;
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_grillotopo);
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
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
			// If the ad arrives after the user has left this screen, isFinishing is true and the
			// ad is not shown.
			if (!En1GrilloTopo.this.isFinishing()) showInterAd();
	      }
	    });
		// One stream per pool; the name and the animal sound each get their own pool.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.grillotopo_say_en,1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.grillotopo_snd,1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
                startActivity(openAnimal_selector_en);
                erase();  			
			}
		});
        
        fwd = (ImageView) findViewById (R.id.fwd);
        fwd.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// Forward goes to ENHORMIGA and back to ENGRILLO.
				Intent next = new Intent ("vlad.lsc.ENHORMIGA");
				startActivity(next);
				erase();
			}
        });	        
	        
	    back = (ImageView) findViewById (R.id.back);
	    back.setOnClickListener(new OnClickListener()
	    {
			@Override
			public void onClick(View v) 
			{
				Intent prev = new Intent ("vlad.lsc.ENGRILLO");
				startActivity(prev);
				erase();
			}
	    });
	    
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 * 1024 = 32768 byte decode buffer. The purgeable options only take effect on older
		// platforms.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground); 
		bm=  BitmapFactory.decodeResource(getResources(),R.drawable.grillotopo,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				{
					if (hearAnimal !=0)
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// Returns false, so the touch is not consumed.
					return false;
				}
			}
		});


		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (sayName !=0)
					csp.play(sayName, 1, 1, 0, 0, 1);	
			}
		});
		
	    close = (ImageView) findViewById (R.id.salir);
	    close.setOnClickListener(new OnClickListener()
	    {
			@Override
			public void onClick(View v) 
			{
				erase();
			}
	    });
	}
	/**
	 * Shows the ad only when isLoaded confirms that one is ready; otherwise it does nothing.
	 */
	public void showInterAd(){
		if (interstitial.isLoaded()) 
		{
			interstitial.show();
		}
	}

	   @Override
	    public void onBackPressed() 
	   { 	    	    	    
	        // The back key leads to the selector rather than the previous animal.
	        Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
	        startActivity(openAnimal_selector_en);
	        erase();
	    }
	  	
		@Override
	    protected void onPause() 
		{
	        super.onPause();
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
	     * Releases both sound pools and the bitmap, requests garbage collection, then finishes
	     * unless onDestroy is the caller.
	     */
	    protected void erase()
		{	
			csp.release();
			csp2.release();
			bm.recycle();
			if (bm !=null)
				voice.setImageBitmap(null);
			System.gc();
			Runtime.getRuntime().gc();
			if (!destroying) finish();
		}
	    
	    @Override
	    protected void onDestroy()
	    {
	    	super.onDestroy();
	    	// Tells erase that the activity is already being destroyed, so finish is skipped.
	    	destroying = true;
	    	erase();
	    } 
}
