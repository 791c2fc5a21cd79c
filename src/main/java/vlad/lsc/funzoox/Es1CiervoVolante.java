/*
 * Shows one animal screen: a picture that plays the animal's noise when touched, a button that
 * speaks its name, and image buttons for the previous or next animal, the selection screen, or
 * closing. onCreate first requests an interstitial ad that shows itself once loaded. It then loads
 * one clip into each of two SoundPools, wires the buttons and decodes the picture into bm. Every
 * exit path, onDestroy included, runs erase(), which releases the pools, recycles bm, clears the
 * image view and finishes the activity unless onDestroy is already running.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Es1CiervoVolante extends Activity  {
	
		/**
		 * Sound IDs returned by SoundPool.load; they start at 0, and the handlers play only when
		 * the ID is nonzero.
		 */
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
		 * csp holds the spoken name and csp2 the noise; each pool allows one stream, so separate
		 * pools let name and noise play together.
		 */
		SoundPool csp;
		SoundPool csp2;
		
		private InterstitialAd interstitial;
		/**
		 * Set by onDestroy just before its own erase() call, so that erase() skips finish() there.
		 */
		boolean destroying = false;
		
		  @Override
		    protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        setContentView(R.layout.es_1_ciervovolante);
			
		        
		        // Create an ad.
		        interstitial = new InterstitialAd(this);
		        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		        // Create ad request.
		        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

		        // Begin loading your interstitial.
		        interstitial.loadAd(adRequest);
		        
		        // Show the interstitial as soon as it has loaded.
		        interstitial.setAdListener(new AdListener() {
		          @Override
		          public void onAdLoaded() {
		            super.onAdLoaded();
		            // Shows the ad only while the activity is not finishing, so an ad that loads
		            // after the user has left is not displayed.
		            if (!Es1CiervoVolante.this.isFinishing()) showInterAd();
		          }
		        });
		        
				
		     	//NAME SELECTION
				
		     	
				//Load sound
				csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
				sayName= csp.load(Es1CiervoVolante.this,R.raw.ciervovolante_say, 1); 
				
		     	//NOISE SELECTION
		        csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		        hearAnimal= csp2.load(Es1CiervoVolante.this,R.raw.ciervovolante_snd, 1);
				
		        
		//BACK TO SELECTION Screen
		        
		        bktselect = (ImageView) findViewById(R.id.bktselect);
				bktselect.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Starts whatever activity answers this action string, then erase()
						// finishes this screen so it does not stay on the back stack.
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
						// Forward and back follow the same pattern: open the neighbour screen by
						// its action string, then finish this one through erase().
						Intent next = new Intent(
								 "vlad.lsc.ESCIGARRA" );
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
								 "vlad.lsc.ESCIEMPIES" );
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
				             R.drawable.ciervovolante, options);
				voice.setImageBitmap(bm);
				
				   	     	
		    // No check is made on the event's action, so every touch event delivered here plays
		    // the noise; returning false leaves the event unconsumed.
		    voice.setOnTouchListener(new OnTouchListener() {  
		         
		        @Override  
		        public boolean onTouch(View v, MotionEvent event) {  
		      
				//PLAY ANIMALS SOUND  
				if(hearAnimal!=0){
			    	// Full left and right volume, priority 0, loop 0 (play once), rate 1f (normal
			    	// speed).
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
		
		  /**
		   * Called from onAdLoaded; isLoaded() is checked again before show().
		   */
		  public void showInterAd() {
			    if (interstitial.isLoaded()) {
			      interstitial.show();
			    }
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
			super.onPause();
			// onPause and onStop only request garbage collection; sounds and the bitmap are freed
			// only in erase().
			System.gc( );
		    Runtime.getRuntime( ).gc( );
		    
		}
		 
		@Override
		protected void onStop() {
			super.onStop();
			System.gc( );
		    Runtime.getRuntime( ).gc( );
			
		}
		
		/**
		 * Runs once from a user action with destroying false, so finish() is called, and then
		 * again from the onDestroy that follows, with destroying true, so finish() is skipped.
		 */
		protected void erase() {
			
			csp.release();
			csp2.release();
			bm.recycle();
			
			if (bm!=null) {
				
				// Drops the image view's reference to the bitmap.
				voice.setImageBitmap(null);
				
			}
			
			System.gc( );
		    Runtime.getRuntime( ).gc( );

			if (!destroying) finish();
			
		}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    destroying = true;
	    erase();
	}
    		    
}
