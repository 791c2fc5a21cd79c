/*
 * Shows the angel fish screen and, on top of it, a child-directed interstitial ad that is
 * requested in onCreate and shown as soon as it loads. The rest follows the usual animal screen: a
 * decoded picture held in bm, a name clip and an animal sound in two SoundPools, and buttons that
 * play them or start another screen by intent action and then call erase. erase releases the
 * pools, recycles bm and finishes unless onDestroy has set destroying. onPause and onStop also
 * request garbage collection.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class De4PezAngel extends Activity {
	
	ImageView voice, back, fwd, close, bktselect;
    SoundPool csp, csp2;
    Button name;
    Bitmap bm;
    int sayName = 0;
    /**
     * Stays 0 until csp2.load returns an ID; the touch listener plays nothing while it is 0.
     */
    int hearAnimal = 0;
    
    /**
     * Created in onCreate; onAdLoaded and showInterAd both use it.
     */
    private com.google.android.gms.ads.InterstitialAd interstitial; 
    /**
     * True once onDestroy runs, which stops erase from calling finish a second time.
     */
    boolean destroying = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        interstitial = new InterstitialAd(this);
        // The ad unit is set before loadAd, as the request is made for this unit.
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        
        // tagForChildDirectedTreatment(true) marks this request as directed at children.
        AdRequest adRequest = new AdRequest.Builder()
        .tagForChildDirectedTreatment(true)
        .build();
        
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
		  
		public void onAdLoaded() { 
		    super.onAdLoaded();
		    // The ad is shown only while the screen is not finishing, so a load that completes
		    // after the user has left does not pop up over another screen.
		    if (!De4PezAngel.this.isFinishing()) showInterAd();
		}
		   
		});
        
        setContentView(R.layout.de_4_pangel);
        
        //Animal Name
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // csp holds only the spoken name, so replaying it never cuts off the animal sound in csp2.
        sayName = csp.load(this, R.raw.pangel_say_de, 1);
        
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
		 		Intent prev=new Intent("vlad.lsc.DEMORENA");
		 		startActivity(prev);
		 		erase();
		 	}	
	    });
		 	    
	    //Next animal controls
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The next screen is opened in the same way as the previous one.
				Intent next=new Intent("vlad.lsc.DEPBETTA");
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
        // The bitmap is kept in bm so that erase can recycle it.
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.pangel,options);
        voice.setImageBitmap(bm);
        
        //Plays animal sound when animal image tapped
        voice.setOnTouchListener(new OnTouchListener() {		
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0){  
			    	 csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
				// false leaves the touch unconsumed, so normal handling of the view continues.
				return false;
			}
		});
			   
         	           	    
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {
				if(sayName!=0){
					// Volume 1.0 on both channels, priority 0, loop 0 (play once), rate 1.0.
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

	//BACK Button returns to the Animal Selector
    public void onBackPressed() {
    	// super is not called: back opens the selector and erase closes this screen.
    	Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
    }
    
    @Override
	 protected void onPause() {
		 super.onPause();
		 
		 // Asks for collection on every pause; both calls are only hints to the runtime.
		 System.gc();
		 Runtime.getRuntime().gc();
	 }
    
    @Override
	 protected void onStop() {
		 super.onStop();
		 
		 System.gc();
		 Runtime.getRuntime().gc();
	 }
    
    /**
     * Releases both pools and recycles bm, clears the image, requests collection, then finishes
     * unless onDestroy is already running.
     */
    protected void erase(){
    	
    	csp.release();
        csp2.release();
        bm.recycle();
    		if (bm != null)
    			voice.setImageBitmap(null);
    		
        System.gc();
        Runtime.getRuntime().gc();
        // Skipped when called from onDestroy, where destroying was set to true just before.
        if (!destroying) finish();
	}  
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroying = true;
        erase();
    }
    
    
    /**
     * Does nothing unless isLoaded reports true; onAdLoaded calls it once loading completes.
     */
    public void showInterAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
