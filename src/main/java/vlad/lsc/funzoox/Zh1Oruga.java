/*
 * Shows one picture page with a touch sound and a spoken-name button, plus a banner ad. onCreate
 * sets up the banner, loads both clips into separate SoundPools, decodes the picture into bm and
 * wires navigation. The advert field is paused in onPause, resumed in onResume and destroyed in
 * onDestroy. Navigation and close end in erase, which frees the pools and bitmap and finishes the
 * page.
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

public class Zh1Oruga extends Activity {
	
	ImageView close;
	Button name;
	int sayName = 0;
	int hearAnimal = 0;
	ImageView voice;
	SoundPool csp;
	SoundPool csp2;
	ImageView bktselect;
	Bitmap bm;
	ImageView back;
	ImageView fwd;
	private AdView advert;
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.zh_1_oruga);
		
		// A large banner is built here and appended to the page's RelativeLayout.
		advert=new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.oruga);
		layout.addView(advert);
		
		// From here on, advert refers to the layout's adView. loadAd, pause, resume and destroy
		// therefore act on that view, not on the one added above.
		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true)
			.build();
		advert.loadAd(adRequest);
		
		
		// Each pool has one stream on the music stream; load returns the ID stored for play.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.oruga_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Forward opens ZHPOLILLA and back opens ZHMOSQUITO.
				Intent next = new Intent("vlad.lsc.ZHPOLILLA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHMOSQUITO");
				startActivity(prev);
				erase();
			}
		});
		

		
		
		// Pixel memory can be purged and decoded again from the shared input; the scratch buffer
		// is 32 * 1024 = 32768 bytes.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.oruga, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// A zero ID means load has not returned one, so nothing plays; otherwise it plays
				// once at full volume and normal rate.
				if (hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (sayName != 0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
	
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				erase();
			}
		});
	}
		

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	
			

	@Override
	protected void onPause() {
		// The ad is paused before the superclass call, mirroring onResume, which resumes it after.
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
	 * Frees the pools and bitmap, clears the image, and finishes unless onDestroy is running.
	 * Example: a back tap leads to erase, then finish, then onDestroy, which destroys the ad and
	 * runs erase again without finish.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
        Runtime.getRuntime().gc();
		if (!destroying) finish();
	}



	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		// Set before erase so that erase skips finish.
		destroying = true;
		erase();
	}
	
	

}
