/*
 * Shows one full-screen picture with a touch sound and a name button, and links to the
 * neighbouring screens. onCreate loads the name clip and the animal clip into two single-stream
 * SoundPools, decodes the background bitmap and attaches a listener to each control. Every control
 * that leaves the screen, and the back key, goes through erase. erase releases both pools,
 * recycles the bitmap and finishes the activity, unless it was called from onDestroy.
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
import android.widget.Button;
import android.widget.ImageView;

public class En1Saltamontes extends Activity{

	ImageView close,voice, fwd, back, bktselect;
	Button name;
	Bitmap bm;
	/**
	 * These are sound IDs from SoundPool.load. They start at 0, and the handlers only play once a
	 * nonzero ID is assigned.
	 */
	int sayName = 0, hearAnimal = 0;
	SoundPool csp, csp2;
	/**
	 * This is true only after onDestroy begins, and erase reads it to decide whether to call
	 * finish().
	 */
	boolean destroying = false;

	 @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.en_1_saltamontes);
    	  
	      // Separate pools with one stream each let the name clip and the animal clip play at the
	      // same time.
	      csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
  	      sayName = csp.load(this,  R.raw.saltamontes_say_en, 1);
  	
  	      csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
  	      hearAnimal = csp2.load(this, R.raw.saltamontes_snd, 1);
	   
  	      bktselect =(ImageView)findViewById(R.id.bktselect);
	      	bktselect.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	      			startActivity(openAnimal_selector_en);
	      			// Starting the target first and then calling erase means this screen is
	      			// finished and replaced, not kept beneath it.
	      			erase();
	      		}
	      	});
	      	
	      	fwd =(ImageView)findViewById(R.id.fwd);
	      	fwd.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			// Forward opens ENTARANTULA, and back opens ENPOLILLA.
	      			Intent next = new Intent("vlad.lsc.ENTARANTULA");
	      			startActivity(next);
	      			erase();
	      		}
	      	});
	      	
	      	back =(ImageView)findViewById(R.id.back);
	      	back.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent prev = new Intent("vlad.lsc.ENPOLILLA");
	      			startActivity(prev);
	      			erase();
	      		}
	      	});
	      	BitmapFactory.Options options = new BitmapFactory.Options();
	      	options.inDither=false;
	      	options.inPurgeable=true;
	      	options.inInputShareable=true;
	      	// Purgeable, input-shareable decoding lets the system drop pixel memory. The decode
	      	// scratch buffer is 32 * 1024 = 32768 bytes.
	      	options.inTempStorage=new byte[32 * 1024];
	      	voice =(ImageView)findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.saltamontes, options);
			voice.setImageBitmap(bm);
	      	
	      	voice.setOnTouchListener(new View.OnTouchListener() {
	      	@Override
	         public boolean onTouch(View v, MotionEvent event) {
	        	 // The play arguments are left and right volume 1, priority 0, loop 0 so it plays
	        	 // once, and rate 1.
	        	 if(hearAnimal != 0)
	      	    csp2.play(hearAnimal,1,1,0,0,1);
	      	   // Returning false leaves the event to the view's normal handling.
	      	   return false;
	      	  }
	      	});
	      	
	      	name = (Button)findViewById(R.id.name);
	      	name.setClickable(true);
	      	name.setOnClickListener(new View.OnClickListener() {
	      	@Override
	      	  public void onClick(View v) {
		      	  if(sayName != 0)
		      	    csp.play(sayName,1,1,0,0,1);
		      	  }
		    });
	      	
	      	close =(ImageView)findViewById(R.id.salir);
	      	close.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			erase();
	      		}
	      	});
	   }
	 
	 @Override
	   public void onBackPressed() {
	       // Back always goes to the ANIMALSELECTOREN screen and closes this one, rather than
	       // popping to the previous screen.
	       Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	       startActivity(openAnimal_selector_en);
	       erase(); 
	   }
	 
	 @Override
		protected void onPause() {
			super.onPause();
			// These two calls issue the same collection request, which the runtime is free to
			// ignore.
			System.gc();
	        Runtime.getRuntime().gc();
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			System.gc();
	        Runtime.getRuntime().gc();
		}
		
		protected void erase()
		{
			csp.release();
			csp2.release();
			// The recycled bitmap is detached from the view right after recycling, so it is no
			// longer drawn.
			bm.recycle();
	        if(bm!=null)
	        	voice.setImageBitmap(null);
	        System.gc();
			Runtime.getRuntime().gc();
			// During onDestroy the activity is already finishing, so finish() is skipped.
			if (!destroying) finish();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The flag must be set before erase runs, or erase would call finish() again.
			destroying = true;
			erase();
		}
}
