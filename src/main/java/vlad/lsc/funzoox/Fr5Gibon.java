/*
 * Shows the gibbon screen. It loads a child-directed banner ad, and a touchable picture plays the
 * animal sound while a name button plays the spoken name, each through its own single-stream
 * SoundPool. Arrow images open the previous (vlad.lsc.FRGATO) or next (vlad.lsc.FRGLOTON) screen,
 * another image and the back key open the animal selector, and the close image ends the screen.
 * Exits and onDestroy run erase(), which frees the pools and bitmap, requests garbage collection
 * and calls finish() unless destruction is already under way. The ad view is paused, resumed and
 * destroyed along with the activity.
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

public class Fr5Gibon extends Activity {

    	/**
    	 * After onCreate this refers to the layout's view with id adView, not to the AdView
    	 * constructed there.
    	 */
    	private AdView advert;
    	
    	ImageView bktselect;
       	ImageView back;
    	ImageView fwd;
    	ImageView voice;
    	ImageView close;
    	Button name; //get from resources
    	/**
    	 * csp2 holds the animal sound (ID in hearAnimal), csp the spoken name (ID in sayName).
    	 */
    	SoundPool csp2; 
    	SoundPool csp;
        /**
         * IDs from SoundPool.load; a play call is skipped while its ID is still 0.
         */
        int sayName=0;
        int hearAnimal=0;
    	/**
    	 * Recycled by erase(), after which it must not be drawn.
    	 */
    	Bitmap bm=null;
    	/**
    	 * True only inside onDestroy, where erase() must not call finish().
    	 */
    	boolean destroying = false;

    	 	
        /** Called when the activity is first created. */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_5_gibon);
         
        
        //create avertisment
        // The banner built here is a LARGE_BANNER, which is 320x100 dp, and is added to the gibon
        // layout.
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The constructed banner is appended to the root layout found by id gibon.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.gibon);
        layout.addView(advert);
        
        // The field is repointed here, so loadAd, pause, resume and destroy below all act on the
        // layout's adView, not on the banner added just above.
        advert = (AdView) findViewById(R.id.adView);
        
        //request ad for children
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);
        
        
        //init sounds
    	csp= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.gibon_say_fr, 1); 
    	csp2= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.gibon_snd, 1);
    	
    	
    	//back selector
         
    	bktselect= (ImageView)findViewById(R.id.bktselect);
        // Navigation order: start the target activity by action string, then erase() to free this
        // screen and finish it.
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
        		Intent prev = new Intent("vlad.lsc.FRGATO");
        		startActivity(prev);
                erase(); 
        	} 
        });
    
        //go fwd
    	fwd= (ImageView)findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View v) { 
        		Intent next = new Intent("vlad.lsc.FRGLOTON");
        		startActivity(next);
        		erase();
        	} 
        });
   	  
    	  
    	//get animal's pic
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false; 
        options.inPurgeable = true;                 
        options.inInputShareable = true;            
        // 32 * 1024 = 32768-byte scratch buffer for decoding.
        options.inTempStorage=new byte[32 * 1024];
        
        voice =(ImageView)findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.gibon, options);
        voice.setImageBitmap(bm);
         
        voice.setOnTouchListener(new View.OnTouchListener() {
        	public boolean onTouch(View v, MotionEvent evnt) {
        		// Arguments: volume 1 left and right, priority 0, loop 0 (once), rate 1; returning
        		// false does not consume the touch.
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
        		// Close starts nothing; erase() finishes the screen since destroying is false.
        		erase(); 
        	} 
        });
        
	    
        }
         
        @Override
        public void onBackPressed() {
        	
    		// Back bypasses super.onBackPressed() and goes to the animal selector instead.
    		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    		startActivity(openAnimal_selector_fr);
    		erase();
        	
        }

        
    	@Override
    	protected void onPause() {
    	// The ad is paused before the activity's own pause; onResume resumes it only after
    	// super.onResume().
    	advert.pause();
    	super.onPause();
    	// Only asks for a collection; pools and bitmap are freed by erase(), not here.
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
    	 * Shared teardown for every exit path; it runs after any startActivity so the next screen
    	 * is already requested.
    	 */
    	protected void erase() {
    		
    		//release all images, sounds	&views
    	csp.release();
    	csp2.release();
    		
    	bm.recycle();
    		
    	// Drops the view's reference to the recycled bitmap.
    	if (bm != null) voice.setImageBitmap(null);
    		
    	System.gc(); 
    	Runtime.getRuntime().gc();
    	if (!destroying) finish(); 
    		
    	}
    
    	
    	@Override
        protected void onDestroy() {
           
            // The ad view is destroyed first, before the activity teardown and erase().
            advert.destroy();
            super.onDestroy();
         //destroy all images, sounds views
            destroying = true;
            // With destroying set, erase() frees resources but does not call finish().
            erase();
        }
        
        
}
