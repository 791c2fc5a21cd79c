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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Animal screen in the ES set that also shows a banner ad. Forward opens ESABEJORRO and back opens
 * ESVIUDANEGRA.
 */
public class Es1Abeja extends Activity {

	ImageView voice;
	ImageView back;
	ImageView fwd;
	Button name;
	ImageView close;
	ImageView bktselect;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	//ad
	private AdView advert;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_abeja);	
		
		//advert
		advert = new AdView(this);
		// LARGE_BANNER is a fixed 320x100 dp ad size.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// if we use one already made
		 RelativeLayout layout = (RelativeLayout) findViewById(R.id.abejaL);
		 
		// The layout must contain a RelativeLayout with id abejaL, or this line throws a
		// NullPointerException.
		layout.addView(advert);
		
		advert = (AdView) findViewById(R.id.adView);
	    // Child-directed tagging asks the ad service to handle this request under its rules for
	    // content aimed at children.
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		//end ad
		
		//this preloads the voice
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		// One stream per pool: replaying cuts off the running copy, and the two pools keep the
		// voice and the animal sound independent.
		sayName = csp.load(this, R.raw.abeja_say, 1);
		
		//this preloads the sound
				csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
				hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);
		
		//get back to animal selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			// erase finishes this screen after the selector starts, so back from the selector does
			// not return here.
			Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
			startActivity(openAnimal_selector_es);
			erase();
		}
			
		});

		//go to next screen forward
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			Intent next = new Intent("vlad.lsc.ESABEJORRO");
			startActivity(next);
			erase();
		}
			
		});
		
		//go to next screen back
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			Intent prev = new Intent("vlad.lsc.ESVIUDANEGRA");
			startActivity(prev);
			erase();
		}
			
		});

		//load the background image
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false; // dithering off
		options.inPurgeable = true; // tell system to "purge" if you are running low on memory
		options.inInputShareable = true; // which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		options.inTempStorage=new byte[32 * 1024];// allocates 32K of temp storage for the bitmap decoder
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.abeja, options);
		voice.setImageBitmap(bm);
		
		// Plays once at full volume and normal rate whenever the picture gets a touch event and
		// its ID is not 0. Returning false does not consume the event.
		voice.setOnTouchListener(new View.OnTouchListener()
        {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                	//when  we touch background image, make a sound
                	if (hearAnimal != 0)
        				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                	
					return false;
                }

        });
		
		//read name of animal on button
				name = (Button) findViewById(R.id.name);
				name.setClickable(true);
				name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

					//say the name of the animal when button is pressed
					if (sayName != 0)
        				csp.play(sayName, 1, 1, 0, 0, 1);
				}
					
				});

				//close this screen
				close = (ImageView) findViewById(R.id.salir);
				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					erase();
				}
					
				});
				
				
				

	}//create
	
	/*************************

	this function redirects back button to the animal selector
	
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	/**************************
	
	run the garbage collector when the activity is paused or stopped
	
	**/


	@Override
	protected void onPause() {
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
	 * Must be the last use of csp, csp2 and bm; each is released or recycled here.
	 */
	protected void erase() {
		//erase each and every sound
		csp.release();
		csp2.release();
		//erase each and every image bitmap
		bm.recycle();
		if (bm != null) 
			voice.setImageBitmap(null);
		//run garbage collector
		System.gc();
		Runtime.getRuntime().gc();
		//close the activity
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() { 
		advert.destroy();
		super.onDestroy();
	    destroying = true;
	    erase();
	}//onDestroy
	

}//activity
