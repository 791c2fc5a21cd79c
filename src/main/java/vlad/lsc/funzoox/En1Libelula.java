/*
 * Animal screen in the linked sequence, with a large banner ad, a touchable picture that plays the
 * animal sound, and a button that speaks its name. onCreate attaches a new banner to the root
 * layout. It then loads a child-directed ad request into the view with id adView, which is the one
 * the lifecycle methods pause, resume and destroy. Each navigation handler starts an activity by
 * action string and calls erase. erase releases both sound pools and the bitmap and finishes,
 * unless destroying shows that onDestroy is already running.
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

public class En1Libelula extends Activity {
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	/**
	 * After onCreate this holds the view with id adView, the one loaded and driven through pause,
	 * resume and destroy.
	 */
	private AdView advert;
	int sayName = 0;
	/**
	 * Sound IDs from load; a value of 0 skips playback.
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
		setContentView(R.layout.en_1_libelula);
    	advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
	    advert.setAdUnitId("ca-app-pub-0000000000000000/2222222222"); 
	    RelativeLayout layout = (RelativeLayout)findViewById(R.id.libelula);
	    layout.addView(advert);
	    // Reassigns the field to the layout's adView, so the request below loads into that view.
	    advert = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    									.tagForChildDirectedTreatment(true)
	    									.build();
	    advert.loadAd(adRequest);
		
		// Single-stream pools, one per sound, so the name and the animal sound do not cut each
		// other off.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.libelula_say_en,1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.libelula_snd,1);
		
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
				// Forward goes to ENMANTIS and back to ENHORMIGA.
				Intent next = new Intent ("vlad.lsc.ENMANTIS");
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
				Intent prev = new Intent ("vlad.lsc.ENHORMIGA");
				startActivity(prev);
				erase();
			}
	    });
	    
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder gets a 32 * 1024 = 32768 byte scratch buffer. The purgeable settings matter
		// only on older platforms.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground); 
		bm=  BitmapFactory.decodeResource(getResources(),R.drawable.libelula,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				{
					if (hearAnimal !=0)
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// The touch is not consumed.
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

	   @Override
	    public void onBackPressed() 
	   { 	    	    	    
	        // The system back key returns to the selector, not the previous animal.
	        Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
	        startActivity(openAnimal_selector_en);
	        erase();
	    }
	  	
		@Override
	    protected void onPause() 
		{
	        // The banner is paused before super.onPause and resumed after super.onResume.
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
	     * Frees both pools, recycles the bitmap and removes it from the view, then requests a
	     * collection. finish runs only when onDestroy is not the caller.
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
	    	advert.destroy();
	    	super.onDestroy();
	    	// Set after the banner is destroyed and before erase, so that erase skips finish.
	    	destroying = true;
	    	erase();
	    } 
}
