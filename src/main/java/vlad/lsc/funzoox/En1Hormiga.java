/*
 * Animal screen with a banner ad, picture-touch sound, spoken-name button and arrow navigation
 * within a chain of animals. onCreate adds a new large banner to the root layout. It then points
 * the advert field at the view with id adView and loads a child-directed request into that view;
 * onPause, onResume and onDestroy pause, resume and destroy that same view. Navigation handlers
 * start their target by action string and then call erase. erase releases both sound pools and the
 * bitmap and finishes the activity, except during onDestroy.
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

public class En1Hormiga extends Activity {
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	/**
	 * After onCreate this refers to the view found by R.id.adView, not to the AdView created at
	 * its start.
	 */
	private AdView advert;
	int sayName = 0;
	/**
	 * Sound IDs returned by load, checked against 0 before each play.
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
		setContentView(R.layout.en_1_hormiga);
    	advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
	    advert.setAdUnitId("ca-app-pub-0000000000000000/2222222222"); 
	    RelativeLayout layout = (RelativeLayout)findViewById(R.id.hormiga);
	    // Adds the newly built banner to the screen's root layout.
	    layout.addView(advert);
	    // The field is reassigned here, so the load call below and the lifecycle calls act on this
	    // looked-up view.
	    advert = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    									.tagForChildDirectedTreatment(true)
	    									.build();
	    advert.loadAd(adRequest);
		
		// Each pool has one stream; separate pools let the name and the animal sound overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.hormiga_say_en,1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.hormiga_snd,1);
		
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
				// Forward leads to ENLIBELULA and back to ENGRILLOTOPO.
				Intent next = new Intent ("vlad.lsc.ENLIBELULA");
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
				Intent prev = new Intent ("vlad.lsc.ENGRILLOTOPO");
				startActivity(prev);
				erase();
			}
	    });
	    
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32768 byte scratch buffer for decoding. The purgeable flags apply only on older
		// platforms.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground); 
		bm=  BitmapFactory.decodeResource(getResources(),R.drawable.hormiga,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				{
					if (hearAnimal !=0)
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					// Returning false leaves the touch unconsumed.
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
	        // The back key jumps to the selector screen.
	        Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
	        startActivity(openAnimal_selector_en);
	        erase();
	    }
	  	
		@Override
	    protected void onPause() 
		{
	        // Pauses the banner before the activity pauses; onResume resumes it after
	        // super.onResume.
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
	     * Frees the sound pools and the picture and asks for a collection. finish is called only
	     * when destroying is false, which is when a button or the back key is the caller.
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
	    	// Destroys the banner before the rest of teardown; destroying is then set so that
	    	// erase skips finish.
	    	advert.destroy();
	    	super.onDestroy();
	    	destroying = true;
	    	erase();
	    } 
}
