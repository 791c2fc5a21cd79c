/*
 * Shows a fish page built from the cirujano picture and sounds, with a large banner ad: touching
 * the picture plays the shared fish sound, the name button plays the spoken name, and the arrows
 * start the activities bound to ESPBETTA and ESPDC or the animal selector. The banner follows the
 * lifecycle, pausing in onPause, resuming in onResume and being destroyed before the rest of the
 * cleanup in onDestroy. Every exit calls erase, which releases the sound pools and bitmap and
 * finishes unless destroying is set.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Es4PezCiruj extends Activity{
	ImageView voice;	
	SoundPool csp;
	SoundPool csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;

	Button name;
	ImageView close, fwd, back, bktselect;
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_4_pcirujano);
		// An AdView built in code is sized, given the unit id and added to the cirujano
		// RelativeLayout.
		advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.cirujano);
        layout.addView(advert);
        // From here advert is the view with id adView from the layout; it alone gets the request
        // and the pause, resume and destroy calls.
        advert = (AdView) findViewById(R.id.adView);
        // tagForChildDirectedTreatment(true) marks the request as child-directed.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        advert.loadAd(adRequest);       
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.cirujano_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		 bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");			
				startActivity(openAnimal_selector_es);			
				erase();
				}
			});
		 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.ESPBETTA");
				startActivity(prev);
				erase();
				}
			});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent next = new Intent("vlad.lsc.ESPDC");
				startActivity(next);
				erase();
				}
			});
		
		BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;       
        options.inPurgeable=true;
        options.inInputShareable=true;
        options.inTempStorage=new byte[32 * 1024];		
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cirujano, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener(){    
			
			public boolean onTouch(View v, MotionEvent event) {
			if (hearAnimal != 0) {
				// Plays at full volume on both channels, priority 0, no loop, normal rate.
				csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
			}		        
			
			return false;
			}                     


			});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) 				
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);				 	    			
				}
			});
		
		 close = (ImageView) findViewById(R.id.salir);
	        close.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) { 
	            	erase();
	            }
	        });
	  	}
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");			
		startActivity(openAnimal_selector_es);			
		erase();
	}
	@Override
	protected void onPause() {
		// The ad is paused before the activity's own pause work runs.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc(); 
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the ad after super.onResume, mirroring the pause in onPause.
		advert.resume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	protected void erase () {
		csp.release();		
		csp2.release();
		bm.recycle();
		if(bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();		
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		// The ad view is destroyed first, then destroying is set before erase runs the shared
		// cleanup.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
