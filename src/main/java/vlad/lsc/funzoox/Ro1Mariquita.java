/*
 * Shows the Romanian card for one insect, with MARIPOSA before it and MOSCA after it. onCreate
 * loads a spoken name and a shared insect sound into two separate one-stream SoundPools, decodes
 * the card picture, and wires the picture, name button and arrows. Each navigation action first
 * starts the target activity and then calls erase(). erase() releases the pools and the bitmap and
 * finishes this screen; during onDestroy it runs with the destroying flag set, so it skips
 * finish().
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

public class Ro1Mariquita extends Activity {
	ImageView voice,back,fwd,close, bktselect;
	/**
	 * Hold the IDs from load(); a value of 0 keeps the matching click or touch silent.
	 */
	int sayName=0,hearAnimal=0;
	SoundPool csp,csp2;
	Button name;
	Bitmap bm;
	/**
	 * Becomes true only in onDestroy, just before the final erase().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_mariquita);
		
		// Two one-stream pools let the name and the animal sound play together; a second play in
		// the same pool would replace the first.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mariquita_say_ro, 1); 
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1); 
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				// Finishing after startActivity keeps this card off the back stack, so Back from
				// the selector does not return here.
				erase();
				 		 
			}
		});	
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ROMOSCA");
				startActivity(next);
				erase();
				 		 
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ROMARIPOSA");
				startActivity(prev);
				erase();
				 		 
			}
		});
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;                     //Disable Dithering mode
	    options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // Gives the decoder a 32768-byte (32 * 1024) working buffer.
	    options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), (R.drawable.mariquita), options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) { 
			        // Plays once at full volume on both channels, priority 0, normal rate 1.
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
			      } 
				// false means the touch is not consumed and the view processes it as usual.
				return false;
			}
		});
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (sayName != 0) { 
				        csp.play(sayName, 1, 1, 0, 0, 1); 
				      } 
				
			}
		});
        
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Close only erases, which finishes the card without opening another screen.
				erase();				
				
			}
		});
		
		
	}
	@Override
	public void onBackPressed() {
		// Back leads to the selector instead of the previous activity, then this card is erased.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
	    erase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A request for collection only; the runtime decides whether to run it.
		System.gc();
	    Runtime.getRuntime().gc(); 
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	    Runtime.getRuntime().gc(); 
	}
	
	/**
	 * Shared cleanup for every exit path. It releases both pools, recycles the picture, clears it
	 * from the view and requests collection. It calls finish() only when not already inside
	 * onDestroy.
	 */
	protected void erase(){
		csp.release();
		csp2.release();                           // release the SoundPool for memory.
		bm.recycle();
		if(bm != null){
			voice.setImageBitmap(null);
		}		
	    System.gc();                               // Invoke GC for memory recovery
	    Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	}	
	
	@Override
	protected void onDestroy() {    		
		super.onDestroy();
		// Must precede erase() so that cleanup does not try to finish the activity again.
		destroying = true;
		erase();
	}	

	
}
