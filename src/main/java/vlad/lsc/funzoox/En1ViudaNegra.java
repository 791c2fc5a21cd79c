/*
 * Shows one full-screen picture that plays the shared insect_snd clip on touch and a spoken name
 * from the name button, with arrows to neighbouring screens. onCreate builds two single-stream
 * SoundPools, decodes the background bitmap and wires every control. Each exit, including the back
 * key and the close icon, calls erase. erase releases both pools, recycles the bitmap and finishes
 * the activity unless onDestroy is already underway.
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

public class En1ViudaNegra extends Activity{
	
	ImageView close,voice, fwd, back, bktselect;
	Button name;
	Bitmap bm;
	/**
	 * These are the SoundPool.load IDs. The click and touch handlers only play when the ID is no
	 * longer 0.
	 */
	int sayName = 0, hearAnimal = 0;
	SoundPool csp, csp2;
	/**
	 * This flag is raised in onDestroy ahead of erase, so that erase leaves out finish().
	 */
	boolean destroying = false;

	 @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.en_1_viudanegra);
    	  
	      // Two single-stream pools let the name clip and the animal clip sound together.
	      csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
  	      sayName = csp.load(this,  R.raw.viudanegra_say_en, 1);
  	
  	      csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
  	      hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
	   
  	      bktselect =(ImageView)findViewById(R.id.bktselect);
	      	bktselect.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	      			startActivity(openAnimal_selector_en);
	      			// This screen is finished right after the target starts, so the target takes
	      			// its place.
	      			erase();
	      		}
	      	});
	      	
	      	fwd =(ImageView)findViewById(R.id.fwd);
	      	fwd.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			// Forward opens ENABEJA, and back opens ENTARANTULA.
	      			Intent next = new Intent("vlad.lsc.ENABEJA");
	      			startActivity(next);
	      			erase();
	      		}
	      	});
	      	
	      	back =(ImageView)findViewById(R.id.back);
	      	back.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent prev = new Intent("vlad.lsc.ENTARANTULA");
	      			startActivity(prev);
	      			erase();
	      		}
	      	});
	      	BitmapFactory.Options options = new BitmapFactory.Options();
	      	options.inDither=false;
	      	options.inPurgeable=true;
	      	options.inInputShareable=true;
	      	// These options allow purgeable, input-sharing decoding with a scratch buffer of 32 *
	      	// 1024 = 32768 bytes.
	      	options.inTempStorage=new byte[32 * 1024];
	      	voice =(ImageView)findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.viudanegra, options);
			voice.setImageBitmap(bm);
	      	
	      	voice.setOnTouchListener(new View.OnTouchListener() {
	      	@Override
	         public boolean onTouch(View v, MotionEvent event) {
	        	 // The play arguments are left and right volume 1, priority 0, no loop, and normal
	        	 // rate 1.
	        	 if(hearAnimal != 0)
	      	    csp2.play(hearAnimal,1,1,0,0,1);
	      	   // Returning false lets the view continue its own handling of the touch.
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
	       // The back key always returns to the ANIMALSELECTOREN screen and closes this one.
	       Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	       startActivity(openAnimal_selector_en);
	       erase(); 
	   }
	 
	 @Override
		protected void onPause() {
			super.onPause();
			// These two calls make a single garbage-collection request between them, and the
			// runtime may defer it.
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
			// The recycled bitmap is removed from the view right after recycling.
			bm.recycle();
	        if(bm!=null)
	        	voice.setImageBitmap(null);
	        System.gc();
			Runtime.getRuntime().gc();
			// finish() is only called when a control or the back key started the cleanup.
			if (!destroying) finish();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The flag is set first so that erase skips finish() while the activity is being
			// destroyed.
			destroying = true;
			erase();
		}

}
