/*
 * Shows one animal screen from the ro_2 layout set. onCreate loads the name clip into csp and the
 * animal sound into csp2, decodes the picture into bm and attaches the listeners. The picture
 * plays the sound when touched, and the name button plays the clip. Forward opens ROANACONDA, back
 * opens ROTORTUGA, and the selector button and back key open the selector; each then calls erase()
 * to release the pools, recycle bm and finish. onDestroy sets destroying first so erase() does not
 * call finish().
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

public class Ro2Aligator extends Activity {
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	ImageView bktselect,fwd,back,close,voice;
    Button name;
    /**
     * Sound IDs from SoundPool.load; 0 means not yet assigned, and the listeners skip playback
     * while an ID is 0.
     */
    int sayName=0,hearAnimal=0;
    boolean destroying = false;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.ro_2_aligator);
       // A one-stream pool means a new play may stop the one in progress. The two sounds get their
       // own pools so they can overlap.
       csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
       sayName=csp.load(this, R.raw.aligator_say_ro, 1);
       csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
       hearAnimal=csp2.load(this, R.raw.aligator_snd, 1);

       	bktselect = (ImageView) findViewById(R.id.bktselect);
       	bktselect.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View v) {
  			Intent openAnimal_selector_ro = new Intent(
  					"vlad.lsc.ANIMALSELECTORRO");

  			startActivity(openAnimal_selector_ro);
  			// Started first, so the new screen is up before erase() finishes this one and drops it
  			// from the back stack.
  			erase();
  		}
  	});
       	fwd = (ImageView) findViewById(R.id.fwd);
       	fwd.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View v) {
  			Intent next = new Intent(
  					"vlad.lsc.ROANACONDA");

  			startActivity(next);
  			erase();
  		}
  	});
       	back = (ImageView) findViewById(R.id.back);
       	back.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View v) {
  			Intent prev = new Intent(
  					"vlad.lsc.ROTORTUGA");

  			startActivity(prev);
  			erase();
  		}
  	});
  	       	
   final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither=false;
    // These flags only take effect on older Android versions, where they let the pixels be purged
    // and re-decoded; newer ones ignore them.
    options.inPurgeable = true; 
    options.inInputShareable = true; 
    // 32 * 1024 = 32768-byte buffer the decoder uses in place of allocating its own.
    options.inTempStorage = new byte[32 * 1024];
    
       	voice=(ImageView)findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.aligator, options);
       	voice.setImageBitmap(bm);
       	
       	voice.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
         	  if (hearAnimal!=0){
         		  // Volume 1 left and right, priority 0, loop 0 so it plays once, and rate 1.
         		  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
         		 }
           // Returning false keeps the event unconsumed for the view's default handling.
           return false;
           }
       });
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               
           		if (sayName!=0){
           			csp.play(sayName, 1, 1, 0, 0, 1);

           		}
            
            
        }});
     close = (ImageView) findViewById(R.id.salir);
     	close.setOnClickListener(new View.OnClickListener() {
       

		@Override
		public void onClick(View v) {
			erase();
		}
	});   
	   
   }
   @Override
   public void onBackPressed() {

		// No super call, so back always goes to the selector instead of the previous activity.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");

		startActivity(openAnimal_selector_ro);
		erase();
		

	}
   
   @Override
   protected void onPause(){
       super.onPause();
       System.gc();
       Runtime.getRuntime().gc();
   }

     @Override
     protected void onStop(){
       super.onStop();
       System.gc();
       Runtime.getRuntime().gc();
   }

   protected void erase() {
	   csp.release();
	   csp2.release();
   
		bm.recycle();
	      if (bm != null) { // Deallocate memory
    		voice.setImageBitmap(null);
    		
    }
	  
		System.gc();
		Runtime.getRuntime().gc();

		// Skips finish() when erase() runs from onDestroy, where destroying is already true.
		if (!destroying) finish();

	}

     @Override
     protected void onDestroy() {
       super.onDestroy();
    	   destroying = true;
    	   erase();
   }
}
