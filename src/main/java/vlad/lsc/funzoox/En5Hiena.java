/*
 * Shows one animal screen with a large banner ad. Touching the picture plays the animal sound, the
 * name button plays its spoken word, and the image buttons open the selector, the previous screen
 * or the next screen by intent action. onCreate sets up the banner and sends a child-directed
 * request, then builds two single-stream sound pools and decodes the picture. The banner is
 * paused, resumed and destroyed alongside the activity. Each navigation handler and onDestroy call
 * erase(), which frees the sounds and bitmap and, unless destroying is set, finishes.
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

public class En5Hiena extends Activity{

	/**
	 * Sound IDs from load(). While an ID is still 0, its play handler does nothing.
	 */
	int sayName=0, hearAnimal=0;
	/**
	 * One stream per pool, so each sound restarts rather than layering on itself, while name and
	 * animal sound can play together.
	 */
	SoundPool csp;
	SoundPool csp2;
	ImageView back, fwd, close, bktselect, voice;
	Bitmap bm=null;
	Button name;
	private AdView advert;
	/**
	 * Set by onDestroy so that erase() skips finish() on that path.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.en_5_hiena);
		
		// A banner is created in code and added to the layout with id hiena.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		RelativeLayout layout = (RelativeLayout) findViewById (R.id.hiena);
		layout.addView(advert);
		// The field is then pointed at the view with id adView. The ad request and the later
		// pause, resume and destroy calls all go to that view.
		advert = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		advert.loadAd(adRequest);

		csp=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.hiena_say_en, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);    
		hearAnimal=csp2.load(this, R.raw.hiena_snd, 1);
		bktselect = (ImageView) findViewById (R.id.bktselect);		
		bktselect.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts the selector and then erases, so this screen does not remain below it.
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();			   
			}  
		});

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENGUEPARDO");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENHIPO");	     
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;                    //Disable Dithering mode
		options.inPurgeable=true;                  //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable=true;             //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// The decoder gets a 32 * 1024 = 32768-byte temporary buffer.
		options.inTempStorage=new byte[32 * 1024]; 

		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.hiena, options);
		voice.setImageBitmap(bm);		
		// Every MotionEvent (press, move, release) triggers playback. Returning false passes the
		// event on unconsumed.
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent me)
			{
				// Plays once at volume 1 on both sides, priority 0, normal rate.
				if (hearAnimal!=0) {csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
				return false;
			}
		});

		name = (Button)this.findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName!=0) {csp.play(sayName, 1, 1, 0, 0, 1);}    
			}
		});

		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only erases and finishes, which returns to the activity beneath.
				erase();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back opens the selector instead of just finishing.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	@Override
	protected void onPause() {
		// The banner is paused before the activity itself pauses.
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();        
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner resumes after the activity has resumed, mirroring onPause.
		advert.resume();
	}

	protected void onStop() {
		super.onStop();  
		// These calls are only hints to the runtime.
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools and recycles the bitmap, leaving them unusable, so nothing may play or
	 * draw them after this.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();    
		// Skipped during onDestroy, where destroying is already true.
		if (!destroying) finish();
	}	

	protected void onDestroy() {
		// The banner is destroyed before the activity's own teardown and before erase().
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
