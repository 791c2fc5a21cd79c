/*
 * Shows one animal screen in a French-language sequence: a full-screen picture that plays the
 * animal's sound when touched, a button that speaks its name, and image buttons that go to the
 * previous or next animal, to the animal selector, or close the screen. onCreate sets up two sound
 * pools and decodes the picture, and the handlers only use what it created. The navigation
 * handlers start their target screen and then call erase, which releases both pools, recycles the
 * bitmap and finishes the activity. onDestroy sets destroying before calling erase, so erase skips
 * finish there.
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

public class Fr5Dingo extends Activity {
	
	ImageView voice;
	ImageView fwd;
	ImageView back;
	ImageView close;
	ImageView bktselect;
	
	SoundPool csp;
	SoundPool csp2;
	
	Button name;
	
	/**
	 * These are the sound IDs returned by the two load calls in onCreate, and the play handlers
	 * skip playing while an ID is still 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	
	Bitmap bm = null;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fr_5_dingo);
	
	
		// Each pool holds one sound and allows one stream at a time, so a repeated tap replaces
		// the stream already playing. The name and the animal sound sit in separate pools, so they
		// can overlap.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.dingo_say_fr, 1);
	
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.dingo_snd, 1);
	
	
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			    // erase runs after startActivity and ends by finishing this activity, so the
			    // selector takes this screen's place instead of stacking above it.
			    Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
			    startActivity(openAnimal_selector_fr);
			    erase();
			
			}
		});
	
	
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			    Intent prev = new Intent("vlad.lsc.FRDIABLO");
			    startActivity(prev);
			    erase();
			
			}
		});
	
	
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			    Intent next = new Intent("vlad.lsc.FRECHIDNA");
			    startActivity(next);
			    erase();
			
			}
		});
	
	
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
	
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.dingo, options);
		voice.setImageBitmap(bm);
	
		voice.setOnTouchListener(new OnTouchListener() {
		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				 // The sound plays for whatever touch event reaches the listener, without checking
				 // the action. Returning false leaves the event to the view's own handling.
				 if (hearAnimal != 0){
					 
		 			csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
	
	 
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			  if (sayName != 0){
		 			csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
	
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
	
		
			@Override
			public void onClick(View v) {
				
				erase();
			}
			});
	
}	

	@Override
	public void onBackPressed() {
		
	    Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    	startActivity(openAnimal_selector_fr);
	    erase();
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	    System.gc();
	    Runtime.getRuntime().gc();		
	}

	@Override
	protected void onStop() {
		
		super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();			
	}
	
	protected void erase(){
		
		csp.release();
		csp2.release();	  
	      	      
	    bm.recycle();
	    if (bm != null) {
	    	
	    voice.setImageBitmap(null);  
	    }		    
	    
	    System.gc();
		Runtime.getRuntime().gc();
	    // During onDestroy the activity is already going away, so finish is only called for exits
	    // started by a button or the back key.
	    if (!destroying) finish();		
	}
	
	@Override
	protected void onDestroy() {
	
	super.onDestroy();
    destroying = true;
    erase();	      
	}
}
