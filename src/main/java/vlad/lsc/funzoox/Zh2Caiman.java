/*
 * Shows one animal page with a banner ad: touching the picture plays the animal sound, the name
 * button plays the spoken name, and arrow images open neighbouring pages by intent action.
 * onCreate adds an ad view, requests a child-directed ad, loads two sound pools and decodes the
 * picture. The ad follows the activity through pause, resume and destroy. Exits start their
 * target, and then erase() frees the sounds and the bitmap and finishes the page. onDestroy
 * repeats erase with destroying set, so finish is skipped.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Zh2Caiman extends Activity {
	private AdView advert;
	ImageView bktselect, fwd, back, voice, close;
	Button name;
	SoundPool csp, csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_caiman);
		
		// This allow the advertisement to show
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.caiman);
		rl.addView(advert);
		// Retrieve the view.
		advert = (AdView) findViewById(R.id.adView);
		// Initiate a generic request.

		AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true)
			.build();
		
		advert.loadAd(adRequest);
		
		//Speech
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The returned sound ID is what play takes; until it is nonzero the name button does
		// nothing.
		sayName = csp.load(this, R.raw.cayman_say_zh, 1);
		
		//sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.cayman_snd, 1);
		
		//select Button		
		bktselect = (ImageView) findViewById(R.id.bktselect);			
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// erase follows startActivity, so this page closes rather than staying behind the
				// selector.
				erase();
				}
		});
	
		//forward
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ZHCAMALEON");
				startActivity(next);
				erase();
				}
			});
	
		//back
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent prev= new Intent("vlad.lsc.ZHBOA");
				startActivity(prev);
				erase();
				}
			});
		
		// Force to load the image bitmap in low quality
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			// Purgeable, shareable decoding lets the system discard the pixels when memory is
			// short and decode them again; the 32768-byte array is reused as decode scratch space.
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32768];
			voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.cayman,options);
			voice.setImageBitmap(bm);
			
			voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);		
					}
				return false;
				}
			});
		
	//Name
	name = (Button) findViewById(R.id.name);
	name.setClickable(true);
	name.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if(sayName!=0){
				// Full volume on both channels, priority 0, no loop, normal rate.
				csp.play(sayName, 1, 1, 0, 0, 1);		
				}
		}
	});
		
			//close
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				erase();
				}
			});
		}
	@
	Override
	public void onBackPressed(){
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
	}
	@
	Override
	protected void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume, so it only runs
		// while the page is in the foreground.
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
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}	
	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the rest of the teardown in erase().
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
