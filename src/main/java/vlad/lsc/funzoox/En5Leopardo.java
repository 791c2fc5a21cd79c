/*
 * Shows one animal screen: touching the picture plays the animal's sound, a button speaks its
 * name, and image buttons open the selector or the neighbouring animal screens. onCreate loads one
 * clip into each of two SoundPools, decodes the picture into bm and wires every listener. Each
 * navigation handler starts its target activity first and then calls erase, which releases both
 * pools and the bitmap and finishes the activity; onDestroy sets destroying before calling erase
 * so that finish is skipped.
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

public class En5Leopardo extends Activity {
	
	ImageView voice;
	Button name;
	SoundPool csp, csp2;
	/**
	 * Sound ID from csp.load; the name button plays only when it is not 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	ImageView close,bktselect, back, fwd;
	Bitmap bm = null;
	boolean destroying = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_leopardo);
		
		//initialize csp soundpool for animal name
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,   0);
		// With one stream per pool a new play replaces the running clip of that pool, yet name and
		// sound, in separate pools, can play at once.
		sayName = csp.load(this,R.raw.leopardo_say_en, 1);	    	 
    	
    	//initialize csp2 soundpool for animal's sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,   0);
		hearAnimal = csp2.load(this,R.raw.leopardo_snd, 1);; 
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
				
			}
		});
		
    	//pass to previous animal ... 
    	back = (ImageView) findViewById(R.id.back);
    	back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    Intent prev= new Intent("vlad.lsc.ENLEON");	
			    startActivity(prev);
				erase();
				
			}
		});
    	//pass to next animal...
    	fwd = (ImageView) findViewById(R.id.fwd);
    	fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    Intent next= new Intent("vlad.lsc.ENLINCE");	
			    startActivity(next);
				erase();
				
			}
		});
    	// save memory ...
    	BitmapFactory.Options options = new  BitmapFactory.Options(); 
    	options.inDither=false; 
    	options.inPurgeable=true;
    	options.inInputShareable=true; 
    	// Gives the decoder a 32 * 1024 = 32768-byte scratch buffer.
    	options.inTempStorage=new byte[32 * 1024];
    	
    	//set a soundboard image for ...
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.leopardo, options);
		voice.setImageBitmap(bm);
	    
    	
		//to hear Animal's sound
    	voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Fires for each MotionEvent of a gesture, such as down, moves and up, so a single
				// touch can start the sound several times.
				if(hearAnimal !=0)	csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                return false;
			}
		}
    		);
    	
    	 // say Animal name  
   	    name = (Button) findViewById(R.id.name);
	    name.setClickable(true);
        name.setOnClickListener(new OnClickListener()	{									
			@Override
			public void onClick(View v) 
			{																
			
				// Left and right volume 1, priority 0, loop 0 for one play, rate 1 for normal
				// speed.
				if(sayName !=0)	csp.play(sayName, 1, 1, 0, 0, 1);		

			}});
    	//return to animal selector
    	close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts no intent, so finishing reveals whatever activity lies below this one
					// in the task.
					erase();
			}});
	}
	@Override
	public void onBackPressed(){
		// Instead of super.onBackPressed(), the selector is started and erase finishes this
		// screen.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}
	@Override
	protected void onPause(){
		super.onPause();
		// Both calls only request a collection.
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	 protected void onStop(){
	  super.onStop();
	  System.gc();
	  Runtime.getRuntime().gc();
	 }
	
	/**
	 * Releases both pools and recycles bm, then clears the view so it no longer shows the recycled
	 * bitmap.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null)voice.setImageBitmap(null); 
		System.gc();
		Runtime.getRuntime().gc();
		// Handlers call erase with destroying false and so finish the activity; onDestroy has set
		// it to true.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		destroying = true;
		erase();
	}
}//end En5Leopardo
