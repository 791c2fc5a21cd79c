/*
 * Shows one animal screen: touching the picture plays the animal's sound, a button speaks its
 * name, and other controls open the previous or next animal, return to the selector, or close.
 * onCreate loads both sounds, decodes the picture, wires the handlers and starts loading an
 * interstitial ad. Every exit path runs erase(), which frees the sounds and bitmap and then
 * finishes the activity.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class De5Koala  extends Activity {
	
	ImageView voice, back, fwd, bktselect, close;
	/**
	 * One pool per sound, each limited to one stream, so the name and the animal sound can
	 * overlap; both pools are released in erase().
	 */
	SoundPool csp, csp2;
	/**
	 * Sound IDs returned by load(); the handlers play nothing while an ID is still zero.
	 */
	int sayName = 0, hearAnimal = 0;
	Button name;
	Bitmap bm = null;
	private InterstitialAd interstitial;
	/**
	 * Set in onDestroy so that erase() skips finish() there.
	 */
	boolean destroying = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitial.loadAd(adRequest);
		// Loading is asynchronous; once the ad arrives, it is shown only if the activity has not
		// already started finishing.
		interstitial.setAdListener (new AdListener(){
			public void onAdLoaded()
			{
				super.onAdLoaded();
				if (!De5Koala.this.isFinishing()) showInterAd();
			}
		     });
		setContentView(R.layout.de_5_koala);

		 // Load the spoken name
		  csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		  sayName = csp.load(this, R.raw.koala_say_de, 1);
		  
			 // Load the animal sound
		  csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		  hearAnimal = csp2.load(this, R.raw.koala_snd, 1);
		 
		 bktselect = (ImageView)findViewById(R.id.bktselect);
		 bktselect.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
			
				 Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
              	 startActivity(openAnimal_selector_de);
              	 // erase() runs after startActivity, so the selector is launched before this
              	 // screen releases its sounds and picture and finishes.
              	 erase();
	             }
		 	});
		 
		 back = (ImageView)findViewById(R.id.back);
			back.setOnClickListener(new OnClickListener() {
				 public void onClick(View v) {
					 Intent prev = new Intent("vlad.lsc.DEJIRAFA");
						startActivity(prev);
						erase();
						} });
				fwd = (ImageView)findViewById(R.id.fwd);
				fwd.setOnClickListener(new OnClickListener() {
					 public void onClick(View v) {
						 Intent next = new Intent("vlad.lsc.DELEMUR");
							startActivity(next);
							erase();
						} });
				
				
			    /* Get a bitmap of the animal */
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inDither=false;
		        // Purgeable, input-shareable decoding lets older Android releases drop the pixels
		        // under memory pressure and decode them again later; inTempStorage gives the
		        // decoder a 32768-byte scratch buffer.
		        options.inPurgeable=true;
		        options.inInputShareable=true;
		        options.inTempStorage=new byte[32768];
		        voice = (ImageView)findViewById(R.id.bkground);
		        bm = BitmapFactory.decodeResource(getResources(), R.drawable.koala, options);
		        voice.setImageBitmap(bm);
	    	
			    
			    voice.setOnTouchListener(new OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
				    	        
				        if(hearAnimal!=0)
				      		  csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				      	   
				   
						// Returning false leaves the touch unconsumed, so the view's own touch
						// handling still runs.
						return false;
					} }); 
					     
			     name = (Button)findViewById(R.id.name);
				 name.setClickable(true);
				 name.setOnClickListener(new OnClickListener() {
					 public void onClick(View v) {
						 // Plays once at full left and right volume, with priority 0, no loop and
						 // normal rate.
						 if(sayName!=0)
				       		  csp.play(sayName, 1, 1, 0, 0, 1);
						 
						
							} }); 
				 
				 
			   
			    
			    // Close only runs erase(); unlike the other controls, it opens no other screen.
			    close = (ImageView)findViewById(R.id.salir);
			    close.setOnClickListener(new OnClickListener(){
			    	 public void onClick(View view){
			    	
			    		 erase();
			    		 
			    	 }
			    }); 

	}
    @Override
	public void onBackPressed() {
        // Back returns to the selector; super is not called, so erase() is what ends this
        // activity.
        Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
        startActivity(openAnimal_selector_de);
        erase();	

	}
	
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
	protected void erase()
	{
		  csp.release();
		  csp2.release();
		    // The view is cleared after recycling so that it does not draw a recycled bitmap,
		    // which would throw.
		    bm.recycle();
		    if (bm != null)
		    voice.setImageBitmap(null);
		    System.gc();
			Runtime.getRuntime().gc();
			if (!destroying) finish();

	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// The flag is set before erase() so that erase() skips finish() once destruction has
		// begun.
		destroying = true;
		erase();

	}
	public void showInterAd()
	{
		// Shows the ad only after loading has completed; otherwise nothing happens.
		if (interstitial.isLoaded()) {
			interstitial.show();

		}

	}

}
