/*
 * Shows one animal picture under a large banner ad, plays a spoken name when the name button is
 * clicked and an animal sound when the picture is touched. Navigation controls start the previous
 * screen, the next screen or the selector by action string, then call erase(). erase() releases
 * both sound pools, recycles the bitmap and finishes the screen. The ad view is paused, resumed
 * and destroyed along with the activity's lifecycle. onDestroy sets destroying before it calls
 * erase(), so finish() is not repeated there.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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

public class De1Avispa extends Activity
{
	
	ImageView voice, bktselect, close, fwd, back;
    /**
     * Two single-stream pools, so the name clip and the animal sound can play together.
     */
    SoundPool csp, csp2;
    /**
     * Sound IDs from load(). Playback is skipped while an ID is still 0.
     */
    int sayName = 0;
    int hearAnimal = 0;
    Bitmap bm;
    Button name;
    private AdView advert;
    /**
     * Becomes true only in onDestroy, just before erase(), so that erase() skips finish().
     */
    boolean destroying = false;
    
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.de_1_avispa);
        
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER );
        advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.avispa);
        
        layout.addView(advert);
        
        // advert now refers to the layout's AdView with id adView. Every later ad call, including
        // loadAd, pause, resume and destroy, acts on that view rather than on the one just added
        // to the layout.
        advert = (AdView) findViewById(R.id.adView);
        
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

        // Start loading the ad in the background.
        advert.loadAd(adRequest);
        
        csp = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.avispa_say_de, 1);
        
        csp2 = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
        // Loads abeja_snd, the same sound resource De1Abeja loads.
        hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);
        
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
                startActivity(openAnimal_selector_de);
                // Finishing after startActivity leaves only the newly opened screen in the back
                // stack.
                erase();
            }
        });
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.DECHINCHE");
                startActivity(next);
                erase();
            }
        });
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent prev = new Intent("vlad.lsc.DEARANALOBO");
                startActivity(prev);
                erase();
            }
        });
        
        Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decoder gets a 32 * 1024 = 32768-byte temporary buffer.
		options.inTempStorage = new byte[32 * 1024];
        
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.avispa, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Plays once (loop 0) at full left and right volume, priority 0, rate 1. Returning
				// false does not consume the touch.
				if(hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
        
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() 
        {
    		@Override
    		public void onClick(View v) {
    			if(sayName != 0)
    				csp.play(sayName, 1, 1, 0, 0, 1);
    		}
    	}); 
        
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                erase();
            }
        });
    }

	@Override
	public void onBackPressed() {
	    // The back key opens the selector instead of the activity below in the stack.
	    Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
        startActivity(openAnimal_selector_de);
        erase();
	}
	
    @Override
    protected void onPause(){
		// The ad is paused before super.onPause(), matching resume() after super.onResume() in
		// onResume().
		advert.pause();
		super.onPause();
		// Only requests a collection from the runtime.
		System.gc();
		Runtime.getRuntime().gc();
	}

    @Override
    protected void onResume(){
		super.onResume();
		advert.resume();
	}
  
	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
    /**
     * Releases the pools and recycles the bitmap before clearing the image from the view. It then
     * finishes unless the call came from onDestroy.
     */
    protected void erase(){
        csp.release();
        csp2.release();
        bm.recycle();
        if(bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
    
    @Override
	protected void onDestroy() {
		
		advert.destroy();
		super.onDestroy();
		// The flag must be set before erase() so that finish() is skipped during destruction.
		destroying = true;
		erase();
	}
}
