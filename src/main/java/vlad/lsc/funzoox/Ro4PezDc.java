/*
 * Shows one picture page with two sounds: touching the picture plays a shared clip and the name
 * button plays this page's clip. The arrow images move to the neighbouring pages, and the list
 * image and back key open the selector screen. onCreate loads each clip into a separate
 * single-stream SoundPool and decodes the picture. erase releases the pools, recycles the bitmap
 * and finishes, and every exit handler calls it. onDestroy sets destroying and calls erase again,
 * and that run skips finish.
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

public class Ro4PezDc extends Activity {
	Bitmap bm;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	ImageView bktselect;
	ImageView close;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	/**
	 * Sound ID from csp2.load for the shared clip. The touch handler plays it only when it is
	 * non-zero.
	 */
	int hearAnimal = 0;
	/**
	 * Becomes true in onDestroy so that the erase run from there does not call finish.
	 */
	boolean destroying = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
   
   	 super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.ro_4_pdcolores);
        
        // With one stream per pool, a replay on the same pool stops the clip still playing. Two
        // pools let both clips overlap.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pdcolores_say_ro, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById (R.id.bktselect);
        
        bktselect.setOnClickListener(new OnClickListener() {
	   	 	public void onClick(View view) { 

	   	 	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");   
	   	 	startActivity(openAnimal_selector_ro);  	 		
	   	 	erase();
	   	 }
	   });
        
        back = (ImageView) findViewById (R.id.back);

	   	 back.setOnClickListener(new OnClickListener() {
	   		 public void onClick(View view) {
	   			 
	   			 // Each page links to its neighbours by action string. erase after startActivity
	   			 // ends this page.
	   			 Intent prev = new Intent("vlad.lsc.ROPCIRUJ");
	   			 startActivity(prev);
	   			 erase();
	   		 }
	   	 });
        
	   	 fwd = (ImageView) findViewById (R.id.fwd);
	   	 
	   	 fwd.setOnClickListener(new OnClickListener() {
		   	 	public void onClick(View view) {
		   	 		
		   	 		Intent next = new Intent("vlad.lsc.ROPDISCO");
		   	 		startActivity(next);
		   	 		erase();		   	 		
		   	 	}
		   	 });

	   	 BitmapFactory.Options options= new BitmapFactory.Options();		
		 options.inDither=false;
		 options.inPurgeable=true;
		 options.inInputShareable=true;
		 // Purgeable and shareable input let older Android versions drop and re-decode the pixels.
		 // inTempStorage is a 32 KiB decode buffer.
		 options.inTempStorage=new byte[32 * 1024];
	   	 
        voice = (ImageView) findViewById (R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(),R.drawable.pdcolores, options);
	    voice.setImageBitmap(bm);
	    
	    voice.setOnTouchListener(new OnTouchListener() {
	   	 		public boolean onTouch(View view, MotionEvent event) {
	   	 			
	   	 			// No action is checked, so every touch event the listener receives can replay
	   	 			// the clip. Returning false passes the event on.
	   	 			if (hearAnimal != 0)
	   	 				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	   	 			return false;
	   	 		}  
	   	 	});
	   	 
	   	name = (Button) findViewById (R.id.name);
	   	name.setClickable(true);
		
	    name.setOnClickListener(new OnClickListener() {
	    	public void onClick(View v) {

	    		if (sayName != 0)
	    			csp.play(sayName, 1, 1, 0, 0, 1);
	    	}
	    });
	    
	    close = (ImageView) findViewById (R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				
				erase();
			}
		});
               
    }
	
	@Override
	public void onBackPressed() {
		
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}
	    
   @Override
	protected void onPause() {
		
		super.onPause();
		// Asks for a collection, which the VM is free to ignore.
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void erase() {
		
		// Both pools are released and the bitmap is recycled before the view's image is cleared.
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) {
				
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// finish is called only when erase was not reached from onDestroy.
		if (!destroying) Ro4PezDc.this.finish();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		destroying = true;
		erase();
	}
}
