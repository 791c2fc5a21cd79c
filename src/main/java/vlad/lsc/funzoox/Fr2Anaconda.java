/*
 * Shows one French animal card: a picture that plays the animal's sound when touched, a name
 * button that plays the spoken name, a banner ad tagged for children, and arrows that open the
 * neighbouring cards. onCreate builds the views and fills the fields, and the back, arrow, close
 * and system-back paths all end in erase(), which frees the sounds and bitmap and finishes the
 * activity.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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

public class Fr2Anaconda extends Activity {
	private AdView advert;
	SoundPool csp, csp2;
	/**
	 * Sound IDs from load(); the handlers skip playback while an ID is still 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	ImageView voice;
	Button name;
	ImageView bktselect,fwd, back, close ;
	Bitmap bm;
	/**
	 * onDestroy sets this before calling erase(), so erase() does not call finish() while the
	 * activity is already being destroyed.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.fr_2_anaconda);
		 // declares a new AdView 
			advert= new AdView(this);		 
		    advert.setAdSize(AdSize.LARGE_BANNER);
		    //ID of AdMob
		    advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    
		    // adds the AdView to the layout
		    RelativeLayout layout = (RelativeLayout) findViewById(R.id.anaconda);
		    layout.addView(advert);
		    
		    
		
		    // The field now points at the layout's own adView, so loadAd and the pause, resume and
		    // destroy calls below act on that view, not on the banner just added.
		    advert = (AdView) findViewById(R.id.adView);
		    //AdMob request tagged as directed to children
		    AdRequest adRequest = new AdRequest.Builder()
		    .tagForChildDirectedTreatment(true)
		    .build();
		    advert.loadAd(adRequest);
		    
		// Each pool allows one stream, so replaying a sound cuts off its earlier playback; the
		// name and the animal sound use separate pools and can overlap.
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, vlad.lsc.funzoox.R.raw.anaconda_say_fr,1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, vlad.lsc.funzoox.R.raw.boa_snd,1);
			
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
 			
			@Override
			public void onClick(View v) {
				//Move to French category
 					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					// The next screen is started before erase() finishes this one, so this card
					// does not stay on the back stack.
					erase();
 			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
 					Intent next = new Intent("vlad.lsc.FRBOA");
					startActivity(next);
					erase();
 			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
 					Intent prev = new Intent("vlad.lsc.FRALIGATOR");
					startActivity(prev);
					erase();
 			}
		});
		
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32 KB scratch buffer for decoding; the purgeable and input-shareable flags let older
		// platform versions drop and re-decode the pixels when memory is low.
		options.inTempStorage = new byte[32 * 1024];
		
		voice=(ImageView)findViewById(vlad.lsc.funzoox.R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), vlad.lsc.funzoox.R.drawable.anaconda,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0)
				{
					csp2.play(hearAnimal,1,1,0,0,1);
				}
					// Returning false leaves the event unconsumed, and play runs for each event
					// delivered, with no check on the action.
					return false;
			}
		});
		
		name=(Button)findViewById(vlad.lsc.funzoox.R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
 				if(sayName!=0)
				{
					csp.play(sayName,1,1,0,0,1);
				}
			}
		});
		 		 
		close=(ImageView)findViewById(vlad.lsc.funzoox.R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
 				erase();
 			}
		});		
		
	}
	@Override
	public void onBackPressed() {
 				//Move to French category
					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					erase();
	}
	
	@Override
	protected void onPause() {
		// The ad is paused before the activity's own pause, and onResume resumes it after super,
		// so it runs only while the screen is in front.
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
	 * Releases both pools, recycles the picture and removes it from the view, then requests
	 * collection.
	 */
	protected void erase(){    
        csp.release();
		csp2.release();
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
		
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}	
 	
}
