/*
 * One English-language animal card screen: it shows a decoded background picture and a large
 * banner ad, and keeps two sound pools, one for the spoken name and one for the animal sound.
 * Touching the picture plays the animal sound, and the name button plays the spoken name. Back and
 * forward start the activities registered for the neighbouring cards' intent actions, while the
 * selector icon and the system back key start the selector; each then calls erase(), which frees
 * the pools and bitmap and finishes this screen. onDestroy runs erase() again with destroying set,
 * so finish() is not called from inside destruction.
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

public class En4Camaron extends Activity {
	/**
	 * Sound ID returned by csp.load; the name button plays nothing while it is still 0.
	 */
	int sayName=0;
	/**
	 * Sound ID returned by csp2.load for the animal sound, guarded the same way by the touch
	 * listener.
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
	 * Set only in onDestroy, so that erase() skips finish() when the activity is already being
	 * destroyed.
	 */
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_4_camaron);
		//get AdMob to show
				advert = new AdView(this);
				advert.setAdSize(AdSize.LARGE_BANNER);
				advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
				final RelativeLayout layout = (RelativeLayout) findViewById(R.id.camaron);
				layout.addView(advert);
				// From here on advert refers to the layout's adView, not the AdView built above;
				// that view is the one loaded, paused, resumed and destroyed below.
				advert = (AdView) findViewById(R.id.adView);
				// The request is tagged for child-directed treatment.
				AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
				advert.loadAd(adRequest);
		//Sound Manamgement
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Each pool is built with maxStreams 1, so it plays one stream at a time; keeping the name
		// and the animal sound in separate pools lets both sound at once.
		sayName = csp.load(this, R.raw.camaron_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		//Go back to the selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// The new screen is started before erase(), because erase() finishes this activity
				// and removes it from the back stack.
				erase();
				
			}
		});
		//Back
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENCABALLITO");
				startActivity(prev);
				erase();
				
			}
		});
		//Next
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent next = new Intent("vlad.lsc.ENCANGREJO");
						startActivity(next);
						erase();
						
					}
				});
				//Animal background
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// A 32*1024 = 32768-byte scratch buffer that the decoder uses while reading the
				// resource.
				options.inTempStorage = new byte[32*1024];
				voice = (ImageView)findViewById(R.id.bkground);
				//Load background image
				bm = BitmapFactory.decodeResource(getResources(), R.drawable.camaron, options);
				voice.setImageBitmap(bm);
				// onTouch fires for every MotionEvent (down, move and up), so one gesture can
				// start the sound several times; returning false leaves the event unconsumed.
				voice.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// play arguments: volume 1 on both channels, priority 0, loop 0 so it
						// plays once, and rate 1 for normal speed.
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
				//Exit
				close = (ImageView) findViewById(R.id.salir);
				close.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Exit opens no other screen; erase() only finishes this one.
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
		advert.pause();
		super.onPause();
		// Only requests a collection; the VM may ignore it.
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
		// finish() runs only when erase() comes from a click or the back key; onDestroy sets
		// destroying first.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		// The flag is set before erase() so the pools and bitmap are freed without calling
		// finish() again.
		destroying = true;
		erase();
	}

}
