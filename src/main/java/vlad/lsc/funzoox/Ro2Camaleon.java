/*
 * Shows one animal page without an ad: the picture plays the animal sound when touched, the name
 * button plays the spoken name, and image controls go to the selector, the previous animal or the
 * next one. onCreate loads a sound into each of two pools, decodes the picture and wires the
 * handlers, and erase() releases both pools, recycles the bitmap, clears the picture and finishes.
 * Each navigation handler starts its target first and calls erase() afterwards, so this page
 * leaves the back stack.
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

public class Ro2Camaleon extends Activity
{
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Button name;
	ImageView voice;
	/**
	 * Sound id from csp.load; the name handler plays it only when it is not 0, its start value.
	 */
	int sayName=0;
	SoundPool csp;
	int hearAnimal=0;
	SoundPool csp2;
	Bitmap bm;
	ImageView close;
	/**
	 * Becomes true in onDestroy, which keeps erase() from calling finish() during teardown.
	 */
	boolean destroying = false;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_camaleon);	
		
		// Separate one-stream pools let the name and the animal sound play together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.camaleon_say_ro, 1); 
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.camaleon_snd, 1); 
		
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener(){
            
			public void onClick(View v) 
			 {  
               Intent openAnimal_selector_ro = new
               Intent("vlad.lsc.ANIMALSELECTORRO" );
               Ro2Camaleon.this.startActivity(openAnimal_selector_ro);
               erase();
            }});
		
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener(){
            
			public void onClick(View v) 
			 {  
               // Forward goes to ROCARACOL and back to ROCAIMAN, and erase() then closes this
               // page.
               Intent next = new
              Intent("vlad.lsc.ROCARACOL" );
               Ro2Camaleon.this.startActivity(next);
               erase();
            }});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener(){
            
			public void onClick(View v) 
			 {  
              Intent prev = new
               Intent("vlad.lsc.ROCAIMAN" );
               Ro2Camaleon.this.startActivity(prev);
               erase();
            }});
       
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;                     
        options.inPurgeable = true;         
        options.inInputShareable = true;             
        // A scratch buffer of 32 * 1024 = 32768 bytes that the decoder reuses.
        options.inTempStorage = new byte[32 * 1024]; 
       
        voice =(ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.camaleon,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener(){

			
			public boolean onTouch(View v, MotionEvent e){
              	
              	// There is no action check, so each down, move and up event plays again; false
              	// passes the event on.
              	if (hearAnimal != 0)
              	{
              	   csp2.play(hearAnimal,1, 1, 0, 0, 1);
              	}
              	return false;
                }	
    });
       
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        
        name.setOnClickListener(new OnClickListener() {
        	
            
            public void onClick(View arg0) {
                if (sayName != 0)
              	{
            	  // Volume 1 on both channels, priority 0, no loop, rate 1.
            	  csp.play(sayName, 1, 1, 0, 0, 1);	
            	}
            }
         });
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
      
          public void onClick(View v) {
        	  // Close starts nothing, so finishing shows the activity below in the back stack.
        	  erase();
          }
         });
        }
	
	public void onBackPressed() 
	{
        Intent openAnimal_selector_ro = new
        Intent("vlad.lsc.ANIMALSELECTORRO" );
        startActivity(openAnimal_selector_ro);
        erase();
    }
	
    protected void onPause() 
	{
		super.onPause();
		  // Both garbage collection calls are requests to the VM, not guarantees.
		  System.gc();
          Runtime.getRuntime().gc(); 
	}
	   
	protected void onStop() {
		super.onStop();
		 System.gc();
         Runtime.getRuntime().gc(); 
	}
	
	protected void erase(){	  
	  csp.release();
	  csp2.release();
	  bm.recycle();
		if (bm != null) {
		// Clearing the view keeps it from drawing the recycled bitmap.
		voice.setImageBitmap(null);
	         }
	    System.gc();
        Runtime.getRuntime().gc(); 
        if (!destroying) this.finish();
}
	
	
   protected void onDestroy() {
	   super.onDestroy(); 
	   // The flag is set before erase(), so erase() frees resources without finishing again.
	   destroying = true;
	   erase();
   }
	
  }
