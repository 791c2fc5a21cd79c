/*
 * Shows the bee card of the Chinese sequence together with a banner ad. Touching the picture plays
 * the animal sound and the name button plays the Chinese name. The arrows start the neighbouring
 * screens by intent action, and the selector icon and the back key open the Chinese selector. The
 * ad view follows the activity's lifecycle: it is paused in onPause, resumed in onResume and
 * destroyed in onDestroy. erase releases the sounds and the bitmap and finishes unless onDestroy
 * is running.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Zh1Abeja extends Activity {
	private AdView advert;
	
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView close;
	
	Button name;
	ImageView voice;
	
	int sayName = 0;
	int hearAnimal = 0;
	
	Bitmap bm;
    
    SoundPool csp;
    SoundPool csp2;
    boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_1_abeja);
		
		advert = new AdView(this);
		// LARGE_BANNER asks for a 320 x 100 dp banner.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		RelativeLayout abejaL = (RelativeLayout) findViewById(R.id.abejaL);
		abejaL.addView(advert);
		// From here on, advert refers to the layout's view with id adView, so that view loads the
		// ad and receives the pause, resume and destroy calls.
		advert = (AdView) findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder()
    			.tagForChildDirectedTreatment(true)
    			.build();	
    	advert.loadAd(adRequest);
		
		
		
		
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns 0 on failure, which the play guards below check.
		sayName = csp.load(this, R.raw.abeja_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.abeja_snd, 1);

		 
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
                startActivity(openAnimal_selector_zh);
                // erase finishes this card after the selector starts, so the card does not linger
                // on the back stack.
                erase();
	        }
			
		}); 
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHABEJORRO");
				startActivity(next);	
				erase();	
			}
		}); 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHVIUDANEGRA");
				startActivity(prev);	
				erase();	
			}
		}); 
		BitmapFactory.Options options = new BitmapFactory.Options();	
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// This is a 32768-byte decoder scratch buffer; purgeable decoding lets the pixels be
		// re-decoded when memory is low.
		options.inTempStorage=new byte[32 * 1024];
		

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.abeja,options);
		voice.setImageBitmap(bm);
		
		

		voice.setOnTouchListener (new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    if (hearAnimal != 0) {
			        // Full volume on both channels, priority 0, no loop, rate 1.
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1f);  	 
			    } 
				// Returning false leaves the touch event unconsumed.
				return false;
			}
			
		});
		

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
			        if (sayName != 0) {
			        	csp.play(sayName, 1, 1, 0, 0, 1f);	        	 
			        } 
			} // click
		});  // register
		close = (ImageView) findViewById(R.id.salir);	
		close.setOnClickListener(new OnClickListener() {
			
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
		// The ad is paused before the activity's own pause work and the garbage collection
		// requests.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the ad once the activity is in the foreground again, matching the pause in
		// onPause.
		advert.resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	/**
	 * Releases both pools and recycles the bitmap, then clears the view so it never draws recycled
	 * pixels. After requesting garbage collection, it finishes unless destroying is set.
	 */
	protected void erase () {
    
		csp.release(); 
		csp2.release();
		
		bm.recycle();
		
		if (bm!=null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
			if (!destroying) this.finish();
	}
	
	@Override
	protected void onDestroy() {
		// The ad is destroyed first, and destroying is set before erase so that erase skips
		// finish.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
