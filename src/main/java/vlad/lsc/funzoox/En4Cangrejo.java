/*
 * One English-language animal card screen with a decoded background picture, a large banner ad and
 * two single-stream sound pools. Touching the picture plays the animal sound, and the name button
 * plays the spoken name. The back, forward and selector icons, and the system back key, each start
 * the activity registered for an intent action and then call erase(), which releases both pools,
 * recycles the bitmap and finishes the screen. The exit icon calls erase() alone. onDestroy
 * destroys the ad, sets destroying and runs erase() once more, so finish() is skipped on that
 * pass.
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

public class En4Cangrejo extends Activity {
	/**
	 * Sound ID of the spoken name; 0 until csp.load returns, and the button skips playback while
	 * it is 0.
	 */
	int sayName=0;
	/**
	 * Sound ID of the animal sound from csp2.load, checked against 0 before each play.
	 */
	int hearAnimal=0;
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm;
	private AdView advert;
	ImageView bktselect;
	ImageView voice;
	Button name;
	ImageView close;
	ImageView back;
	ImageView fwd;
	/**
	 * Becomes true only in onDestroy, and tells erase() not to call finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_4_cangrejo);
		//get AdMob to show
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.cangrejo);
				layout.addView(advert);
				// advert is re-pointed at the layout's adView, and from here on every ad call
				// (load, pause, resume, destroy) goes to that view.
				advert = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
				advert.loadAd(adRequest);
		//Sound Manamgement
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous; a tap that comes before the sample is ready may not be heard.
		sayName = csp.load(this, R.raw.cangrejo_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		//Go back to the selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
						startActivity(openAnimal_selector_en);
						// erase() comes after startActivity because it finishes this screen,
						// leaving the started one on top.
						erase();
						
					}
				});
				//Back
		back = (ImageView)findViewById(R.id.back);
				back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent prev = new Intent("vlad.lsc.ENCAMARON");
						startActivity(prev);
						erase();
						
					}
				});
				//Animal background
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// 32*1024 gives a 32768-byte temporary buffer for decoding.
				options.inTempStorage = new byte[32*1024];
				voice = (ImageView)findViewById(R.id.bkground);
				//Load background image
				bm = BitmapFactory.decodeResource(getResources(), R.drawable.cangrejo, options);
				voice.setImageBitmap(bm);
				// No check on the event action, so a tap's down and up events, and every move, can
				// each trigger the sound; returning false lets the event continue to other
				// handlers.
				voice.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Plays at full volume on both channels, priority 0, no loop (0) and
						// normal rate (1).
						if(hearAnimal!=0)
							csp2.play(hearAnimal, 1, 1, 0, 0, 1);
						return false;
					}
				});
				name=(Button)findViewById(R.id.name);
				name.setClickable(true);
				name.setOnClickListener(new OnClickListener() 
				{
					
					@Override
					public void onClick(View v) {
						if(sayName !=0)
							csp.play(sayName, 1, 1, 0, 0, 1);
						
					}
				});
				//Next
				fwd = (ImageView)findViewById(R.id.fwd);
				// Forward is wired after the name button here, but registration order does not
				// change behaviour.
				fwd.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent next = new Intent("vlad.lsc.ENCARPA");
								startActivity(next);
								erase();
								
							}
						});
				//Exit
				close = (ImageView) findViewById(R.id.salir);
				close.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						erase();
						
					}
				});
			}
	@Override
		public void onBackPressed()
		{
			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
			startActivity(openAnimal_selector_en);
			erase();
		
		}
	@Override
	protected void onPause() {
		// The ad is paused before super.onPause() and resumed after super.onResume().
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
		//release the sound pools
		csp.release();
		csp2.release();
		//kill the manual big chained bitmap
		bm.recycle();
		if (bm!=null)
			voice.setImageBitmap(null);
		//flash gc
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when called from onDestroy, where the activity is already being torn down.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		// destroying must be set before erase() so that erase() does not call finish() during
		// destruction.
		destroying = true;
		erase();
	}

}
