/*
 * Shows one animal page with a large banner ad: touching the picture plays one sound clip and the
 * name button plays another. onCreate wires every view. The selector, back and forward images and
 * the back key each start another page by intent action and then call erase(), which releases both
 * sound pools, recycles the picture and finishes this activity. onDestroy runs erase() a second
 * time with destroying set, so finish() is skipped there.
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

public class Es5Orni extends Activity {
	ImageView voice, back, fwd, bktselect, close;
	Button name;
	int sayName = 0, hearAnimal = 0;
	SoundPool csp = null, csp2 = null;
	Bitmap bm = null;
	private AdView advert;
	/**
	 * Set only in onDestroy; tells erase() the activity is already ending so it must not call
	 * finish().
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_ornito);
		
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.ornito);
		layout.addView(advert);
		// The field is rebound to the layout's adView view, so loadAd and the later pause, resume
		// and destroy calls act on that view rather than on the one just added.
		advert = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		// Each clip gets its own one-stream pool, so the name and the animal sound can play at the
		// same time, while a new play in the same pool takes the place of the one still sounding.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.ornitorinco_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ornitorrinco_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	    		startActivity(openAnimal_selector_es);	
	    		erase();
	    	}
	    });
	    back = (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent prev = new Intent("vlad.lsc.ESORCA");
	    		startActivity(prev);
	    		erase();
	    	}
	    });
	    fwd = (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent next = new Intent("vlad.lsc.ESOSO");
	    		startActivity(next);
	    		erase();
	    	}
	    });
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		
	    voice = (ImageView)findViewById(R.id.bkground); 
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.ornitorinco, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A load() ID of 0 is skipped; play uses full volume on both channels, no loop and
				// normal rate, and returning false leaves the touch unconsumed.
				if (hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	@Override
	protected void onPause()
	{
		// The banner is paused before the superclass pause and resumed after the superclass
		// resume.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		advert.resume();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void erase()
	{
		// Releases the sound pools and the decoded picture; the navigation handlers call it after
		// startActivity, so the next page is already launched when this one finishes.
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();

	}
	
	
	@Override
	protected void onDestroy()
	{
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
