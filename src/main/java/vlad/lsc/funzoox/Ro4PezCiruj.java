/*
 * Shows one picture page that also carries a banner ad: touching the picture plays a shared clip
 * and the name button plays a page-specific clip. onCreate adds an AdView, loads an ad, loads each
 * clip into its own single-stream SoundPool and decodes the picture. The lifecycle methods pause,
 * resume and destroy the ad. Each navigation or close handler calls erase, which releases the
 * pools, recycles the bitmap and finishes. onDestroy destroys the ad, sets destroying and calls
 * erase once more without finishing.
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

public class Ro4PezCiruj extends Activity {
	Bitmap bm;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	ImageView bktselect;
	ImageView close;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * Ad view that onPause, onResume and onDestroy drive. It must be set before the first onPause.
	 */
	private AdView advert;
	boolean destroying = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
   
   	 super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.ro_4_pcirujano);
        
        // Builds a large banner in code and adds it to the layout whose id is cirujano.
        advert = new AdView (this);
		advert.setAdSize (AdSize.LARGE_BANNER);
		advert.setAdUnitId ("ca-app-pub-0000000000000000/0000000000");
		
		RelativeLayout layout = (RelativeLayout) findViewById (R.id.cirujano);    	
		layout.addView (advert);
		// From here advert refers to the view the layout declares as adView. loadAd and the
		// lifecycle calls below act on that view.
		advert = (AdView) findViewById (R.id.adView);    	
		
		// Marks the ad request as intended for children.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment (true).build();
		advert.loadAd(adRequest);
        
        // One stream per pool, so the name clip and the picture sound each get a pool and can
        // overlap.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.cirujano_say_ro, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
        bktselect = (ImageView) findViewById (R.id.bktselect);
        
        bktselect.setOnClickListener(new OnClickListener() {
	   	 	public void onClick(View view) { 

	   	 	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");   
	   	 	startActivity(openAnimal_selector_ro);  	 		
	   	 	erase();
	   	 }
	   });
        
        back = (ImageView) findViewById (R.id.back);

	   	 back.setOnClickListener(new OnClickListener() {
	   		 public void onClick(View view) {
	   			 
	   			 // Starts the previous page by action, then erase ends this one.
	   			 Intent prev = new Intent("vlad.lsc.ROPBETTA");
	   			 startActivity(prev);
	   			 erase();
	   		 }
	   	 });
        
	   	 fwd = (ImageView) findViewById (R.id.fwd);
	   	 
	   	 fwd.setOnClickListener(new OnClickListener() {
		   	 	public void onClick(View view) {
		   	 		
		   	 		Intent next = new Intent("vlad.lsc.ROPDC");
		   	 		startActivity(next);
		   	 		erase();		   	 		
		   	 	}
		   	 });

	   	 BitmapFactory.Options options= new BitmapFactory.Options();		
		 options.inDither=false;
		 options.inPurgeable=true;
		 options.inInputShareable=true;
		 // Purgeable and shareable input let older Android versions reclaim the pixels, and the
		 // decoder uses a 32 KiB scratch buffer.
		 options.inTempStorage=new byte[32 * 1024];
	   	 
        voice = (ImageView) findViewById (R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(),R.drawable.cirujano, options);
	    voice.setImageBitmap(bm);
	    
	    voice.setOnTouchListener(new OnTouchListener() {
	   	 		public boolean onTouch(View view, MotionEvent event) {
	   	 			
	   	 			// Skips play when load gave no sound ID. The listener checks no action, so
	   	 			// every delivered touch event can replay the clip.
	   	 			if (hearAnimal != 0)
	   	 				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
	   	 			return false;
	   	 		}  
	   	 	});
	   	 
	   	name = (Button) findViewById (R.id.name);
	   	name.setClickable(true);
		
	    name.setOnClickListener(new OnClickListener() {
	    	public void onClick(View v) {

	    		if (sayName != 0)
	    			csp.play(sayName, 1, 1, 0, 0, 1);
	    	}
	    });
	    
	    close = (ImageView) findViewById (R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				
				erase();
			}
		});
               
    }
	
	@Override
	public void onBackPressed() {
		
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}
	    
    @Override
	protected void onPause() {
		
		// The ad is paused before super.onPause, and onResume resumes it after super.onResume.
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
	
	protected void erase() {
		
		// Frees both pools and recycles the bitmap, then detaches it from the view.
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) {
				
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// destroying is true only on the run from onDestroy, and that run does not call finish.
		if (!destroying) Ro4PezCiruj.this.finish();
	}

	@Override
	protected void onDestroy() {
		
		// The ad is destroyed first, then erase runs with destroying already true.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
