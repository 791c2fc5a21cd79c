/*
 * Shows one full-screen picture that plays an animal sound when touched and a spoken name when the
 * name button is pressed. onCreate loads both clips into two single-stream SoundPools, decodes the
 * background bitmap and wires the back, forward, selector and close controls. Every control that
 * leaves the screen, and the system back key, calls erase. erase releases both pools and the
 * bitmap, then finishes the activity unless onDestroy is already running.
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

public class En1Polilla extends Activity{

	ImageView close,voice, fwd, back, bktselect;
	Button name;
	Bitmap bm;
	/**
	 * These are the sound IDs from SoundPool.load. They remain 0 until assigned, and each play
	 * call is guarded on that.
	 */
	int sayName = 0, hearAnimal = 0;
	SoundPool csp, csp2;
	/**
	 * onDestroy sets this before calling erase, which stops erase from calling finish() during
	 * teardown.
	 */
	boolean destroying = false;
	
	 @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.en_1_polilla);
    	  
	      // The two single-stream pools are kept apart so that the name and the animal sound can
	      // overlap.
	      csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
  	      sayName = csp.load(this,  R.raw.polilla_say_en, 1);
  	
  	      csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
  	      hearAnimal = csp2.load(this, R.raw.polilla_snd, 1);
	   
  	      bktselect =(ImageView)findViewById(R.id.bktselect);
	      	bktselect.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	      			startActivity(openAnimal_selector_en);
	      			// The next screen is started before erase finishes this one, so this screen
	      			// does not stay underneath it.
	      			erase();
	      		}
	      	});
	      	
	      	fwd =(ImageView)findViewById(R.id.fwd);
	      	fwd.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			// The forward arrow leads to ENSALTAMONTES, and the back arrow below leads to
	      			// ENORUGA.
	      			Intent next = new Intent("vlad.lsc.ENSALTAMONTES");
	      			startActivity(next);
	      			erase();
	      		}
	      	});
	      	
	      	back =(ImageView)findViewById(R.id.back);
	      	back.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent prev = new Intent("vlad.lsc.ENORUGA");
	      			startActivity(prev);
	      			erase();
	      		}
	      	});
	      	BitmapFactory.Options options = new BitmapFactory.Options();
	      	options.inDither=false;
	      	options.inPurgeable=true;
	      	options.inInputShareable=true;
	      	// These options let the decoder share the input and let the system purge pixel memory.
	      	// The temporary buffer is 32 * 1024 = 32768 bytes.
	      	options.inTempStorage=new byte[32 * 1024];
	      	voice =(ImageView)findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.polilla, options);
			voice.setImageBitmap(bm);
	      	
	      	voice.setOnTouchListener(new View.OnTouchListener() {
	      	@Override
	         public boolean onTouch(View v, MotionEvent event) {
	        	 // The play arguments are full volume on both channels, priority 0, no loop, and
	        	 // normal rate 1.
	        	 if(hearAnimal != 0)
	      	    csp2.play(hearAnimal,1,1,0,0,1);
	      	   // false leaves the touch unconsumed, so the view still gets to handle it.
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
	       // The system back key opens the ANIMALSELECTOREN screen and finishes this one, instead
	       // of returning to the previous screen.
	       Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	       startActivity(openAnimal_selector_en);
	       erase(); 
	   }
	 
	 @Override
		protected void onPause() {
			super.onPause();
			// Both lines make the same garbage-collection request, which the runtime may act on or
			// not.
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
			// The bitmap is recycled first and then cleared from the view, so the view is not left
			// holding recycled pixels.
			bm.recycle();
	        if(bm!=null)
	        	voice.setImageBitmap(null);
	        System.gc();
			Runtime.getRuntime().gc();
			// finish() is only called when erase is reached from a control rather than from
			// onDestroy.
			if (!destroying) finish();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The flag is set before erase so that the cleanup skips finish().
			destroying = true;
			erase();
		}
}
