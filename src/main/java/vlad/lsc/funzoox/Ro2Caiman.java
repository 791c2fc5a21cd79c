/*
 * Shows one animal page with a large banner ad: touching the picture plays the animal sound, the
 * name button plays the spoken name, and image controls open the selector, the previous or the
 * next animal. onCreate sets up the ad, two one-stream sound pools and the decoded picture before
 * wiring handlers. The ad follows the lifecycle through pause, resume and destroy, while erase()
 * releases the pools, recycles the bitmap, clears the picture and finishes. Each navigation
 * handler starts its target first and then calls erase(), so this page does not remain in the back
 * stack.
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

public class Ro2Caiman extends Activity
{
	private AdView advert;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Button name;
	ImageView voice;
	int sayName=0;
	SoundPool csp;
	int hearAnimal=0;
	SoundPool csp2;
	Bitmap bm;
	ImageView close;
	/**
	 * Raised in onDestroy so erase() skips finish() while the activity is already being torn down.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ro_2_caiman);	
		
		//Instantiate and load ad.
		advert= new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.caiman);
		layout.addView(advert);
		// From here the field holds the layout's adView, so the request below and every later
		// lifecycle call act on that view instead of the one added above.
		advert=(AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		AdRequest adRequest=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// Two single-stream pools let the spoken name and the animal sound overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.cayman_say_ro, 1); 
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.cayman_snd, 1); 
		
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener(){
            
			public void onClick(View v) 
			 {  
               Intent openAnimal_selector_ro = new
               Intent("vlad.lsc.ANIMALSELECTORRO" );
               Ro2Caiman.this.startActivity(openAnimal_selector_ro);
               erase();
            }});
		
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener(){
            
			public void onClick(View v) 
			 {  
               // Forward opens ROCAMALEON and back opens ROBOA, each before erase() closes this
               // page.
               Intent next = new
              Intent("vlad.lsc.ROCAMALEON" );
               Ro2Caiman.this.startActivity(next);
               erase();
            }});
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener(){
            
			public void onClick(View v) 
			 {  
              Intent prev = new
               Intent("vlad.lsc.ROBOA" );
               Ro2Caiman.this.startActivity(prev);
               erase();
            }});
       
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;                     
        options.inPurgeable = true;         
        options.inInputShareable = true;             
        // The decoder reuses this 32 * 1024 = 32768 byte scratch buffer.
        options.inTempStorage = new byte[32 * 1024]; 
       
        voice =(ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.cayman,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener(){

			
			public boolean onTouch(View v, MotionEvent e){
              	
              	// Every touch event, down, move or up, plays the sound; returning false does not
              	// consume the event.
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
            	  // Full left and right volume, priority 0, no loop, rate 1.
            	  csp.play(sayName, 1, 1, 0, 0, 1);	
            	}
            }
         });
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
      
          public void onClick(View v) {
        	  // Close only frees and finishes this page, starting no other activity.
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
		// The ad is paused before the superclass call and resumed after it.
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
		// The picture view is cleared so it does not draw the recycled bitmap.
		voice.setImageBitmap(null);
	         }
	    System.gc();
        Runtime.getRuntime().gc(); 
        // When reached from onDestroy the flag is true and finish() is skipped.
        if (!destroying) this.finish();
}
	
	
   protected void onDestroy() {
	   // The ad is destroyed before the superclass call, and the flag is raised before erase().
	   advert.destroy();
	   super.onDestroy(); 
	   destroying = true;
	   erase();
   }
	
  }
