/*
 * Shows one animal screen. Touching the decoded picture plays its sound, the name button plays the
 * spoken name, and image buttons open the previous, next or selector screen, or close this one.
 * Each of these ends in erase(), which releases both SoundPools, recycles the bitmap and finishes
 * unless onDestroy is running. It also loads a child-directed banner ad and passes onPause,
 * onResume and onDestroy on to the ad view, so the ad follows the activity's lifecycle.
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

public class Es1Avispa extends Activity {

	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView voice;
	ImageView close;
	Bitmap bm;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	int sayName =0;
	int hearAnimal =0;
	/**
	 * Ad view whose pause, resume and destroy follow the activity; after onCreate it refers to the
	 * layout's R.id.adView.
	 */
	private AdView advert;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_avispa);
		
		/* Create an ad */
	    advert = new AdView(this);
	    // LARGE_BANNER is the 320x100 dp banner size.
	    advert.setAdSize(AdSize.LARGE_BANNER);
	    advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	    // Add the AdView to the view hierarchy.
	    RelativeLayout layout = (RelativeLayout) findViewById(R.id.avispa);
	    // Adds the view built in code to the RelativeLayout with id avispa; the field is then
	    // pointed at another view below.
	    layout.addView(advert);

		
		//AdView from the layout
		advert = (AdView) findViewById(R.id.adView);

		// tagForChildDirectedTreatment(true) asks the ad service to treat this request as
		// child-directed.
		AdRequest adRequest = new AdRequest.Builder()
								.tagForChildDirectedTreatment(true)   // This is a Child-Directed app
								.build();
		
		// Loads into the view found by R.id.adView, which the field now holds.
		advert.loadAd(adRequest);
		
		csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.avispa_say,1);
		csp2= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// abeja_snd is the file loaded as this animal's sound.
		hearAnimal=csp2.load(this, R.raw.abeja_snd,1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
               //switches on the animal selector screen
				startActivity(openAnimal_selector_es);

			    erase();
                
			}
		});//closes listener of bktselect
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Next screen; vlad.lsc.ESARANALOBO below opens the previous one.
				Intent next = new Intent("vlad.lsc.ESCHINCHE");
				startActivity(next);
			   erase();
				
			}
		});//closes listener of fwd
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESARANALOBO");
				startActivity(prev);
			   erase();
				
			}});
		
		//decoding options to save memory
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 = 32768-byte scratch buffer used by the decoder.
		options.inTempStorage = new byte[32 * 1024];
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.avispa, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {



			@Override
			public boolean onTouch(View v, MotionEvent event) {
				

				if(hearAnimal != 0){
                csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
                
				}//closes filter
				// Returning false leaves the event unconsumed, so the view's own handling still
				// runs.
				return false;	
				
			}//closes onTouch
			
		});//closes onTouchListener
		
name = (Button) findViewById(R.id.name);
		
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(sayName != 0){
                csp.play(sayName, 1f, 1f, 0, 0, 1f);
                
				}//closes filter
				
			}
		});//closes onClickListener
		
		
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				erase();

			}
		});//closes listener
	}//closes onCreate
	@Override
	public void onBackPressed() {
		
//opens the animal selector screen
Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		
		this.startActivity(openAnimal_selector_es);
       erase();
		
		
	}//closes onBackPressed
	@Override
	protected void onPause() {
		
		// The ad is paused before the base class runs its own onPause.
		advert.pause();
		super.onPause();
		System.gc();
	    Runtime.getRuntime().gc();
	   
	    
	}//closes onPause
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the ad after the base class, the reverse of the order in onPause.
		advert.resume();
	}
	@Override
	protected void onStop(){
		
		super.onStop();
		System.gc();
	    Runtime.getRuntime().gc();


		
	}//closes onStop
	protected void erase(){
		csp.release();
		csp2.release();
		//some cleaning to free memory
	    
bm.recycle();

if (bm != null) {
				voice.setImageBitmap(null);
}
	    
		System.gc();
        Runtime.getRuntime().gc();

		// Skipped when called from onDestroy, where the activity is already being torn down.
		if (!destroying) this.finish();
		
	}//closes erase
	@Override
	protected void onDestroy() {
		// The ad view is destroyed first; the flag is set before erase() so it frees media without
		// calling finish().
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
		
	}
	
	

}//closes Class
