/*
 * Shows one animal page: a picture that plays the animal's sound when touched, a name button that
 * speaks the name, and controls that open the previous or next page or the selector. onCreate
 * requests an interstitial ad, loads both clips, decodes the picture and wires each control. The
 * navigation handlers and the back key start another page and then call erase, which releases the
 * sound pools and bitmap and then finishes. onDestroy sets destroying first, so its own call to
 * erase does not finish a second time.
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

public class En1CiervoVolante extends Activity {
	
	ImageView back, fwd, voice, bktselect, close; //control buttons
	
	Button name; //name button
	
	Bitmap bm; //background bitmap
	
	/**
	 * Sample IDs returned by SoundPool.load. Each stays 0 until its load call returns, and the
	 * play handlers skip playback while their ID is 0.
	 */
	int sayName=0;
	int hearAnimal=0;
	
	/**
	 * csp holds only the spoken name and csp2 only the animal sound, each with one stream, so
	 * replaying a clip replaces the copy of it that is already playing.
	 */
	SoundPool csp, csp2;
	//definition advertising controls
	private InterstitialAd interstitial;
	/**
	 * Set by onDestroy so that erase, when called from there, skips finish().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_1_ciervovolante);
		
				interstitial=new InterstitialAd(this); //definition inter Ad
				interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				AdRequest adRequest=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
				interstitial.loadAd(adRequest);
				
				// show the interstitial as soon as it has loaded
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						if (!En1CiervoVolante.this.isFinishing()) showInterAd();
						}
					
				});
				// sound pool instantiation
				csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
				sayName=csp.load(this, R.raw.ciervovolante_say_en, 1);
				csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
				hearAnimal=csp2.load(this, R.raw.ciervovolante_snd, 1);
		
		bktselect= (ImageView) findViewById(R.id.bktselect); //definition select animal click
		bktselect.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each navigation handler starts the target page by its intent action and then
				// calls erase, so this page frees its sounds and bitmap and finishes rather than
				// staying underneath.
				Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
			    startActivity(openAnimal_selector_en);
			    erase();
			}
			
		});
		
		fwd= (ImageView) findViewById(R.id.fwd); //definition next animal btn
		fwd.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.ENCIGARRA");
				startActivity(next);
				erase();
			}
			
		});
		
		back= (ImageView) findViewById(R.id.back); //definition previous animal btn
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev=new Intent("vlad.lsc.ENCIEMPIES");
				startActivity(prev);
				erase();
			}
			
		});
		
		//Instantiation of BitmapFactory options
		
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// A 32 * 1024 = 32768-byte scratch buffer used while decoding the picture.
		options.inTempStorage=new byte[32*1024];
		
		//Definition of the touch for listening to animal sound
		
		voice=(ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ciervovolante,options);
	    voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// hear animal
				if (hearAnimal !=0){
	   				// The arguments are left and right volume 1, priority 0, loop 0 (play once)
	   				// and rate 1 (normal speed).
	   				csp2.play(hearAnimal, 1, 1, 0,0,1); 
				}
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs.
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
				// Close only erases, which finishes this page without opening another.
				erase();
			}
			
		});
	}
	
	public void showInterAd(){
		if (interstitial.isLoaded()){
			interstitial.show();
		}
		
	}
	
	@Override
	public void onBackPressed() {
        Intent openAnimal_selector_en=new Intent("vlad.lsc.ANIMALSELECTOREN");
	    startActivity(openAnimal_selector_en);
	    erase();
    }
	
	@Override
	protected void onPause() { //requests garbage collection
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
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
		super.onDestroy();
		// destroying must be true before erase runs, so that it releases resources without calling
		// finish.
		destroying = true;
		erase();
	}
}
