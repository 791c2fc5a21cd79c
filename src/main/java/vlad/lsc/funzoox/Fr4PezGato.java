/*
 * Builds the same picture-and-sound screen as its neighbours, plus a large banner ad. onCreate
 * adds a new AdView to the root RelativeLayout, then repoints advert at the layout's adView and
 * loads a child-directed request into it. pause, resume and destroy are forwarded to that view
 * from the lifecycle methods. The back and forward images go along the chain by action string, and
 * every exit runs erase(), which releases the pools and bitmap and finishes unless onDestroy is
 * running.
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

public class Fr4PezGato extends Activity{
	
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp,csp2;
	ImageView voice,bktselect,close,back,fwd;
	Button name;
	/**
	 * Ends up referring to the view with id adView, not the AdView created in onCreate. The
	 * lifecycle calls act on that view.
	 */
	private AdView advert;
	
	Bitmap bm;
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);  
        setContentView(R.layout.fr_4_pgato);  
        
        advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RelativeLayout layout= (RelativeLayout)findViewById(R.id.pgato);
        layout.addView(advert);
        
        
		// Overwrites the reference to the added banner, so only the layout's adView gets loadAd.
		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment before it is built.
		AdRequest adRequest= new AdRequest.Builder()
		          .tagForChildDirectedTreatment(true)
		          .build();

		  advert.loadAd(adRequest);
    
		// Each pool holds one stream, so the name sample and the touch sound each keep their own
		// stream and can play together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.pgato_say_fr, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
     	bktselect= (ImageView) findViewById(R.id.bktselect);
     	bktselect.setOnClickListener(new OnClickListener(){

         		public void onClick(View v) {
         			Intent openAnimal_selector_fr 
         			= new Intent("vlad.lsc.ANIMALSELECTORFR"); 
         			startActivity(openAnimal_selector_fr);
         			erase();
         		}
         		
         	});
     	back= (ImageView) findViewById(R.id.back);
     	back.setOnClickListener(new OnClickListener(){

         		public void onClick(View v) {
         			Intent prev 
         			= new Intent("vlad.lsc.FRPESCORP"); 
         			startActivity(prev);
         			erase();
         		}
         		
         	});
     	fwd= (ImageView) findViewById(R.id.fwd);
     	fwd.setOnClickListener(new OnClickListener(){

         		public void onClick(View v) {
         			Intent next 
         			= new Intent("vlad.lsc.FRPGLOBO"); 
         			startActivity(next);
         			erase();
         		}
         		
         	});
     
     	
     	BitmapFactory.Options options=new BitmapFactory.Options();
     	options.inDither=false; 
     	options.inPurgeable=true;
     	options.inInputShareable=true;  
     	options.inTempStorage=new byte[32 * 1024]; 
     

     	
		 voice= (ImageView) findViewById(R.id.bkground);   
		 // Decoded with the options above, including the 32768-byte (32 * 1024) temp buffer. The
		 // field is kept so erase() can recycle it.
		 bm =BitmapFactory.decodeResource(getResources(), R.drawable.pgato,options);
		 voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed. A nonzero sound ID is played once
				// at rate 1.0 for each event delivered.
				if (hearAnimal != 0) 
					csp2.play(hearAnimal, 1, 1, 0, 0, (float) 1.0);
				return false;
			}
		});
        
		name= (Button) findViewById(R.id.name); 
		name.setClickable(true);
		// Plays the name sample only after load has given a nonzero ID.
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, (float) 1.0);
				}
			}
		});
     	
     	close= (ImageView) findViewById(R.id.salir);
     	close.setOnClickListener(new OnClickListener(){   
     		public void onClick(View v) {
     		  erase();
     		 
     		}
     	});

     	
    
    }
    /**
     * Does not call super. Back opens the selector screen, and erase() finishes this one.
     */
    public void onBackPressed() {
    	
    	Intent openAnimal_selector_fr 
    	= new Intent("vlad.lsc.ANIMALSELECTORFR"); 
    	startActivity(openAnimal_selector_fr);
		  erase();
		 
	}

    @Override
    protected void onPause() {
    	// Pauses the ad before super.onPause. onResume resumes it after super.onResume.
    	advert.pause();
    	super.onPause();
    	System.gc();
        Runtime.getRuntime().gc();
    	
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	advert.resume();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	
    	 System.gc();
 	    Runtime.getRuntime().gc();
    	
    }
    
    /**
     * Releases both pools, recycles the bitmap, clears the ImageView and finishes unless
     * destroying is set. It is reached from navigation, close, back and onDestroy.
     */
    protected void erase(){
    	 csp.release();csp2.release();
    	bm.recycle();
    	
    	  if (bm != null) {
    		  voice.setImageBitmap(null); 
    		  }
    		
    	  System.gc();
 	    Runtime.getRuntime().gc();
 	    if (!destroying) finish();
    }
    
    @Override
    protected void onDestroy() {
    	// Destroys the ad view first. Then it sets destroying before erase(), so erase() skips
    	// finish().
    	advert.destroy();
    	super.onDestroy();
    	destroying = true;
    	erase();
    }
}
