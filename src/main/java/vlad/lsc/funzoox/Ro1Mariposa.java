/*
 * Shows one insect card in the Romanian sequence: a full-screen picture plays an insect sound when
 * touched, a name button plays the spoken name, and arrows lead to the previous card (ROMANTIS),
 * the next one (ROMARIQUITA) or the selector (ANIMALSELECTORRO). onCreate builds two single-stream
 * sound pools and decodes the picture bitmap. Every way out runs erase(), which frees the pools
 * and the bitmap and finishes the activity unless it is already being destroyed; the ways out are
 * an arrow, the close image, Back, or destruction.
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

public class Ro1Mariposa extends Activity {
	ImageView voice,back,fwd,close, bktselect;
	/**
	 * Sound IDs returned by SoundPool.load; both start at 0, and the play handlers skip a 0 ID.
	 */
	int sayName=0,hearAnimal=0;
	SoundPool csp,csp2;
	Button name;
	Bitmap bm;
	/**
	 * Set in onDestroy before erase() runs, so erase does not call finish() on an activity already
	 * being torn down.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_mariposa);
		
		// Each sound gets its own pool with one stream, so the spoken name and the animal sound
		// can overlap instead of one stopping the other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.mariposa_say_ro, 1); 
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1); 
		
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				// erase() finishes this activity after the new one starts, so pressing Back there
				// does not come back to this card.
				erase();
				 		 
			}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {				
				
				Intent next = new Intent("vlad.lsc.ROMARIQUITA");
				startActivity(next);
				erase();
				 		 
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ROMANTIS");
				startActivity(prev);
				erase();
				 		 
			}
		});
		
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;                     //Disable Dithering mode
	    options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // 32 * 1024 = 32768-byte scratch buffer the decoder uses while reading the drawable.
	    options.inTempStorage = new byte[32 * 1024]; 
		
		voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), (R.drawable.mariposa), options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) { 
			        // Arguments: full left and right volume, priority 0, loop 0 (play once), rate
			        // 1 (normal speed).
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
			      } 
				// Returning false leaves the touch unconsumed, so the view's own handling still
				// runs.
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
				erase();				
				
			}
		});
		
		
	}
	/**
	 * Replaces the default Back action: it opens the selector, then erase() finishes this card.
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
	    erase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Both calls only ask the runtime for a collection; it may run later or not at all.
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
	 * Frees both sound pools and the decoded bitmap, clears the picture view, and finishes the
	 * activity unless destroying is set. It is reached from every navigation image, the close
	 * image, Back and onDestroy.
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
		// Setting the flag first makes the erase() below skip finish().
		destroying = true;
		erase();
	}	

	
}
