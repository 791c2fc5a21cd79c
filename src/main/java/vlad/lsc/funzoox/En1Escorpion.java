/*
 * Shows one animal page with a banner ad: touching the picture plays an insect sound, the name
 * button speaks the name, and controls open the previous or next page or the selector. onCreate
 * sets up the banner, loads both clips, decodes the picture and wires each control. The banner is
 * paused, resumed and destroyed along with the activity. Each exit path runs erase, which releases
 * the pools and bitmap and then finishes unless onDestroy has set destroying.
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

public class En1Escorpion extends Activity {
	
	ImageView back, fwd, voice, bktselect, close; //control buttons
	
	Button name; //name button
	
	Bitmap bm; //background bitmap
	
	/**
	 * Sample IDs from SoundPool.load. While an ID is 0, its handler plays nothing.
	 */
	int sayName=0;
	int hearAnimal=0;
	
	/**
	 * Separate one-stream pools for the name clip and the animal sound.
	 */
	SoundPool csp, csp2;
	//definition advertising controls
	private AdView advert;
	/**
	 * Lets erase skip finish() when onDestroy calls it.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_escorpion);
		/*definition of the APP advertizing banner*/
		//instantiate the advertising view
		advert= new AdView(this);
		// A large banner is created in code and attached to the root layout.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); //banner ad unit id
		
		RelativeLayout bckggrd=(RelativeLayout) findViewById(R.id.escorpion);
		bckggrd.addView(advert);
		
		// The field now refers to the layout's adView, and every later ad call uses that view.
		advert=(AdView) findViewById(R.id.adView);
		
		// The request is flagged for child-directed treatment.
		AdRequest adRequest=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// sound pool instantiation
		
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.escorpion_say_en, 1);
		
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// The animal sound comes from the shared insect_snd clip rather than a clip specific to
		// this animal.
		hearAnimal=csp2.load(this, R.raw.insect_snd, 1);
		
		bktselect= (ImageView) findViewById(R.id.bktselect); //definition select animal click
		bktselect.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Navigation opens the target page by its action string and then erases this one,
				// so it finishes rather than staying on the back stack.
				Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
			    startActivity(openAnimal_selector_en);
			    erase();
			}
			
		});
		
		fwd= (ImageView) findViewById(R.id.fwd); //definition next animal btn
		fwd.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.ENGARRAPATA");
				startActivity(next);
				erase();
			}
			
		});
		
		back= (ImageView) findViewById(R.id.back); //definition previous animal btn
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev=new Intent("vlad.lsc.ENESCARABAJO");
				startActivity(prev);
				erase();
			}
			
		});
		
		//Instantiation of BitmapFactory options
		
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// A 32 * 1024 = 32768-byte decoding buffer.
		options.inTempStorage=new byte[32*1024];
		
		//Definition of the touch for listening to animal sound
		
		voice=(ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.escorpion,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// hear animal
				if (hearAnimal !=0){
					// Volume 1 on both channels, priority 0, loop 0 (once) and rate 1 (normal
					// speed).
					csp2.play(hearAnimal, 1, 1, 0,0,1);
				}
				// Returning false leaves the touch unconsumed.
				return false;
			}

		});
		
		//click on animal's name
		
	    name=(Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// say animal name
				if (sayName !=0){
					csp.play(sayName, 1, 1, 0,0,1);;
        		}
			}

		});
		
		close= (ImageView) findViewById(R.id.salir); //exit button
		close.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				erase();
			}
			
		});
	}
	
	@Override
	public void onBackPressed() {
        Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
	    startActivity(openAnimal_selector_en);
	    erase();
    }
	
	@Override
	protected void onPause() { //requests garbage collection
		// The banner is paused before super.onPause.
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
	protected void onStop() { //requests garbage collection
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void erase() { //unloads resources on finish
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
	protected void onDestroy() { //finish
		// The banner is destroyed first; then destroying is set so erase releases resources
		// without finishing again.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
