/*
 * Shows the cirujano fish screen with a child-directed banner ad, next to the usual parts of an
 * animal screen: a decoded picture in bm, a name clip and an animal sound in two SoundPools, and
 * buttons that play them or open another screen. The banner referenced by advert is paused in
 * onPause, resumed in onResume and destroyed in onDestroy, in step with the activity. Each exit
 * path starts its target and calls erase, which releases the pools, recycles bm and finishes
 * unless onDestroy has set destroying. onPause and onStop also request garbage collection.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class De4PezCiruj extends Activity {
	
	ImageView voice, back, fwd, close, bktselect;
    SoundPool csp, csp2;
    Button name;
    Bitmap bm;
    int sayName = 0;
    /**
     * Stays 0 until csp2.load returns an ID; the touch listener plays nothing while it is 0.
     */
    int hearAnimal = 0;
    
    //AdView used to display a banner ad
    private AdView advert;
    /**
     * True once onDestroy runs, so that erase skips finish.
     */
    boolean destroying = false;
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout has to be set before findViewById can return the cirujano container and the
        // adView.
        setContentView(R.layout.de_4_pcirujano);
        
        advert = new AdView(this);
		// A LARGE_BANNER AdView is created in code and added to the cirujano RelativeLayout.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.cirujano);
				
		layout.addView(advert);
		
		// advert now refers to the adView declared in the layout, so the load, pause, resume and
		// destroy calls below all act on that view, not on the one added just above.
		advert = (AdView) findViewById(R.id.adView);
		
		//load the first ad
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
		.build();
		advert.loadAd(adRequest);
        
        //Animal Name Voice
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // csp plays only the spoken name; the fish sound has its own pool.
        sayName = csp.load(this, R.raw.cirujano_say_de, 1);
                
        //Animal Sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
     
		//Back to animal selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}	
		});
		    
 	    //Previous Animal control buttons
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
		 	public void onClick(View v) {
		 		// The previous screen is opened by its action string, then erase closes this one.
		 		Intent prev=new Intent("vlad.lsc.DEPBETTA");
		 		startActivity(prev);
		 		erase();
		 	}	
	    });
		 	    
	    //Next animal controls
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Next screen, opened in the same way.
				Intent next=new Intent("vlad.lsc.DEPDC");
				startActivity(next);
				erase();
			 }	
		});
		
		//Bitmap decode options
		Options options = new Options();
		// Decode without dithering, with purgeable, shareable pixels and a 32 * 1024 byte
		// temporary buffer.
		options.inDither = false;     
		options.inPurgeable = true;         
		options.inInputShareable = true;  
		options.inTempStorage = new byte[32 * 1024];
		
		//Animal Image
        voice=(ImageView)findViewById(R.id.bkground);
        // Kept in bm so that erase can recycle it.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.cirujano, options);
        voice.setImageBitmap(bm);
        
        //Plays animal sound when animal image tapped
        voice.setOnTouchListener(new OnTouchListener() {		
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0){  
			    	 csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
				// false leaves the touch unconsumed for the view's own handling.
				return false;
			}
		});
			   
         	           	    
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {
				if(sayName!=0){
					// Volume 1.0 left and right, priority 0, played once, at rate 1.0.
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
			}
		});
           
        //EXIT Button 
        close=(ImageView)findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {		
			
			public void onClick(View v) {					
				erase();
			}
		});
	    
    }

	//Physical Back Button returns to the Animal Selector
    public void onBackPressed() {
    	// super is not called, so back opens the selector and erase closes this screen.
    	Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
    }
    
    @Override
	 protected void onPause() {
		 // The banner is paused before super.onPause, mirroring onResume, which resumes it after
		 // super.onResume.
		 advert.pause();
		 super.onPause();
		 
		 // Collection is only requested; the runtime may ignore it.
		 System.gc();
		 Runtime.getRuntime().gc();
	 }

    @Override
	 protected void onResume() {
		 super.onResume();
		 advert.resume();
	 }
    
    @Override
	 protected void onStop() {
		 super.onStop();
		 
		 System.gc();
		 Runtime.getRuntime().gc();
	 }
    
    /**
     * Releases both pools, recycles bm and clears the image, then requests collection.
     */
    protected void erase(){
    	
    	csp.release();
        csp2.release();
        bm.recycle();
    		if (bm != null)
    			voice.setImageBitmap(null);
    		
        System.gc();
        Runtime.getRuntime().gc();
        // From a button this ends the activity; from onDestroy the flag is already true.
        if (!destroying) finish();
	}  
    
    @Override
    protected void onDestroy() {
        // The banner is destroyed first, before super.onDestroy and before erase frees the sounds
        // and bitmap.
        advert.destroy();
        super.onDestroy();
        destroying = true;
        erase();
    }
}
