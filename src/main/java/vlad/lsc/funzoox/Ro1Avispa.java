/*
 * Shows the wasp screen: a touchable picture that plays an animal sound, a button that speaks the
 * name, navigation to the neighbouring animals or the selector, and a banner ad. onCreate builds
 * and requests the ad first, then loads two single-stream SoundPools, decodes the background and
 * wires the listeners. The ad follows the activity lifecycle through onPause, onResume and
 * onDestroy, while erase releases sounds and bitmap and finishes unless onDestroy has already set
 * destroying.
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

public class Ro1Avispa extends Activity {	
	SoundPool csp; 
	SoundPool csp2;
	ImageView back;
	ImageView fwd;
	int sayName = 0;
	int hearAnimal = 0;
	ImageView close;
	ImageView bktselect;
	ImageView voice;
	Button name;	
	Bitmap bm;
	private AdView advert;
	/**
	 * Set by onDestroy just before its own erase call, so that erase does not call finish during
	 * destruction.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_avispa);
		
		//Create the ad and set the ad unit ID and the ad size.
		advert = new AdView(this);
		// LARGE_BANNER is 320x100 dp.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.avispa);
		// The new banner is added to the root layout with id avispa; the field is then pointed at
		// the view with id adView from the layout, and that view is the one that loads, pauses,
		// resumes and is destroyed. The request is tagged as child-directed.
		layout.addView(advert);
		//Look for the ad in the layout.
		advert = (AdView) findViewById(R.id.adView);
		//Create an ad request
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		//Start loading the ad in the background.	    
		advert.loadAd(adRequest);
		
		//Prepare sounds
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		sayName= csp.load(this, R.raw.avispa_say_ro, 1);
		
		// Separate single-stream pool, so the animal sound can overlap the name while a repeated
		// tap on the same control cuts off its earlier playback.
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);//Same sound
		
		//Animal selector
		bktselect=(ImageView)findViewById(R.id.bktselect);  
		bktselect.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}	
		});
		
		//Forward
		fwd=(ImageView)findViewById(R.id.fwd);	
		
		fwd.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next_animal = new Intent("vlad.lsc.ROCHINCHE");
				startActivity(next_animal);
				erase();
			}			
		});
		
		//Back
		back=(ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev_animal = new Intent("vlad.lsc.ROARANALOBO");
				startActivity(prev_animal);
				erase();
			}			
		});
		
		//Background
		        BitmapFactory.Options options=new BitmapFactory.Options();
		        options.inDither=false;
		        options.inPurgeable = true;
		        options.inInputShareable = true;
		        // 32768-byte decode buffer; the purgeable flags let the system reclaim the pixels
		        // and decode them again later.
		        options.inTempStorage=new byte[32 * 1024];
		        
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.avispa,options);		
		voice.setImageBitmap(bm);
		
		//Hear animal
		voice.setOnTouchListener(new View.OnTouchListener() {//Hear

			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0){
					// Plays once at full volume and normal rate; any touch event passed to this
					// listener triggers it.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
				}						
				 // Returning false leaves the event unconsumed, so the view's own touch handling
				 // still runs.
				 return false;
			}
		});
		
		//Say Animal
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);		
		name.setOnClickListener(new View.OnClickListener()  {
			
			public void onClick(View v) {
				if ( sayName != 0){ //Only once the sound has been loaded
					csp.play(sayName, 1, 1, 0, 0, 1);				
				}
			}
		});	
		
		//Close
		close=(ImageView)findViewById(R.id.salir);
		
		close.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			erase();				
			}			
		});		
	}
	
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();    		
	}
	
	
	@Override
	protected void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it stays
        // inactive while the activity is paused.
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
	
	protected void erase(){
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
		// The ad is destroyed before super.onDestroy, and destroying is set before erase so erase
		// skips finish.
		advert.destroy();
		super.onDestroy();
	    destroying = true;
	    erase();
	}
}
