/*
 * Shows one animal screen. onCreate loads the name clip into csp and the animal sound into csp2,
 * decodes the picture into bm and attaches the listeners. The picture plays the animal sound on
 * touch, and the name button plays the clip. Navigation goes forward to ROTARANTULA, back to
 * ROPOLILLA, or to the selector; each route starts the target first and then calls erase(), which
 * frees both pools and bm and finishes the activity. onDestroy sets destroying first so that
 * erase() skips finish().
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

public class Ro1Saltamontes extends Activity {
	Bitmap bm;
	SoundPool csp;
	SoundPool csp2;
	ImageView bktselect,fwd,back,close,voice;
    Button name;
    /**
     * Zero until onCreate stores the IDs from SoundPool.load; both listeners skip playback while
     * the ID is 0.
     */
    int sayName=0,hearAnimal=0;
    boolean destroying = false;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.ro_1_saltamontes);
       // One stream per pool, so a second play on the same pool can stop its current sound.
       // Separate pools let the name and the animal sound play together.
       csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
       sayName=csp.load(this, R.raw.saltamontes_say_ro, 1);
       csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
       hearAnimal=csp2.load(this, R.raw.saltamontes_snd, 1);

       	bktselect = (ImageView) findViewById(R.id.bktselect);
       	bktselect.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View v) {
  			Intent openAnimal_selector_ro = new Intent(
  					"vlad.lsc.ANIMALSELECTORRO");

  			startActivity(openAnimal_selector_ro);
  			// Runs after startActivity so the new screen is already launched when this one
  			// finishes.
  			erase();
  		}
  	});
       	fwd = (ImageView) findViewById(R.id.fwd);
       	fwd.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View v) {
  			Intent next = new Intent(
  					"vlad.lsc.ROTARANTULA");

  			startActivity(next);
  			erase();
  		}
  	});
       	back = (ImageView) findViewById(R.id.back);
       	back.setOnClickListener(new View.OnClickListener() {

  		@Override
  		public void onClick(View v) {
  			Intent prev = new Intent(
  					"vlad.lsc.ROPOLILLA");

  			startActivity(prev);
  			erase();
  		}
  	});
  	       	
   final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither=false;
    // Older Android versions may drop and re-decode purgeable pixels under memory pressure; newer
    // versions ignore these two flags.
    options.inPurgeable = true; 
    options.inInputShareable = true; 
    // 32 * 1024 = 32768 bytes the decoder reuses as temporary storage.
    options.inTempStorage = new byte[32 * 1024];
    
       	voice=(ImageView)findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.saltamontes, options);
       	voice.setImageBitmap(bm);
       	
       	voice.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
         	  if (hearAnimal!=0){
         		  // Arguments: left and right volume 1, priority 0, loop 0 (play once), rate 1
         		  // (normal speed).
         		  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
         		 }
           // Returning false does not consume the event, so the view's own touch handling still
           // runs.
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

		// Replaces the default back behaviour, because super is never called; back always goes to
		// the selector.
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
    	   // Set before erase() so that finish() is not called while the activity is being
    	   // destroyed.
    	   destroying = true;
    	   erase();
   }
}
