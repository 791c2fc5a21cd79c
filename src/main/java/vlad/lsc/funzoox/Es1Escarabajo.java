/*
 * Shows the beetle screen with a large banner ad, a picture that plays the beetle noise on touch,
 * a name button and navigation buttons. onCreate sets up the banner, loads one clip into each of
 * two single-stream SoundPools, wires the buttons and decodes the picture into bm. The lifecycle
 * methods pass pause, resume and destroy on to the banner referenced by advert. Every exit runs
 * erase(), which frees the sounds and bitmap and finishes the activity unless onDestroy is already
 * running.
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

public class Es1Escarabajo extends Activity  {
			
	int sayName = 0;
	int hearAnimal = 0;	
	
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Button    name;
	Bitmap bm;
	/**
	 * After onCreate this refers to the layout's adView, which is the banner that loads and
	 * follows the lifecycle calls.
	 */
	private AdView advert;
	
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Set in onDestroy before erase() so that erase() skips finish().
	 */
	boolean destroying = false;
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
		   	super.onCreate(savedInstanceState);
		    setContentView(R.layout.es_1_escarabajo);
		    
		 // Create and setup the AdMob view
		    advert = new AdView(this);
		    // LARGE_BANNER is the fixed ad size constant passed to the view built here.
		    advert.setAdSize(AdSize.LARGE_BANNER);
		    advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		    // Add the AdMob view
		    RelativeLayout layout = (RelativeLayout) findViewById(R.id.escarabajo);
		    // The view built above is added to the root RelativeLayout with no layout rules of its
		    // own.
		    layout.addView(advert);

		    // Initiate a generic request to load it with an ad
		    advert = (AdView)findViewById(R.id.adView);
		    // The request is marked for child-directed treatment.
		    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		    advert.loadAd(adRequest);
 	
		    
     	
	  //NAME SELECTION	
		    
		    csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
			// SoundPool.load returns the ID later passed to play(); the handlers check it against
			// 0 before playing.
			sayName= csp.load(Es1Escarabajo.this,R.raw.escarabajo_say, 1); 
					
		//NOISE SELECTION
		        
		    csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		    hearAnimal= csp2.load(Es1Escarabajo.this,R.raw.escarabajo_snd, 1);
						
		//BACK TO SELECTION Screen
		        
		    bktselect = (ImageView) findViewById(R.id.bktselect);
			bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the selection screen by action string; erase() then finishes this screen.
				Intent openAnimal_selector_es = new Intent(
						 "vlad.lsc.ANIMALSELECTORES" );
				startActivity(openAnimal_selector_es);
				erase();

			}
			});
		//FORWARD TO NEXT ANIMAL	        
		        
	        fwd = (ImageView) findViewById(R.id.fwd);
						
			fwd.setOnClickListener(new OnClickListener() {
							
			@Override
			public void onClick(View v) {
				// Forward goes to the scorpion screen and back to the cicada screen; erase()
				// finishes this one each time.
				Intent next = new Intent(
								 "vlad.lsc.ESESCORPION" );
				startActivity(next);
				erase();
			}

			});
		//BACK TO PREVIOUS ANIMAL
						
		    back = (ImageView) findViewById(R.id.back);
						
						
			back.setOnClickListener(new OnClickListener() {
							
			@Override
			public void onClick(View v) {
				Intent prev = new Intent(
							 "vlad.lsc.ESCIGARRA" );
				startActivity(prev);
				erase();
			}
			});
							
		//DISPLAY ANIMALS PICTURE 
							
			BitmapFactory.Options options = new BitmapFactory.Options();; options.inDither = false;
			options.inPurgeable = true; options.inInputShareable = true;
			options.inTempStorage = new byte[32 * 1024];

			voice = (ImageView) findViewById(R.id.bkground);
							
			bm = BitmapFactory.decodeResource( getResources(),
									R.drawable.escarabajo, options);
			voice.setImageBitmap(bm);
							
			// Every touch event plays the noise, because the action is not checked; returning
			// false leaves the event unconsumed.
			voice.setOnTouchListener(new OnTouchListener() {  
							         
			@Override  
			public boolean onTouch(View v, MotionEvent event) {  
							      
			//PLAY ANIMALS SOUND  
			if(hearAnimal!=0){
		    	csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
			}
								
			return false;  
								
			}
								      
			});  
							    
	    //SAY ANIMALS NAME     
							
			name = (Button)findViewById(R.id.name);
			name.setClickable(true);
							
			name.setOnClickListener(new OnClickListener() {
							
				@Override
				public void onClick(View v) {
								
				if(sayName!=0) {
					// Full volume left and right, priority 0, no loop, normal rate.
					csp.play(sayName, 1, 1, 0, 0, 1f);
						}					
				}
				});
							
		    //QUIT ANIMALS LAYOUT      
							     
			close = (ImageView) findViewById(R.id.salir);
								
								
								
				close.setOnClickListener(new OnClickListener() {
								
				@Override
				public void onClick(View v) {
									
				// close app, just finish		
				erase();
				    }
								
			});
								
		}

		    //GO BACK TO SELECTION MENU      
         		 
	 @Override
	  public void onBackPressed() {
		 Intent openAnimal_selector_es = new Intent(
					"vlad.lsc.ANIMALSELECTORES");
			startActivity(openAnimal_selector_es);
			erase();
	  } 
 
	 @Override
	 protected void onPause() {
		 // The banner is paused before the activity's own onPause and resumed after
		 // super.onResume.
		 advert.pause();
		 super.onPause();
		 System.gc( );
		 Runtime.getRuntime( ).gc( );
    
	 }

	 @Override
	 protected void onResume() {
		 super.onResume();
		 advert.resume();
	 }
 
	@Override
	protected void onStop() {
		super.onStop();
		System.gc( );
	    Runtime.getRuntime( ).gc( );
	}
	/**
	 * Releases both pools, recycles the bitmap and clears the view; a user exit calls it with
	 * destroying false, and the onDestroy that follows calls it again with destroying true.
	 */
	protected void erase() {
		
		csp.release();
		csp2.release();
		bm.recycle();
		
		
		if (bm!=null) {
			
			voice.setImageBitmap(null);
		}
		
		System.gc( );
	    Runtime.getRuntime( ).gc( );

		if (!destroying) finish();
		
	}
	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy and before erase() runs.
		advert.destroy();
		super.onDestroy();
	    destroying = true;
	    erase();
	}
  
}
