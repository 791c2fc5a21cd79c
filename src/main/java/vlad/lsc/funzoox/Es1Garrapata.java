/*
 * Shows the tick screen: touching the picture plays an insect noise, the name button speaks its
 * name, and image buttons lead to the neighbouring animals, the selection screen, or close.
 * onCreate loads one clip into each of two single-stream SoundPools, wires the buttons and decodes
 * the picture into bm. Each exit calls erase(), which releases the pools, recycles bm and finishes
 * the activity unless onDestroy has already set destroying.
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

public class Es1Garrapata extends Activity  {
				
		/**
		 * Sound IDs from SoundPool.load; while one is 0 its handler plays nothing.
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
				
		SoundPool csp;
		SoundPool csp2;
		/**
		 * Raised in onDestroy before erase() so erase() does not call finish() during destruction.
		 */
		boolean destroying = false;
				
				
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.es_1_garrapata);
				
			     	
			     	//NAME SELECTION
					
					csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
					sayName= csp.load(Es1Garrapata.this,R.raw.garrapata_say, 1); 
					
					//NOISE SELECTION
			        csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			        // Uses the shared insect_snd clip, the same one the scorpion screen plays.
			        hearAnimal= csp2.load(Es1Garrapata.this,R.raw.insect_snd, 1);
					
			        
					//BACK TO SELECTION Screen
			        
			        bktselect = (ImageView) findViewById(R.id.bktselect);
					bktselect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Opens the selection screen by action string; erase() then finishes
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
							// Forward goes to the weevil screen and back to the scorpion screen,
							// each followed by erase().
							Intent next = new Intent(
									 "vlad.lsc.ESGORGOJO" );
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
									 "vlad.lsc.ESESCORPION" );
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
					             R.drawable.garrapata, options);
					voice.setImageBitmap(bm);
					
					   	     	
			    // Plays the noise on every touch event delivered, since the action is not checked;
			    // returning false does not consume it.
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
						// Full volume both sides, priority 0, played once at normal speed.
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
		 super.onPause();
		 // Requests garbage collection only; nothing is released until erase().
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
		 * A user exit calls this with destroying false, so finish() runs; the onDestroy that
		 * follows calls it again with destroying true.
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
			super.onDestroy();
		    destroying = true;
		    erase();
		}
	  
}
