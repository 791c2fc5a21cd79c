/*
 * Shows an animal screen with a banner ad and the shared sound, picture and navigation logic.
 * onCreate builds a large banner and adds it to the oruga layout, then loads a child-directed
 * request into the adView found in the layout. That adView is paused, resumed and destroyed
 * alongside the activity. The name clip and the insect sound sit in separate one-stream
 * SoundPools, played by the name button and by touches on the background bitmap. Navigation starts
 * a screen by action string and then calls erase, which frees the sounds and the bitmap and
 * finishes unless onDestroy has set destroying.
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

public class Fr1Oruga extends Activity {
	
	Button name;
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView close;
	ImageView voice;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	private AdView advert;
	/**
	 * Becomes true in onDestroy so that the erase call made there skips finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_1_oruga);
		
		// The AdView built here is added to the oruga layout. The field is then repointed to the
		// adView view from the layout, and that view is the one loaded below and handled in
		// onPause, onResume and onDestroy.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.oruga);
		layout.addView(advert);
		advert = (AdView) findViewById(R.id.adView);

		// Child-directed tagging is set on the request before loadAd.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.oruga_say_fr, 1);
		
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				// Forward starts FRPOLILLA and the back arrow starts FRMOSQUITO, both matched by
				// action string.
				Intent next = new Intent("vlad.lsc.FRPOLILLA");
				startActivity(next);
				erase();
	           
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				Intent prev = new Intent("vlad.lsc.FRMOSQUITO");
				startActivity(prev);
				erase();
	           
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;			// Disable Dithering mode
		options.inPurgeable = true;			// Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable = true; 	// Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// A 32 * 1024 = 32768-byte scratch buffer for decoding the background bitmap.
		options.inTempStorage = new byte[32 * 1024];	
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.oruga, options);
        voice.setImageBitmap (bm);
		
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Each delivered touch event replays the clip at full volume, priority 0, no loop
				// and rate 1, provided load has set a non-zero ID.
				if (hearAnimal!=0){                
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				
				// Returning false lets the view continue its own touch handling.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				if (sayName!=0){                
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				erase();
	
			}
		});
		
	}
	@Override
	public void onBackPressed(){

		// Back does not use the default handling; it opens the selector and erase closes this
		// screen.
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		erase();

	}
	
	@Override
	protected void onPause() {

		// The ad is paused before super.onPause and resumed after super.onResume, so it is active
		// only while the screen is in the foreground.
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
	
	protected void erase(){
		
		csp.release();
		csp2.release();
		bm.recycle();
		
		if (bm!=null) 
			{
			voice.setImageBitmap(null);
			}
		
		System.gc();
		Runtime.getRuntime().gc();
		
		// From a user action destroying is false and finish runs; from onDestroy it is true and
		// finish is skipped.
		if (!destroying) finish();
		
	}
	
	@Override
    protected void onDestroy () {  // Activity ending

        // The ad is torn down first, then the activity, and then erase frees the sounds and the
        // bitmap with destroying already set.
        advert.destroy();
        super.onDestroy();
        destroying = true;
        erase();

    }

}
