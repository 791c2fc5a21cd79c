/*
 * Shows the scorpion screen: a large banner ad, a picture that plays an insect noise on touch, a
 * button that speaks the name, and buttons to the neighbouring animals, the selection screen, or
 * close. onCreate builds the banner, loads one clip into each of two single-stream SoundPools,
 * wires the buttons and decodes the picture into bm. onPause, onResume and onDestroy forward to
 * the banner held in advert. erase() is the shared exit path: it frees sounds and bitmap and
 * finishes the activity unless onDestroy has set destroying.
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

public class Es1Escorpion extends Activity  {
				
		/**
		 * IDs from SoundPool.load; playback happens only when an ID is nonzero.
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
		 * Ends up pointing at the layout's adView, not at the view created at the start of
		 * onCreate.
		 */
		private AdView advert;
				
		SoundPool csp;
		SoundPool csp2;
		/**
		 * Lets onDestroy call erase() without erase() calling finish().
		 */
		boolean destroying = false;
				
				
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.es_1_escorpion);
				
		    // Create and setup the AdMob view
		    advert = new AdView(this);
		    advert.setAdSize(AdSize.LARGE_BANNER);
		    advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		    // Add the AdMob view
		    RelativeLayout layout = (RelativeLayout) findViewById(R.id.escorpion);
		    // Adds the code-built banner to the root RelativeLayout without layout parameters.
		    layout.addView(advert);

		    // Initiate a generic request to load it with an ad
		    advert = (AdView)findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		    advert.loadAd(adRequest);
			     	
			     	//NAME SELECTION
					
					csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
					sayName= csp.load(Es1Escorpion.this,R.raw.escorpion_say, 1); 
					
					//NOISE SELECTION
			        csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			        // The noise clip is insect_snd, also used by the tick screen, rather than a
			        // clip of the scorpion's own.
			        hearAnimal= csp2.load(Es1Escorpion.this,R.raw.insect_snd, 1);
					
			        
					//BACK TO SELECTION Screen
			        
			        bktselect = (ImageView) findViewById(R.id.bktselect);
					bktselect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Opens the selection screen by action string, then erase() finishes
							// this screen.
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
							// Forward leads to the tick screen and back to the beetle screen, each
							// followed by erase().
							Intent next = new Intent(
									 "vlad.lsc.ESGARRAPATA" );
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
									 "vlad.lsc.ESESCARABAJO" );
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
					             R.drawable.escorpion, options);
					voice.setImageBitmap(bm);
					
					   	     	
			    // The event's action is not checked, so each touch event delivered plays the
			    // noise; false leaves it unconsumed.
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
						// Plays once at full volume on both channels, priority 0, normal rate.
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
		 // Pauses the banner before the activity's own pause handling.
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
		 * Frees both pools and the bitmap, clears the view, requests collection and finishes
		 * unless destroying; a user exit reaches it twice, once directly and once from onDestroy.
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
			// The banner is destroyed first, then destroying is set so the following erase() skips
			// finish().
			advert.destroy();
			super.onDestroy();
		    destroying = true;
		    erase();
		}
	  
}
