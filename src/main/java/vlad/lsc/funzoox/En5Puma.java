/*
 * Shows the puma screen with a banner ad above the usual animal content: the picture plays the
 * animal sound on touch and the name button plays the spoken English name. Back goes to the
 * porcupine screen, forward to the rhino screen, and the selector button and back key open the
 * animal list. The ad view follows the activity lifecycle: pause in onPause, resume in onResume,
 * destroy in onDestroy. erase frees the sounds and bitmap, then finishes unless onDestroy is
 * running.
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

public class En5Puma extends Activity{
	SoundPool csp;
	Button name;
	ImageView close, voice, back, fwd, bktselect;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * After onCreate this refers to the layout's adView, which the lifecycle methods pause, resume
	 * and destroy.
	 */
	private AdView advert;
	/**
	 * Set in onDestroy so erase does not call finish.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_puma);
		// A large banner is built in code and added to the root layout.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.puma);
		layout.addView(advert);
		// The field is rebound to the adView from the layout, so that view is the one that loads
		// and receives later lifecycle calls.
		advert = (AdView) findViewById(R.id.adView);
		// The request is marked for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);
		// Two one-stream pools, one for the name and one for the animal sound, so the two can
		// overlap but each restarts on a repeated tap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.puma_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.puma_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent prev = new Intent("vlad.lsc.ENPESPIN");
				startActivity(prev);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// Starts the next screen by action string, then erase finishes this one.
				Intent next = new Intent("vlad.lsc.ENRINO");
				startActivity(next);
				erase();
			}
		});
		// Purgeable, input-shareable decoding lets older platforms reclaim pixel memory; 32 KB is
		// the decode scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.puma, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View vw, MotionEvent me){
				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				} // end of if statement
				// Not consuming the touch leaves the view's own handling in place.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				if(sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				erase();
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		// The back key returns to the selector.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}
	
	/**
	 * Shared teardown for every exit path and onDestroy. After a user exit it runs twice: first
	 * with finish, then again from onDestroy without it.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	} // end of erase
	
	@Override
	protected void onPause(){
		// The ad is paused before the activity's own pause handling runs.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	} // end of onPause

	@Override
	protected void onResume(){
		super.onResume();
		// The ad resumes only after the activity has resumed.
		advert.resume();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	} // end of onStop

	@Override
	protected void onDestroy(){
		// The ad is destroyed before the activity's destroy step; the flag is then set so erase
		// skips finish.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	} // end of onDestroy

} // end of En5Puma class
