/*
 * Shows one animal screen whose animal sound comes from the insect_snd resource. onCreate loads
 * that sound and the spoken name into separate pools, decodes the picture into bm and attaches
 * listeners. Touching the picture plays the sound, and the name button plays the name. Navigation
 * to ROABEJA, ROTARANTULA or the selector starts the target and then calls erase(), which releases
 * the pools, recycles bm and finishes the activity. onDestroy sets destroying so erase() skips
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
import android.widget.Button;
import android.widget.ImageView;

public class Ro1ViudaNegra extends Activity {
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	ImageView bktselect,fwd,back,close,voice;
    Button name;
    /**
     * Filled from SoundPool.load in onCreate; while one is 0, its listener does nothing.
     */
    int sayName=0,hearAnimal=0;
    boolean destroying = false;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.ro_1_viudanegra);
       // Each pool plays one stream at a time, so two sounds in one pool cannot overlap; splitting
       // name and animal sound across pools lets them overlap.
       csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
       sayName=csp.load(this, R.raw.viudanegra_say_ro, 1);
       csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
       hearAnimal=csp2.load(this, R.raw.insect_snd, 1);

       	bktselect = (ImageView) findViewById(R.id.bktselect);
       	bktselect.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View v) {
  			Intent openAnimal_selector_ro = new Intent(
  					"vlad.lsc.ANIMALSELECTORRO");

  			startActivity(openAnimal_selector_ro);
  			// erase() comes after startActivity so the next screen is already launched when
  			// finish() removes this one.
  			erase();
  		}
  	});
       	fwd = (ImageView) findViewById(R.id.fwd);
       	fwd.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View v) {
  			Intent next = new Intent(
  					"vlad.lsc.ROABEJA");

  			startActivity(next);
  			erase();
  		}
  	});
       	back = (ImageView) findViewById(R.id.back);
       	back.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View v) {
  			Intent prev = new Intent(
  					"vlad.lsc.ROTARANTULA");

  			startActivity(prev);
  			erase();
  		}
  	});
  	       	
   final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither=false;
    // Older Android versions honour purgeable decoding under memory pressure; newer ones ignore
    // these flags.
    options.inPurgeable = true; 
    options.inInputShareable = true; 
    // 32 * 1024 = 32768 bytes of temporary storage for decoding.
    options.inTempStorage = new byte[32 * 1024];
    
       	voice=(ImageView)findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.viudanegra, options);
       	voice.setImageBitmap(bm);
       	
       	voice.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
         	  if (hearAnimal!=0){
         		  // Left and right volume 1, priority 0, loop 0 (once), rate 1 (normal speed).
         		  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
         		 }
           // Not consuming the event lets the view run its usual touch handling.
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

		// Because super is not called, back always leads to the selector.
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

		if (!destroying) finish();

	}

     @Override
     protected void onDestroy() {
       super.onDestroy();
    	   // Must precede erase() so finish() is skipped during destruction.
    	   destroying = true;
    	   erase();
   }
}
