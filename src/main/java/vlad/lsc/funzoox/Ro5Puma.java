/*
 * Runs one animal screen with a banner ad: touching the large picture plays the animal sound, and
 * the name button plays a spoken name from a separate SoundPool. The fwd and back images start the
 * RORINO and ROPESPIN actions, while bktselect and the back key start ANIMALSELECTORRO. The ad
 * view follows the activity lifecycle: it is paused in onPause, resumed in onResume and destroyed
 * in onDestroy. Each exit path ends in erase(), which frees the sounds and the bitmap and finishes
 * the activity.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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

public class Ro5Puma extends Activity {

	ImageView fwd;
	ImageView back;
	ImageView voice;
	Button name;
	SoundPool csp;
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0; 
	Bitmap bm=null;
	ImageView bktselect;
	ImageView close;
	private AdView advert;
	boolean destroying = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_puma);

		// An AdView with the LARGE_BANNER size is built in code and added to the RelativeLayout
		// with id puma.
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.puma);
		layout.addView(advert);


		// From here on, advert refers to the layout's adView, which receives the ad request and
		// the lifecycle calls.
		advert = (AdView) findViewById(R.id.adView);
		// The request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)                                        
				.build();
		advert.loadAd(adRequest);

		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.puma_say_ro,1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.puma_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent prev = new Intent("vlad.lsc.ROPESPIN");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				Intent next = new Intent("vlad.lsc.RORINO");
				startActivity(next);
				erase();
			}
		});


		Options options=new Options();
		options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(this.getResources(), R.drawable.puma, options);   
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event){
				// The play arguments are full left and right volume, priority 0, no loop and
				// normal rate. Returning false leaves the touch event unconsumed.
				if(hearAnimal!=0)
					csp2.play(hearAnimal,1,1,0,0,1.0f);
				return false;
			}});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				if(sayName!=0)
					csp.play(sayName,1,1,0,0,1.0f);
			}});

		close=(ImageView) findViewById( R.id.salir );
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();}
		});
	}//end onCreate

	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}

	@Override
	protected void onPause(){
		// The ad is paused before super.onPause().
		advert.pause();
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// The ad is resumed after super.onResume().
		advert.resume();
	}

	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// finish() is skipped when erase() runs from onDestroy, where destroying is already true.
		if (!destroying) finish();

	}

	@Override
	protected void onDestroy(){
		// The ad is destroyed first, then the activity teardown runs, and then erase() frees the
		// sounds and the bitmap.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}//end of Ro5Puma.java
