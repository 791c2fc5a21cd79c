/*
 * Shows the seal screen the same way as the other animal screens, plus a banner ad. onCreate
 * builds a large banner and adds it to the root layout, then points the advert field at the
 * layout's adView and requests an ad for it. onPause, onResume and onDestroy forward to that
 * field. The name button and a touch on the image each play a clip from their own one-stream
 * SoundPool. Navigation starts another screen and then calls erase(), which frees the pools and
 * the bitmap and finishes unless destroying is set.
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

public class Zh5Foca extends Activity {
	
	SoundPool csp;
	SoundPool csp2;
	ImageView voice;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm = null;

	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView close;
	Button name;
	/**
	 * Holds the view found by R.id.adView after onCreate; this is the view that loads ads and gets
	 * pause, resume and destroy.
	 */
	private AdView advert;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.zh_5_foca);
		// Create the AdMobView
		advert = new AdView(this);
		// LARGE_BANNER sets this view's size before it is added to the layout.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Our Layout
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.foca);

		// Add the AdMobView
		layout.addView(advert);

		// From here on the field refers to the layout's own adView, not the banner added above.
		advert = (AdView) findViewById(R.id.adView);

		// Request ads tagged for child-directed treatment
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();
		// The request is tagged for child-directed treatment.
		advert.loadAd(adRequest);

		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Load IDs stay 0 until assigned; the listeners play only when nonzero.
		sayName = csp.load(this, R.raw.foca_say_zh, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.foca_snd, 1);
		//animal selector button
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent openAnimal_selector_zh=new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Finishes this screen after the selector is started.
				erase();
			} 
		});
		//back button
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Erizo is the previous screen and Gato the next.
				Intent prev = new Intent("vlad.lsc.ZHERIZO");
				startActivity(prev);
				erase();
			} 
		});
		//forward button
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHGATO");
				startActivity(next);
				erase();
			} 
		});
		//background image
		BitmapFactory.Options options= new BitmapFactory.Options();
		options.inDither=false;
		// Reclaimable decoding with a 32768-byte temp buffer.
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.foca, options);
		voice.setImageBitmap(bm);
		//animal's sound
		voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (hearAnimal!=0)
				{
					// Plays once at full volume, priority 0, normal rate.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}    	
		});
		//Name sound
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName!=0)
				{
					csp.play(sayName, 1, 1, 0, 0, 1);
				}

			}

		});
		//close button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				erase();
			} 
		});

	}
	public void onBackPressed() {
		Intent openAnimal_selector_zh=new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	@Override 
	protected void onPause(){
		// The ad is paused before super.onPause(); onResume resumes it only after
		// super.onResume().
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
	@Override 
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy()
	{	
		// The ad is destroyed before super.onDestroy(); the flag is set before erase() so finish()
		// is skipped.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
}
