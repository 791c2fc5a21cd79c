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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Zh4PezMartillo extends Activity {
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	ImageView fwd,back,bktselect,voice,close;
	Button name;
	Bitmap bm;
	private AdView advert; 
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_pmartillo);
		
		
		// A banner is built in code with the large size and an ad unit ID, then added as the last
		// child of the root RelativeLayout.
		advert = new AdView(this);
		// Ad size options: BANNER, MEDIUM_RECTANGLE, LARGE_BANNER
		advert.setAdSize(AdSize.LARGE_BANNER);
		// Copy the ad unit from AdMob
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Add the advert to the relative layout
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.martillo);
		layout.addView(advert);
		
		
		// Request for Ads
		advert = (AdView) findViewById(R.id.adView);
		// From this point advert refers to the adView declared in the layout, looked up just
		// above. This request, and the later pause, resume and destroy calls, go to that view and
		// not to the banner added above.
		AdRequest adRequest = new AdRequest.Builder()
									.tagForChildDirectedTreatment(true)
									.build();
		// Load ads into Banner Ads
		advert.loadAd(adRequest);
		
		
		// Get sound
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns the ID that play() needs. The handlers play only while that ID is not 0.
		sayName = csp.load(this, R.raw.tibmartillo_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		// back to the animal selector
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHPMARIP");
				startActivity(prev);
				erase();
			}
		});
		
		// forward to the next animal
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHPOSCAR");
				startActivity(next);
				erase();
			}

		});
		
		// loads the bitmap with options
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Gives the decoder a 32768-byte (32 KiB) scratch buffer. Purgeable, input-shareable
		// pixels can be dropped and decoded again on older Android releases when memory runs low.
		options.inTempStorage = new byte[32768];
		// loads animal image
		voice = (ImageView) findViewById(R.id.bkground);
	
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tibmartillo,
				options);
			
		// sets bitmap to image bkgrnd; touching it plays the animal sound
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent m) {
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				// Returning false leaves the touch event unconsumed, so the view still gets its
				// normal touch handling.
				return false;
			}
		});
		
		// Speak animal name
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				erase();
			}
		});
	}
	


	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}

	@Override
	protected void onPause() {
		// The ad view is paused before the activity's own pause work.
		advert.pause();
		super.onPause();
		// freeing memory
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

	protected void erase() {
		csp.release();
		csp2.release();
		
		// Recycling frees the pixel memory. The view's reference is then cleared so it does not
		// draw a recycled bitmap.
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity finishes its own teardown and before
		// erase() runs.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
