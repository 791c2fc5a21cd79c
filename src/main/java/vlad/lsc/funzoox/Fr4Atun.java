/*
 * Shows one page of a French-language animal sequence. A full-screen image plays the hearAnimal
 * clip when touched, a name button plays the spoken name, and a banner ad sits in the layout.
 * Arrow views open the previous, next or selector page by intent action. onCreate builds the ad,
 * two one-stream SoundPools and the decoded bitmap. Each exit path (selector, back, forward,
 * close, back key) ends in erase, which releases the pools, recycles the bitmap and finishes the
 * activity. onDestroy sets destroying first so that its own call to erase skips finish.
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

public class Fr4Atun extends Activity {
	 /**
	  * Starts as the banner built in onCreate, then is re-pointed to the layout's adView; pause,
	  * resume and destroy act on that second view.
	  */
	 private AdView advert;
     /**
      * There are two pools, each capped at one stream, so the name clip and the touch clip can
      * sound together without one stopping the other.
      */
     SoundPool csp,csp2; 
     /**
      * These hold the sound IDs returned by load, and the listeners skip play while an ID is still
      * 0.
      */
     int sayName=0,hearAnimal=0;
     Button name;
     ImageView voice,bktselect, back,fwd,close;
     Bitmap bm;
     /**
      * Set only in onDestroy, so that erase does not call finish while teardown is already under
      * way.
      */
     boolean destroying = false;
@Override
	 protected void onCreate(Bundle savedInstanceState) 
	 	{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.fr_4_atun);
	        // Create an ad.
	        advert = new AdView(this);
	        advert.setAdSize(AdSize.LARGE_BANNER);
	        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        // The new banner is added as a child of the atunL root layout.
	        RelativeLayout layout = (RelativeLayout) findViewById(R.id.atunL);
	        layout.addView(advert);
	        // After this line the field holds whatever view has id adView in the layout, and the
	        // ad request and the lifecycle calls go to that view.
	        advert = (AdView)this.findViewById(R.id.adView);
	        // Marks the ad request for child-directed treatment.
	        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
            advert.loadAd(adRequest);

	        		// Arguments: at most 1 stream, music stream, quality 0.
	        		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
					sayName = csp.load(this, R.raw.atun_say_fr,1);
					csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
					hearAnimal = csp2.load(this, R.raw.fish_snd,1);
					 bktselect = (ImageView)findViewById(R.id.bktselect);
						bktselect.setOnClickListener(new View.OnClickListener() {    	        	
    	        	public void onClick(View v) 
    	        		{    
 	                	// Opens the French selector page; erase then frees this page's sounds and
 	                	// bitmap and finishes it.
 	                	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
 					    startActivity(openAnimal_selector_fr);
 					    erase();
    	        		}
    	        	});
						 back = (ImageView)findViewById(R.id.back);
					     back.setOnClickListener(new View.OnClickListener(){   
				        	public void onClick(View v)
				        		{
				        		  // Back opens FRANGUILA and forward opens FRBABOSA; both then
				        		  // call erase, so only the newly opened page keeps its resources.
				        		  Intent prev = new Intent("vlad.lsc.FRANGUILA");
				        		  startActivity(prev);
				        		  erase();
				        		}
				        	});
					     fwd = (ImageView)findViewById(R.id.fwd);
					     fwd.setOnClickListener(new View.OnClickListener(){   
				        	public void onClick(View v)
				        		{
				        		  Intent next = new Intent("vlad.lsc.FRBABOSA");
				        		  startActivity(next);
				        		  erase();
				        		}
				        	});
					    BitmapFactory.Options options = new BitmapFactory.Options();
					    options.inDither = false;    // Disable Dithering mode
					    options.inPurgeable = true;  // Tell to gc that whether it needs free memory, the Bitmap can be cleared
					    options.inInputShareable = true; // Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
					    // Gives the decoder a 32 * 1024 = 32768-byte scratch buffer.
					    options.inTempStorage = new byte[32 * 1024]; 
					    voice = (ImageView)findViewById(R.id.bkground);						
						// Kept in bm so erase can recycle it later.
						bm = BitmapFactory.decodeResource(getResources(), R.drawable.atun, options);
						voice.setImageBitmap(bm);
						voice.setOnTouchListener(new OnTouchListener(){
													@Override
													public boolean onTouch(View v, MotionEvent event) {
														// Plays on every touch event this view receives;
														// returning false leaves the event unconsumed.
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
						// Close only runs erase, so the page finishes without opening another one.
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
	// The back key opens the selector rather than popping to whatever page lies below in the
	// stack.
	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    startActivity(openAnimal_selector_fr);
    erase();
}
 @Override  
 protected void onPause(){  
	      // The ad is paused before super.onPause and resumed after super.onResume.
	      advert.pause();
	      super.onPause();  
	      // Both calls only ask the runtime to collect; neither forces it.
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
	  * Every exit handler funnels through here, and onDestroy calls it once more. Afterwards the
	  * pools and bm must not be used.
	  */
	 protected void erase()
	 	{
		 	csp.release(); //ALWAYS RELEASE SOUNDPOOL!!!!!
			csp2.release();		
			// Frees the pixel memory; the view is then given null so it no longer draws the
			// recycled bitmap.
			bm.recycle();
			if(bm != null)
	    	{
			voice.setImageBitmap(null);
			}
	    	
			System.gc();
	        Runtime.getRuntime().gc();	 
	        // A handler call finishes the page; a call from onDestroy skips this because
	        // destroying is already true.
	        if (!destroying) this.finish();
	 	}
@Override
	 protected void onDestroy()	{
		 	// The ad is torn down first, and destroying is set before erase so that no finish is
		 	// requested during destroy.
		 	advert.destroy();
		 	super.onDestroy();
		 	destroying = true;
		 	erase();
	 	}
	
}
