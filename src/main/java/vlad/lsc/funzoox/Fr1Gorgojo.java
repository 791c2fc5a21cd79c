/*
 * Shows one animal page: touching the picture plays the shared insect sound, the name button plays
 * the spoken name, and image buttons open the selector or the neighbouring pages by intent action.
 * onCreate loads each sound into its own one-stream SoundPool and decodes the picture. erase()
 * releases the sounds and bitmap and finishes the activity; every navigation handler, the close
 * image, back press and onDestroy call it, and the destroying flag keeps it from calling finish()
 * during onDestroy.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Fr1Gorgojo extends Activity {

	ImageView back, fwd, bktselect, voice, close;
	Button name; 
	/**
	 * Separate pools, so the name and the insect sound can play at once while each is limited to
	 * one stream.
	 */
	SoundPool csp, csp2;
	/**
	 * Sound IDs from load(); a value of 0 suppresses playback.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	/**
	 * Lets onDestroy call erase() without finish().
	 */
	boolean destroying = false;
	
	
@Override    
protected void onCreate(Bundle savedInstanceState) {    
      super.onCreate(savedInstanceState);    
      setContentView(R.layout.fr_1_gorgojo); 
      
      // Arguments: at most 1 stream, the music stream, source quality 0.
      csp = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
      sayName = csp.load(this, R.raw.gorgojo_say_fr, 1);
      
      csp2 = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
      hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
      
      bktselect = (ImageView) findViewById(R.id.bktselect);
      bktselect.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
              startActivity(openAnimal_selector_fr);
              erase();
          }
      });
      
      fwd = (ImageView) findViewById(R.id.fwd);
      // The following page is started first; erase() then finishes this one.
      fwd.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent next = new Intent("vlad.lsc.FRGRILLO");
              startActivity(next);
              erase();
          }
      });
      
      back = (ImageView) findViewById(R.id.back);
      back.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent prev = new Intent("vlad.lsc.FRGARRAPATA");
              startActivity(prev);
              erase();
          }
      });

      
 		// Purgeable, input-shareable decoding for older platforms, with a 32768-byte scratch
 		// buffer.
 		Options options = new BitmapFactory.Options();
 		options.inDither = false;
  		options.inPurgeable = true; 
		options.inInputShareable = true;
 		options.inTempStorage=new byte[32 * 1024]; // temp storage for pixel data while decoding
		voice= (ImageView) findViewById(R.id.bkground);
        bm= BitmapFactory.decodeResource(getResources(),R.drawable.gorgojo, options);
 		voice.setImageBitmap(bm);
 		// Plays on every delivered touch event, whatever the action, at full volume with no loop;
 		// returns false so the event is not consumed.
 		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {    			
    			if (hearAnimal != 0)
    				csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
    			return false;
 		
  	}});
		
      
     name = (Button) findViewById(R.id.name);
     name.setClickable(true);
     name.setOnClickListener(new OnClickListener() {
      @Override
   	public void onClick(View v) {
   		if(sayName != 0)
  				csp.play(sayName, 1, 1, 0, 0, 1);
  		}
  		});
     
     close = (ImageView) findViewById(R.id.salir);
     close.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
             erase();
         }
     });
     
    }

/**
 * Back leads to the selector, then erase() finishes this page.
 */
@Override
public void onBackPressed() {
    Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    startActivity(openAnimal_selector_fr);
    erase();
}

/**
 * A collection request only; nothing is released here.
 */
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

/**
 * Releases both pools, recycles and detaches the bitmap, asks for a collection, and finishes
 * unless onDestroy is the caller.
 */
protected void erase(){
	csp.release();
	csp2.release();
	bm.recycle();
	if (bm != null)
		voice.setImageBitmap(null);
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) finish();
}
/**
 * The flag is set before erase() so that it skips finish().
 */
@Override
protected void onDestroy() {
    super.onDestroy();
    destroying = true;
    erase();
}
}
