/*
 * Presents the donkey screen, where touching the picture plays the animal's sound and the name
 * button plays the spoken name from a second pool. Back, forward and selector buttons start the
 * buffalo, horse and selector screens by action string and then call erase(). erase() releases the
 * pools, recycles the bitmap, clears the image and finishes the activity, and it also runs from
 * the close button, the back key and onDestroy. In onDestroy, destroying is set first so erase()
 * skips finish().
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

public class De5Burro extends Activity {
	ImageView voice;
	ImageView close;
	Button name;
	ImageView back, fwd, bktselect;
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Name pool, loaded in onCreate and released in erase().
	 */
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm = null;
	/**
	 * Read by erase() to choose whether to call finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.de_5_burro);
	   
       // A separate single-stream pool per clip lets the name and the animal sound play at the
       // same time.
       csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
       sayName = csp.load(this, R.raw.burro_say_de, 1);	  

       csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
       // The sound ID is stored even though loading completes later, in the background.
       hearAnimal = csp2.load(this, R.raw.burro_snd, 1);


       // Each navigation button follows the same order: start the target screen, then erase this
       // one.
       bktselect = (ImageView) findViewById(R.id.bktselect);
       bktselect.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
       	  Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
       	  startActivity(openAnimal_selector_de);
       	  erase();
          }
	   });
	   
       // The buffalo screen is the previous entry, reached through its action string.
       back = (ImageView) findViewById(R.id.back);
       back.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
       	  Intent prev = new Intent("vlad.lsc.DEBUFALO");
       	  startActivity(prev);
       	  erase();          
          }
	   });

       // The horse screen is the next entry, reached through its action string.
       fwd = (ImageView) findViewById(R.id.fwd);
       fwd.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
       	  Intent next = new Intent("vlad.lsc.DECABALLO");
       	  startActivity(next);
       	  erase();
          }
	   });
 
       // These decode flags apply only to the background picture loaded below.
       BitmapFactory.Options options = new BitmapFactory.Options();
       options.inDither = false;
       options.inPurgeable = true;
       options.inInputShareable = true;
       options.inTempStorage = new byte[32 * 1024];

       voice = (ImageView)findViewById(R.id.bkground);
       bm = BitmapFactory.decodeResource(getResources(), R.drawable.burro, options);
       voice.setImageBitmap(bm);
       // Reacts to each touch event delivered and does not consume it, returning false.
       voice.setOnTouchListener(new View.OnTouchListener() {
           public boolean onTouch(View view, MotionEvent event) {
        	   if (hearAnimal != 0)
                    csp2.play(hearAnimal, 1, 1, 0, 0, 1);    
                return false;
        }        
     });

     // Tapping the name button plays the spoken name once, when its ID is nonzero.
     name = (Button)findViewById(R.id.name);
     name.setClickable(true);
     name.setOnClickListener(new View.OnClickListener() {       
        public void onClick(View v) {   
      	   if (sayName != 0)
      	      csp.play(sayName, 1, 1, 0, 0, 1);  
        }
   });

   close = (ImageView)findViewById(R.id.salir);
   //Create an anonymous implementation of OnClickListener
   close.setOnClickListener(new View.OnClickListener() {
         // Closing frees the screen's resources and finishes, with no next screen started.
         public void onClick(View v) {
        	 erase();
         }
   });
 }
	
	/**
	 * Back sends the user to the selector rather than to the previous screen.
	 */
	@Override
	public void onBackPressed() {
  	    Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
  	    startActivity(openAnimal_selector_de);
  	    erase();		
	}

	/**
	 * Requests a collection whenever the screen is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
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
	 * Shared teardown for buttons, back key and onDestroy; after it, the pools and bitmap must not
	 * be used again.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
		    voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Only a user-driven call finishes the activity; a call from onDestroy is already inside
		// teardown.
		if (!destroying) finish();
	}
	   
	@Override
    protected void onDestroy() {
   	   super.onDestroy();
	   
    	// Setting the flag first makes the following erase() a cleanup-only call.
    	destroying = true;
    	erase();
    }
}
