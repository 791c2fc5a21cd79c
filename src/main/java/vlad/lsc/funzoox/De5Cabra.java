/*
 * Shows one animal screen: a full-size picture that plays the animal's sound when touched, a
 * button that plays its spoken name, and a large banner ad. onCreate sets everything up: two
 * single-stream sound pools, the decoded bitmap, the ad and the listeners. The navigation controls
 * start the selector or a neighbouring animal by action string and then call erase. erase releases
 * the sounds and the bitmap and finishes this activity. onDestroy sets destroying before calling
 * erase, so the cleanup runs without a second finish.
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

public class De5Cabra extends Activity {
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound id from csp.load; the name button skips playback while it is still 0.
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
	 * Set only in onDestroy, so that erase leaves out finish() while the activity is already being
	 * torn down.
	 */
	boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_cabra);
		// The banner is created in code and added to the screen's root RelativeLayout, which
		// exists only after setContentView.
		advert=new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.cabra);
		layout.addView(advert);
		advert=(AdView)this.findViewById(R.id.adView);
		// Marks the ad request as child-directed; that builder method is deprecated, hence the
		// suppressed warning.
		@SuppressWarnings("deprecation") AdRequest adRequest=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// Each pool allows one stream, so the name and the animal sound get separate pools and can
		// play at the same time.
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.cabra_say_de, 1);

		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this, R.raw.cabra_snd, 1);

		bktselect=(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new screen is started first, then erase frees this one and finishes it, so
				// screens replace each other instead of piling up.
				Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}
		});
		
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous animal in the chain, resolved by action string alone.
				Intent prev=new Intent("vlad.lsc.DECABALLO");
				startActivity(prev);
				erase();
			}
		});

		fwd=(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.DECANGURO");
				startActivity(next);
				erase();
			}
		});

		// inTempStorage gives the decoder a 32 * 1024 = 32768-byte scratch buffer; inPurgeable and
		// inInputShareable are ignored from Android Lollipop on.
		BitmapFactory.Options bmps=new BitmapFactory.Options();
		bmps.inDither=false;
		bmps.inPurgeable=true;
		bmps.inInputShareable=true;
		bmps.inTempStorage=new byte[32 * 1024];
		voice=(ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.cabra, bmps);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event type plays the sound; returning false leaves the event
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
		
		 // Closes without opening another screen.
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
		// Back leads to the selector rather than to the previous animal.
		Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume, so it is active
		// only while the screen is in the foreground.
		advert.pause();
		super.onPause();
		// Only a request; the VM may ignore it.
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
	 * Called from every navigation handler and again from onDestroy, so it can run more than once
	 * per instance.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			// Detaching the bitmap keeps the view from drawing the recycled one.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		// The ad is destroyed before super.onDestroy. destroying is set before erase so that erase
		// does not call finish().
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
