/*
 * Shows one animal screen: the picture plays the animal's sound when touched, a button plays its
 * spoken name, and a large banner ad sits in the root layout. onCreate creates and loads the ad,
 * loads each sound into its own one-stream pool, decodes the picture into bm and attaches the
 * listeners. Each navigation control starts the selector or a neighbouring animal by action
 * string, then erase releases the sounds and bitmap and finishes the activity. onDestroy destroys
 * the ad and sets destroying, so its own erase call skips finish().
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

public class De5Castor extends Activity {
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound id from csp.load; the name button does nothing while it is 0.
	 */
	int sayName=0;
	int hearAnimal=0;
	Button name;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	private AdView advert;
	Bitmap bm=null;
	/**
	 * Set only in onDestroy; erase checks it before calling finish().
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_castor);
		// Built in code and added to the root RelativeLayout, which must already exist through
		// setContentView.
		advert=new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.castor);
		layout.addView(advert);
		advert=(AdView)this.findViewById(R.id.adView);
		// Tags the request as child-directed; the deprecated builder method explains the
		// suppressed warning.
		@SuppressWarnings("deprecation") AdRequest adRequest=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// A single-stream pool each for the name and the animal sound, so both can play together.
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.castor_say_de, 1);

		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this, R.raw.castor_snd, 1);

		bktselect=(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				// Starting the selector and then erasing keeps this screen from remaining beneath
				// it.
				startActivity(openAnimal_selector_de);
				erase();
			}
		});
		
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous animal, chosen by action string.
				Intent prev=new Intent("vlad.lsc.DECAPIBARA");
				startActivity(prev);
				erase();
			}
		});

		fwd=(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.DECEBRA");
				startActivity(next);
				erase();
			}
		});

		// inTempStorage is a 32 * 1024 = 32768-byte decode buffer; the purgeable options are
		// ignored from Android Lollipop on.
		BitmapFactory.Options bmps=new BitmapFactory.Options();
		bmps.inDither=false;
		bmps.inPurgeable=true;
		bmps.inInputShareable=true;
		bmps.inTempStorage=new byte[32 * 1024];
		voice=(ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.castor, bmps);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event type triggers the sound; returning false passes the event on
				// unconsumed.
				if(hearAnimal!=0){
					csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
				return false;
			}
		});

		name=(Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName !=0){
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
				}
			}
		});
		
		 // Closes without starting another screen.
		 close=(ImageView) findViewById(R.id.salir);
		 close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					erase();
				}
			});
	}

	
	@Override
	public void onBackPressed() {
		// Back opens the selector rather than the previous animal.
		Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		// The ad pauses before super.onPause and resumes after super.onResume, keeping it active
		// only in the foreground.
		advert.pause();
		super.onPause();
		// The VM may ignore this request.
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
	 * Reached from every exit handler and again from onDestroy, so one instance can run it twice.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			// Clearing the view keeps the recycled bitmap from being drawn.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		// The ad is destroyed ahead of super.onDestroy, and destroying is set before erase so that
		// finish() is skipped.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
