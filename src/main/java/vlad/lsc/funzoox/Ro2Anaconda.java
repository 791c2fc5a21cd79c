/*
 * Shows one animal page: a picture that plays the animal's sound when touched, a button that plays
 * the spoken name, a large banner ad, and image controls that open the selector, the previous
 * animal or the next one. onCreate builds the ad, loads one sound into each of two pools, decodes
 * the picture and wires the handlers. erase() releases both pools, recycles the bitmap, clears the
 * picture and finishes the activity. Each navigation handler starts its target first and calls
 * erase() after, so this page does not stay in the back stack.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Ro2Anaconda extends Activity
{
	private AdView advert;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Button name;
	ImageView voice;
	/**
	 * Sound id from csp.load; it starts at 0, and the name handler plays only when it is nonzero.
	 */
	int sayName=0;
	SoundPool csp;
	int hearAnimal=0;
	SoundPool csp2;
	Bitmap bm;
	ImageView close;
	/**
	 * Set to true only in onDestroy, so that erase() does not call finish() during the activity's
	 * own teardown.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_2_anaconda);	
		
		//Instantiate and load ad.
		advert= new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.anaconda);
		layout.addView(advert);
		// The field is reassigned to the layout's adView, so the request below and the later
		// pause, resume and destroy calls go to that view rather than to the one just added.
		advert=(AdView) findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// Two pools of one stream each let the spoken name and the animal sound play at the same
		// time.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.anaconda_say_ro, 1); 
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.boa_snd, 1); 
		
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener(){
            
			public void onClick(View v) 
			 {  
               // Starts the selector by its action string, then erase() frees this page and
               // finishes it.
               Intent openAnimal_selector_ro = new
               Intent("vlad.lsc.ANIMALSELECTORRO" );
               Ro2Anaconda.this.startActivity(openAnimal_selector_ro);
               erase();
            }});
		
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener(){
            
			public void onClick(View v) 
			 {  
               Intent next = new
              Intent("vlad.lsc.ROBOA" );
               Ro2Anaconda.this.startActivity(next);
               erase();
            }});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener(){
            
			public void onClick(View v) 
			 {  
              Intent prev = new
               Intent("vlad.lsc.ROALIGATOR" );
               Ro2Anaconda.this.startActivity(prev);
               erase();
            }});
       
        //Bitmap decode options, let the system purge the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;                     
        options.inPurgeable = true;         
        options.inInputShareable = true;             
        // A reusable scratch buffer of 32 * 1024 = 32768 bytes for the decoder.
        options.inTempStorage = new byte[32 * 1024]; 
       
        voice =(ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.anaconda,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener(){

			
			public boolean onTouch(View v, MotionEvent e){
              	
              	// Runs for every touch event, down, move and up alike, so one drag can restart the
              	// sound many times; returning false leaves the event to other handlers.
              	if (hearAnimal != 0)
              	{
              	   // Full volume on both channels, priority 0, no loop, normal rate 1.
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
            	  csp.play(sayName, 1, 1, 0, 0, 1);	
            	}
            }
         });
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
      
          public void onClick(View v) {
        	  erase();
          }
         });
        }
	
	//When back is pressed, return to the animal selector.
	public void onBackPressed() 
	{
        Intent openAnimal_selector_ro = new
        Intent("vlad.lsc.ANIMALSELECTORRO" );
        startActivity(openAnimal_selector_ro);
        erase();
    }
	
    protected void onPause() 
	{
		// The ad pauses before the superclass handles the pause and resumes only after it in
		// onResume.
		advert.pause();
		super.onPause();
		  System.gc();
          Runtime.getRuntime().gc(); 
	}

    @Override
    protected void onResume()
	{
		super.onResume();
		advert.resume();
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
		voice.setImageBitmap(null);
	         }
	    System.gc();
        Runtime.getRuntime().gc(); 
        // Called from onDestroy the flag is already true and finish() is skipped; from the
        // handlers it is false and the page closes.
        if (!destroying) this.finish();
}
	
	
   protected void onDestroy() {
	   advert.destroy();
	   super.onDestroy(); 
	   destroying = true;
	   erase();
   }
	
  }
