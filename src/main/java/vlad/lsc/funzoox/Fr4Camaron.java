/*
 * Shows one page of a French-language animal sequence with a banner ad. Touching the image plays
 * the hearAnimal clip, and the name button plays the spoken name from a second pool. The arrows
 * open FRCABALLITO, FRCANGREJO or the selector by intent action. onCreate builds the ad, the pools
 * and the bitmap. Each exit path calls erase, which releases the pools, recycles the bitmap and
 * finishes the page. onDestroy destroys the ad, sets destroying, then calls erase so finish is
 * skipped.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Fr4Camaron extends Activity {
	 /**
	  * Created in onCreate, then replaced by the layout's adView view, which receives the load
	  * request and the pause, resume and destroy calls.
	  */
	 private AdView advert;
     /**
      * Two one-stream pools, so the name clip and the touch clip do not cut each other off.
      */
     SoundPool csp,csp2; 
     /**
      * Sound IDs from load; play is skipped while an ID is 0.
      */
     int sayName=0,hearAnimal=0;
     Button name;
     ImageView voice,bktselect, back, fwd,close;
     Bitmap bm;
     /**
      * Tells erase it is being run from onDestroy, so it must not call finish.
      */
     boolean destroying = false;
	
@Override
	    protected void onCreate(Bundle savedInstanceState) 
	 	{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.fr_4_camaron);
	        // Create an ad.
	        advert = new AdView(this);
	        advert.setAdSize(AdSize.LARGE_BANNER);
	        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        // Adds the new banner to the camaron root layout.
	        RelativeLayout layout = (RelativeLayout) findViewById(R.id.camaron);
	        layout.addView(advert);
	        // From here on the field refers to the view with id adView, not necessarily the banner
	        // just added.
	        advert = (AdView)this.findViewById(R.id.adView);
	        // The ad request is tagged as child-directed.
	        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
            advert.loadAd(adRequest);
	        
			// Arguments: one stream at most, music stream, quality 0.
			csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.camaron_say_fr,1);
			csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.fish_snd,1);
			 bktselect = (ImageView)findViewById(R.id.bktselect);
			bktselect.setOnClickListener(new View.OnClickListener() {    	        	
    	        	public void onClick(View v) 
    	        		{    
 	                	// Opens the French selector, then erase frees the sounds and bitmap and
 	                	// finishes this page.
 	                	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
 					    startActivity(openAnimal_selector_fr);
 					    erase();
    	        		}
    	        	});
			    back = (ImageView)findViewById(R.id.back);
     		     back.setOnClickListener(new View.OnClickListener(){   
   	        	public void onClick(View v)
   	        		{
   	        		  // Back opens FRCABALLITO and forward opens FRCANGREJO, each followed by
   	        		  // erase.
   	        		  Intent prev = new Intent("vlad.lsc.FRCABALLITO");
   	        		  startActivity(prev);
   	        		  erase();
   	        		}
   	        	});
     	     fwd = (ImageView)findViewById(R.id.fwd);
     	     fwd.setOnClickListener(new View.OnClickListener(){   
           	public void onClick(View v)
           		{
           		  Intent next = new Intent("vlad.lsc.FRCANGREJO");
           		  startActivity(next);
           		  erase();
           		}
           	});
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inDither = false;    // Disable Dithering mode
		    options.inPurgeable = true;  // Tell to gc that whether it needs free memory, the Bitmap can be cleared
		    options.inInputShareable = true; // Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		    // The decoder gets a 32 * 1024 = 32768-byte scratch buffer.
		    options.inTempStorage = new byte[32 * 1024]; 
		    voice = (ImageView)findViewById(R.id.bkground);						
			// Kept in bm so erase can recycle it.
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.camaron, options);
			voice.setImageBitmap(bm);
			voice.setOnTouchListener(new OnTouchListener(){
										@Override
										public boolean onTouch(View v, MotionEvent event) {
											// Plays on every touch event the image receives; false
											// leaves the event unconsumed.
											if(hearAnimal!=0)
										    csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, 1);
											return false;
											}}); 
			name = (Button)findViewById(R.id.name);
			name.setClickable(true);
			name.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(sayName!=0)
				    csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, 1);
					
				}});					
			// Close finishes the page through erase and opens nothing.
			close = (ImageView)findViewById(R.id.salir);
			close.setOnClickListener(new View.OnClickListener(){   
	        	public void onClick(View v)
	        		{
	        			erase();
	        		 }
	        	});
	 	}
@Override
public void onBackPressed() 
{
	// The back key opens the selector rather than the previous page in the stack.
	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    startActivity(openAnimal_selector_fr);
    erase();
}
 @Override  
 protected void onPause(){  
	      // The ad pauses before super.onPause and resumes after super.onResume.
	      advert.pause();
	      super.onPause();  
	      // Only asks the runtime to collect garbage.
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
	  * Reached from every exit handler and once more from onDestroy. It releases both pools,
	  * recycles bm, clears the view and finishes unless destroying is true.
	  */
	 protected void erase()
	 	{
		 	csp.release(); //ALWAYS RELEASE SOUNDPOOL!!!!!
			csp2.release();
			// After recycling, the view is set to null so it no longer draws the freed bitmap.
			bm.recycle();
			if(bm != null)
	    	{
			voice.setImageBitmap(null);
			}
			System.gc();
	        Runtime.getRuntime().gc();	 
	        if (!destroying) this.finish();
	 	}
	 @Override
	 protected void onDestroy()	{
		 	// The ad is destroyed first, and destroying is set before erase so no finish is
		 	// requested during destroy.
		 	advert.destroy();
		 	super.onDestroy();
		 	destroying = true;
		 	erase();
	 	}
	
}
