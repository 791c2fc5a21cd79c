/*
 * Runs the hammerhead screen with a picture, a touch sound, a spoken name and navigation. It also
 * shows a large banner ad loaded with a child-directed request. Sounds come from two single-stream
 * SoundPool objects, one for the name and one for the fish sound. Leaving by any button or the
 * back key starts the target activity and then calls erase, which releases the sounds and bitmap
 * and finishes. The ad view follows the activity lifecycle: it is paused in onPause, resumed in
 * onResume and destroyed in onDestroy, so these callbacks depend on it being set in onCreate.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

@SuppressWarnings("deprecation")
public class Ro4PezMartillo extends Activity {
	
	int sayName = 0;
	int hearAnimal = 0;
	
	SoundPool csp, csp2;
	
	ImageView bktselect;
	ImageView back, fwd, close, voice;
	
	Button name;
	
	/**
	 * Ad view that onPause, onResume and onDestroy dereference without a null check, so onCreate
	 * must assign it before those run.
	 */
	private com.google.android.gms.ads.AdView advert;
	
	Bitmap bm;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_4_pmartillo);
		
		// Create the adView.
		advert = new com.google.android.gms.ads.AdView(this);
		// LARGE_BANNER requests the larger fixed banner size from the ads library.
		advert.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// Add the adView to its layout.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.martillo);
		// The view is placed into the screen's RelativeLayout without layout parameters, so it
		// takes the layout's default placement.
		layout.addView(advert);
		advert = (com.google.android.gms.ads.AdView)this.findViewById(R.id.adView);
		
		// Initiate a generic request to load it with an ad.
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		// The request is built with tagForChildDirectedTreatment(true), which marks it for
		// child-directed ad handling.
		advert.loadAd(adRequest);
		
		csp = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
		// Each pool loads only its own clip, so a name and a fish sound can play together.
		sayName = csp.load(this, R.raw.tibmartillo_say_ro, 1);
		csp2 = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		// Starts the selector and then erases this screen, so it is not left on the stack.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
		
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back and forward follow fixed action strings for the neighbouring screens.
				Intent prev = new Intent("vlad.lsc.ROPMARIP");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		Intent next = new Intent("vlad.lsc.ROPOSCAR");
		startActivity(next);
		erase();
		
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Decoding uses a 32768-byte (32*1024) temporary buffer.
		options.inTempStorage = new byte[32*1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tibmartillo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Playing is skipped while the id is 0; a nonzero id can still be loading, because
				// load is asynchronous.
				if (hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// false keeps the touch unconsumed; every touch event calls this method, not only
				// the first press.
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		if (sayName != 0){
			// Plays once at full volume and normal rate, with priority 0.
			csp.play(sayName, 1, 1, 0, 0, 1);
		}
			}
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Close simply finishes through erase.
				erase();				
			}
		});
	}

@Override
public void onBackPressed() {
	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}

protected void onPause(){
	// The ad is paused before the superclass call, mirroring onResume, which resumes it after
	// super.onResume.
	advert.pause();
	super.onPause();
	System.gc();
	Runtime.getRuntime().gc();
}

@Override
protected void onResume(){
	super.onResume();
	advert.resume();
}

protected void onStop(){
	super.onStop();
	System.gc();
	Runtime.getRuntime().gc();
}

protected void erase(){
	csp.release();
	csp2.release();
	// Recycles the decoded picture; the view must stop drawing it, which the next lines ensure.
	bm.recycle();
    if(bm != null){
    voice.setImageBitmap(null);}
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) finish();
}

protected void onDestroy(){
	// The ad view is destroyed before the activity tears down, and then erase frees the sound
	// pools and bitmap.
	advert.destroy();
	super.onDestroy();
	// Set before erase so that finish is not called again during destruction.
	destroying = true;
	erase();
}
}
