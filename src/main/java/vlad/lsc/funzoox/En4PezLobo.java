/*
 * Shows one animal picture of the English sequence with a banner ad: onCreate loads the ad, opens
 * two one-stream sound pools, decodes the full-screen bitmap and wires the buttons. Touching the
 * picture plays the fish sound and the name button the spoken name, while the selector, back and
 * forward buttons start the activity for a fixed intent action and then call erase. erase frees
 * the pools and bitmap and finishes unless onDestroy, which first destroys the ad and sets
 * destroying, is the caller.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class En4PezLobo extends Activity {
	
	ImageView voice, bktselect, back, fwd, close;
	Bitmap bm;
	SoundPool csp,csp2;
	int sayName=0;
	int hearAnimal=0;
	Button name;
	private AdView advert;
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_4_plobo);
		// An AdView is built in code at large-banner size with a unit id and added to the
		// RelativeLayout with id plobo.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.plobo);
		layout.addView(advert);

		// advert is reassigned to the layout's own adView, and that view is the one that loads the
		// child-directed request and follows pause, resume and destroy.
		advert = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);

		// Each pool has a single stream; play calls are skipped while sayName or hearAnimal is
		// still 0.
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this,R.raw.plobo_say_en,1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this,R.raw.fish_snd,1);
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				Intent prev= new Intent("vlad.lsc.ENPLEON");
				startActivity(prev);
				erase();
			}
		});
		
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ENPMANDA");
				startActivity(next);
				erase();
			}
		});
		// Decoding uses a reused 32768-byte scratch buffer, no dithering, and purgeable,
		// input-shareable pixels for older Android releases.
		Options options=new Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32768];
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.plobo,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal!=0)
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener( new Button.OnClickListener() {
			public void onClick(View v) {
 				if (sayName!=0)
 					csp.play(sayName, 1, 1, 0, 0, 1);
 			}
		});

		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
		
	}
	
	public void onBackPressed() {
		Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
		
	} 
	
	@Override
    protected void onPause() {
        // The ad pauses before the activity does; onResume mirrors this by resuming it after
        // super.onResume.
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
	
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null)
		    voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	 protected void onDestroy()
	{
		// The ad is destroyed first; destroying is set before erase so that erase frees resources
		// but does not call finish.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}

}
