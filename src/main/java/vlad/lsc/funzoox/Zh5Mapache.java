/*
 * Shows one animal screen and also loads an interstitial ad. The picture plays the animal's sound
 * when touched, the name button plays its spoken name, and the other buttons start the previous,
 * next or selector screen by intent action. onCreate requests the ad first, then loads two sound
 * pools, decodes the picture and wires the listeners. When the ad finishes loading, its listener
 * shows it unless the activity is finishing. Each button, the back key and onDestroy end in erase,
 * which releases the sounds and bitmap and finishes unless destruction is under way.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Zh5Mapache extends Activity {
	
	ImageView back, fwd;
	ImageView voice;
	ImageView bktselect, close;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	private InterstitialAd interstitial; // google ads interstitial
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// Flags the request as directed at children, so the ads library applies its child-directed
		// handling to it.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		interstitial.loadAd(adRequest);
		
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The isFinishing check stops the ad from appearing after the user has already
				// left this screen.
				if (!Zh5Mapache.this.isFinishing()) showInterAd();
			}
		});
		
		setContentView(R.layout.zh_5_mapache);
		
		// Each pool has maxStreams 1, so it plays one sound at a time; two pools let the name and
		// the animal sound play together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		sayName = csp.load(this, R.raw.mapache_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
		hearAnimal = csp2.load(this, R.raw.mapache_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_zh =  new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent prev =  new Intent("vlad.lsc.ZHMANDRIL");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent next =  new Intent("vlad.lsc.ZHMARMOTA");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32768];
		voice = (ImageView) findViewById(R.id.bkground);
		// Decoded with a 32 KB reusable scratch buffer, as purgeable and without dithering.
		bm = BitmapFactory.decodeResource(this.getResources(),R.drawable.mapache,options);
		voice.setImageBitmap(bm);
		// Fires for each motion event of a touch and returns false, so the event is not consumed.
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(sayName != 0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
				
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				erase();
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh =  new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	/**
	 * The destroying flag keeps this from calling finish when onDestroy is the caller.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
	
	/**
	 * Shows the ad only once isLoaded reports it ready; otherwise does nothing.
	 */
	public void showInterAd() { // programmatically display interstitial
		if(interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
