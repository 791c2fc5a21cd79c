/*
 * Shows one full-screen picture whose touch plays an animal clip, with a name button and arrows to
 * the neighbouring screens. onCreate sets up two single-stream SoundPools, decodes the background
 * bitmap and wires each control. Every exit, including the back key and the close icon, passes
 * through erase. erase releases the pools and the bitmap and then finishes the activity, except
 * when onDestroy has already set destroying.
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

public class En1Tarantula extends Activity{
	
	ImageView close,voice, fwd , back, bktselect;
	Button name;
	Bitmap bm;
	/**
	 * These are IDs returned by SoundPool.load, and the value 0 means none has been assigned. The
	 * handlers test for 0 before calling play.
	 */
	int sayName = 0, hearAnimal = 0;
	SoundPool csp, csp2;
	/**
	 * onDestroy sets this so that erase does not call finish() while the activity is being
	 * destroyed.
	 */
	boolean destroying = false;

	 @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.en_1_tarantula);
    	  
	      // Each pool plays one stream, and keeping two pools lets the name and the animal sound
	      // overlap.
	      csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
  	      sayName = csp.load(this,  R.raw.tarantula_say_en, 1);
  	
  	      csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
  	      hearAnimal = csp2.load(this, R.raw.tarantula_snd, 1);
	   
  	      bktselect =(ImageView)findViewById(R.id.bktselect);
	      	bktselect.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	      			startActivity(openAnimal_selector_en);
	      			// erase runs after startActivity and finishes this screen, so the new screen
	      			// replaces it.
	      			erase();
	      		}
	      	});
	      	
	      	fwd =(ImageView)findViewById(R.id.fwd);
	      	fwd.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			// Forward opens ENVIUDANEGRA, and back opens ENSALTAMONTES.
	      			Intent next = new Intent("vlad.lsc.ENVIUDANEGRA");
	      			startActivity(next);
	      			erase();
	      		}
	      	});
	      	
	      	back =(ImageView)findViewById(R.id.back);
	      	back.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent prev = new Intent("vlad.lsc.ENSALTAMONTES");
	      			startActivity(prev);
	      			erase();
	      		}
	      	});
	      	BitmapFactory.Options options = new BitmapFactory.Options();
	      	options.inDither=false;
	      	options.inPurgeable=true;
	      	options.inInputShareable=true;
	      	// The system may purge the decoded pixels, and the decoder may share the input. The
	      	// scratch buffer is 32 * 1024 = 32768 bytes.
	      	options.inTempStorage=new byte[32 * 1024];
	      	voice =(ImageView)findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.tarantula, options);
			voice.setImageBitmap(bm);
	      	
	      	voice.setOnTouchListener(new View.OnTouchListener() {
	      	@Override
	         public boolean onTouch(View v, MotionEvent event) {
	        	 // The play arguments are volume 1 on left and right, priority 0, loop 0 for one
	        	 // play, and rate 1.
	        	 if(hearAnimal != 0)
	      	    csp2.play(hearAnimal,1,1,0,0,1);
	      	   // false does not consume the touch, so normal view handling continues.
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
	       // The back key skips the previous screen, opens the ANIMALSELECTOREN screen and
	       // finishes this activity.
	       Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	       startActivity(openAnimal_selector_en);
	       erase(); 
	   }
	 
	 @Override
		protected void onPause() {
			super.onPause();
			// Both lines ask for garbage collection, and the runtime treats each as a request
			// only.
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
			// After recycling, the view's image is set to null so that the freed bitmap is not
			// drawn.
			bm.recycle();
	        if(bm!=null)
	        	voice.setImageBitmap(null);
	        System.gc();
			Runtime.getRuntime().gc();
			// This call is skipped when onDestroy triggered the cleanup.
			if (!destroying) finish();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Setting the flag before erase keeps erase from calling finish() during destruction.
			destroying = true;
			erase();
		}

}
