/*
 * Shows the cicada screen: touching the picture plays its noise, the name button speaks its name,
 * and image buttons move to the neighbouring animals, the selection screen, or close. onCreate
 * loads one clip into each of two single-stream SoundPools, wires the buttons and decodes the
 * picture into bm. Every exit goes through erase(), which releases the pools, recycles bm and
 * finishes the activity unless onDestroy has set destroying first.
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

public class Es1Cigarra extends Activity  {
	
			/**
			 * SoundPool IDs; 0 until onCreate loads the clips, and playback is skipped while an ID
			 * is 0.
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
			 * True only once onDestroy runs, telling erase() not to call finish() again.
			 */
			boolean destroying = false;
			
			
			
			  @Override
			    protected void onCreate(Bundle savedInstanceState) {
			        super.onCreate(savedInstanceState);
			        setContentView(R.layout.es_1_cigarra);
			     	
					//NAME SELECTION
					
					csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
					sayName= csp.load(Es1Cigarra.this,R.raw.cigarra_say, 1); 
					
					//NOISE SELECTION
			        csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			        hearAnimal= csp2.load(Es1Cigarra.this,R.raw.cigarra_snd, 1);
					
			        
					//BACK TO SELECTION Screen
			        
			        bktselect = (ImageView) findViewById(R.id.bktselect);
					bktselect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Opens the selection screen by action string, then erase() closes
							// this one.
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
							// Next is the beetle screen and previous the stag beetle screen, each
							// reached through its action string before erase() finishes this one.
							Intent next = new Intent(
									 "vlad.lsc.ESESCARABAJO" );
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
									 "vlad.lsc.ESCVOLANTE" );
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
					             R.drawable.cigarra, options);
					voice.setImageBitmap(bm);
					
					   	     	
			    // Plays on every touch event, since the action is not checked; returning false
			    // does not consume the event.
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
						// Full volume on both channels, priority 0, played once at normal rate.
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
				 Intent openAnimal_selector = new Intent(
							"vlad.lsc.ANIMALSELECTORES");
					startActivity(openAnimal_selector);
					erase();
			  } 
	
	 
	 @Override
	protected void onPause() {
		super.onPause();
		// Only hints to the collector; no resources are released here.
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
	 * Called from a user action (destroying false, so finish() runs) and again from onDestroy
	 * (destroying true), so it runs twice for one exit.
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
