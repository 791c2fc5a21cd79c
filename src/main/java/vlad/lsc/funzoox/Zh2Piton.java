/*
 * Shows one animal picture that plays an animal sound on touch, and a name button that plays the
 * spoken name. Each clip has its own single-stream SoundPool. A large banner is created in code
 * and added to the root layout. The field is then switched to the layout's adView, which is loaded
 * and follows the activity through pause, resume and destroy. Navigation images and the back key
 * start another activity by action string, then call erase(). erase() releases the pools, recycles
 * the bitmap and finishes unless onDestroy has set destroying.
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

public class Zh2Piton extends Activity{

	private AdView advert;

	
	ImageView voice;
	
	Bitmap bm;
	
	SoundPool csp;
	SoundPool csp2;
	
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView close;
	
	Button name;
	
	/**
	 * IDs from load(). A play is only attempted for a nonzero ID.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	/**
	 * True only once onDestroy runs, so erase() then skips finish().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_piton);
		
        		// Creates a large banner and adds it to the root layout.
        		advert = new AdView(this);
        advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.piton);
        layout.addView(advert);

        // advert is reassigned here, so loadAd and the lifecycle calls below act on the adView
        // from the layout.
        advert = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        .tagForChildDirectedTreatment(true)
        .build();
        advert.loadAd(adRequest);
		
		// Single-stream pools, one per clip, so the two sounds do not stop each other.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.piton_say_zh, 1);
		
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.boa_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);            
		// Starts the following screen, then erase() frees resources and closes this one.
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHRANA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);            
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHMDGILA");
				startActivity(prev);
				erase();
			}
		});
		
		// Decoding options: dithering off, purgeable shareable pixel data, and a 32 * 1024 =
		// 32768-byte scratch array.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.piton, options);
		voice.setImageBitmap(bm);
		// Each touch event, including moves, can start the sound. Returning false does not consume
		// it.
		voice.setOnTouchListener(new OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
				{
					// Volumes 1 and 1, priority 0, loop 0, rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{	
				if(sayName != 0)
				{
					csp.play(sayName, 1, 1, 0, 0, 1);
				}					
			}			
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});		
		
	}
	
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	
	@Override
	protected void onPause() {	
		// Banner paused ahead of the superclass pause.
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
	 * Common teardown for every exit. Once it runs, the pools and the bitmap are unusable.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			{
				voice.setImageBitmap(null);
			}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
	    // Banner destroyed first, then the superclass, then erase() with destroying already true.
	    advert.destroy();
	    super.onDestroy();
	    destroying = true;
	    erase();
	}	

}
