/*
 * Builds the same picture-and-sound screen as its neighbours, plus a large banner ad. onCreate
 * first adds a new AdView to the root RelativeLayout, then points the advert field at the layout's
 * own adView and loads a child-directed request into it. The lifecycle methods pause, resume and
 * destroy that same view. Back and forward go by action string and always end in erase(), which
 * releases the sound pools and the bitmap and finishes unless destruction is under way.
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

public class Fr4PezCiruj extends Activity{

	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp,csp2;
	ImageView voice,bktselect,close,back,fwd;
	Button name;

	Bitmap bm;
	/**
	 * After onCreate this refers to the view found by R.id.adView, not the AdView constructed
	 * there. Every later call goes to that view.
	 */
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_pcirujano);
		
		advert = new AdView(this);
		  advert.setAdSize(AdSize.LARGE_BANNER);
		  advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		  RelativeLayout layout= (RelativeLayout)findViewById(R.id.cirujano);
        layout.addView(advert);
		  // Reassigns the field, so the added banner keeps no reference here and gets no loadAd
		  // call.
		  advert = (AdView) findViewById(R.id.adView);
		  // tagForChildDirectedTreatment(true) marks the request as child-directed for ad serving.
		  AdRequest adRequest= new AdRequest.Builder()
		          .tagForChildDirectedTreatment(true)
		          .build();

		  advert.loadAd(adRequest);
		  
		  
		  
		
		// Two one-stream pools keep the name sample and the touch sound from cutting each other
		// off.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.cirujano_say_fr, 1);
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
     			= new Intent("vlad.lsc.FRPBETTA"); 
     			startActivity(prev);
     			erase();
     		}
     		
     	});
		fwd= (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){

     		public void onClick(View v) {
     			Intent next 
     			= new Intent("vlad.lsc.FRPDC"); 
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
	 bm =BitmapFactory.decodeResource(getResources(), R.drawable.cirujano,options);
	 voice.setImageBitmap(bm);
	 voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Runs for each touch event the listener receives and plays at rate 1.0 with no
				// loop. It returns false, so the event stays unconsumed.
				if (hearAnimal != 0) 
					csp2.play(hearAnimal, 1, 1, 0, 0, (float) 1.0);
				return false;
			}
		});
	name= (Button) findViewById(R.id.name); 
	name.setClickable(true);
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
	 * Replaces the default back action: it opens the selector screen, and erase() releases
	 * resources and finishes this screen.
	 */
	public void onBackPressed() {
		
		Intent openAnimal_selector_fr 
		= new Intent("vlad.lsc.ANIMALSELECTORFR"); 
		startActivity(openAnimal_selector_fr);
		  erase();
		 
	}
	@Override
	protected void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume, so it is active
		// only while the screen is in front.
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
	 * Releases both pools, recycles the bitmap and clears the ImageView. A later play or touch on
	 * this instance would act on released objects.
	 */
	protected void erase(){
		 csp.release();csp2.release();
		bm.recycle();
		
		  if (bm != null) {
			  voice.setImageBitmap(null); 
			  }
			
		  System.gc();
		    Runtime.getRuntime().gc();
		    // Skipped during onDestroy, where destroying is already true.
		    if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity's own teardown and before erase().
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
