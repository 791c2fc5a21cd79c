/*
 * Shows the gnu screen. The picture plays the animal sound on touch, the name button plays the
 * spoken name, and a child-directed banner ad is loaded. Each sound has its own single-stream
 * SoundPool. Arrow images go to vlad.lsc.FRGLOTON and vlad.lsc.FRGORILA; another image and the
 * back key go to the animal selector, and close just ends the screen. Every exit runs erase()
 * after any startActivity. erase() frees the pools and bitmap and requests garbage collection,
 * then calls finish() unless the call comes from onDestroy. The ad view is paused, resumed and
 * destroyed with the activity.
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

public class Fr5Gnu extends Activity   {

    	/**
    	 * Refers to the layout's adView once onCreate has run.
    	 */
    	private AdView advert;
    	
    	ImageView bktselect;
       	ImageView back;
    	ImageView fwd;
    	ImageView voice;
    	ImageView close;
    	Button name; //get from resources
    	/**
    	 * csp2 holds the animal sound (hearAnimal), csp the name (sayName).
    	 */
    	SoundPool csp2; 
    	SoundPool csp;
        /**
         * Filled by SoundPool.load; a play call is skipped while its ID is 0.
         */
        int sayName=0;
        int hearAnimal=0;
    	/**
    	 * erase() recycles it; it cannot be drawn afterwards.
    	 */
    	Bitmap bm=null;
    	/**
    	 * Only onDestroy sets it, so erase() there does not call finish().
    	 */
    	boolean destroying = false;
        
    	
        /** Called when the activity is first created. */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_5_gnu);
         
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The constructed banner is appended to the root layout found by id gnu.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.gnu);
        layout.addView(advert);
        
        // The field now targets the layout's adView for loadAd, pause, resume and destroy, not the
        // banner just added.
        advert = (AdView) findViewById(R.id.adView);
         
        // Marked as child-directed through tagForChildDirectedTreatment(true).
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);
         
    	// maxStreams 1 per pool; separate pools let name and sound play at once.
    	csp= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.gnu_say_fr, 1);
    	 
    	csp2= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.gnu_snd, 1);
    	
    	
    	//back selector
         
    	bktselect= (ImageView)findViewById(R.id.bktselect);
        // Pattern for all navigation: start the target by action string, then erase() to free and
        // finish this screen.
        bktselect.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
        		startActivity(openAnimal_selector_fr);
        		erase();	
        	} 
        });
        
        //go back
    	back= (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent prev = new Intent("vlad.lsc.FRGLOTON");
        		startActivity(prev);
                erase(); 
        	} 
        });
    
        //go fwd
    	fwd= (ImageView)findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent next = new Intent("vlad.lsc.FRGORILA");
        		startActivity(next);
        		erase();
        	} 
        });
   	  
    	  
    	//get animal's pic
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false; 
        options.inPurgeable = true;                 
        options.inInputShareable = true;            
        // 32 * 1024 = 32768 bytes of decoder scratch space.
        options.inTempStorage=new byte[32 * 1024];
        
        voice =(ImageView)findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.gnu, options);
        voice.setImageBitmap(bm);
         
        voice.setOnTouchListener(new View.OnTouchListener() {
        	public boolean onTouch(View v, MotionEvent evnt) {
        		// Volumes 1, priority 0, loop 0, rate 1; returning false leaves the touch event
        		// unconsumed.
        		if (hearAnimal!=0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
        		return false;
        	}
        });
        
        //get the animal name
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
        	
        	public void onClick(View v) { 
        		if (sayName!=0) csp.play(sayName, 1, 1, 0, 0, 1);
         
        	}
        });  
         
        //close
        close =(ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		// No screen is started; erase() finishes since destroying is false.
        		erase(); 
        	} 
        });
        
	    
        }
         
        @Override
        public void onBackPressed() {
        	
    		// super.onBackPressed() is skipped; back opens the animal selector.
    		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    		startActivity(openAnimal_selector_fr);
    		erase();
        	
        }

        
    	@Override
    	protected void onPause() {
    	// Ad paused first, before the activity's own pause; it is resumed after super.onResume().
    	advert.pause();
    	super.onPause();
    	// Only requests garbage collection; nothing is freed here.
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
    	 * Teardown shared by every exit; it runs after the next screen is requested.
    	 */
    	protected void erase() {
    		
    		//release all images, sounds	&views
    	csp.release();
    	csp2.release();
    		
    	bm.recycle();
    		
    	// Removes the recycled bitmap from the view.
    	if (bm != null) voice.setImageBitmap(null);
    		
    	System.gc(); 
    	Runtime.getRuntime().gc();
    	if (!destroying) finish(); 
    		
    	}
    
    	
    	@Override
        protected void onDestroy() {
           
            // The ad view is destroyed before the rest of teardown.
            advert.destroy();
            super.onDestroy();
         //destroy all images, sounds	&views
            destroying = true;
            // erase() frees resources without finish() because destroying is now true.
            erase();
        }
        
        
}
