/*
 * Shows the sturgeon picture screen: the picture plays the fish sound and the name button plays
 * the esturion_say_de clip, each from its own one-stream SoundPool. It also places a
 * child-directed banner ad. Navigation buttons and the back key start the previous, next or
 * selector screen by action string and then call erase, which releases both pools, recycles the
 * bitmap and finishes. The ad view is paused, resumed and destroyed alongside the activity's own
 * lifecycle callbacks.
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

public class De4Esturion extends Activity{
	
	ImageView fwd;
	ImageView back;
	ImageView voice;
    ImageView close;
    ImageView bktselect;
    Bitmap bm;
    Button name;
	
    int sayName = 0;
    int hearAnimal = 0;
    
    SoundPool csp;
    SoundPool csp2;
    
    private AdView advert;
    boolean destroying = false;
	
	@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.de_4_esturion);
    
    // banner ad
    advert = new AdView(this);
    // A large banner is built in code with its size and ad unit ID set before it is added to the
    // RelativeLayout with id esturion.
    advert.setAdSize(AdSize.LARGE_BANNER);
    advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    RelativeLayout layout = (RelativeLayout) findViewById(R.id.esturion);
    layout.addView(advert);
    // advert now holds whatever findViewById returns for R.id.adView, so loadAd, pause, resume and
    // destroy act on that view; the AdView created above stays in the layout with no field
    // pointing to it.
    advert = (AdView) findViewById(R.id.adView);
    // tagForChildDirectedTreatment(true) marks this request as child-directed content.
    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
    advert.loadAd(adRequest);	
    // load sound banks:
	// voice saying the animal's name
	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	sayName = csp.load(this, R.raw.esturion_say_de, 1);
	// get animal sounds	
	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	// Both pools are filled before any listener is attached, so the touch and name handlers can
	// rely on csp and csp2 being non-null.
	hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
			
	bktselect = (ImageView)findViewById(R.id.bktselect);	
		bktselect.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {	
			Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
			startActivity(openAnimal_selector_de);
					erase();
				
		};
	});
		
				
    
    back = (ImageView)findViewById(R.id.back);
	back.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		// Back leads to DEESTRELLA and forward to DELANGOSTA.
		Intent prev = new Intent("vlad.lsc.DEESTRELLA");
		startActivity(prev);
		erase();
		};
	});
	
	fwd = (ImageView)findViewById(R.id.fwd);
	fwd.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		
		Intent next = new Intent("vlad.lsc.DELANGOSTA");
		startActivity(next);
		erase();				
		};	
	});
				
	//memory management
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither = false;
    // Purgeable, input-shareable decoding lets the pixel memory be reclaimed and rebuilt from the
    // source; the temp buffer is 32 * 1024 = 32768 bytes.
    options.inPurgeable = true;
    options.inInputShareable = true;
    options.inTempStorage = new byte[32 * 1024];
	voice = (ImageView)findViewById(R.id.bkground);
    bm = BitmapFactory.decodeResource(getResources(), R.drawable.esturion,options);
    voice.setImageBitmap(bm);
								
	voice.setOnTouchListener(new View.OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			// An ID of 0 means the clip was never assigned, so play is not called for it.
			if (hearAnimal != 0) {
				  float volume = 1;   
				  csp2.play(hearAnimal, volume, volume, 0, 0, 1f);
			}
			
			
			return false;
	}
		 
		});	
				
	name = (Button)findViewById(R.id.name);
	name.setClickable(true);
	name.setOnClickListener(new Button.OnClickListener(){
		public void onClick(View v) {
			if (sayName != 0) {
				  float volume = 1;   
				  csp.play(sayName, volume, volume, 0, 0, 1f);
			}
		}	
	});
				
	close = (ImageView)findViewById(R.id.salir);
	close.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		erase();
		};
	});
				
}

public void onBackPressed()
{
	// The back key opens the selector instead of doing the default back handling; super is not
	// called, so erase does the finish.
	Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	startActivity(openAnimal_selector_de);
	erase();
}


@Override
protected void onPause() {
// The ad is paused before super.onPause and resumed after super.onResume, so it is only active
// while the screen is in the foreground.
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




protected void erase() {
	csp.release();
	csp2.release();
	// Recycling frees the pixel memory at once instead of waiting for garbage collection.
	bm.recycle();
	if (bm != null) voice.setImageBitmap(null);
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) this.finish();		
	};
	
@Override
protected void onDestroy() {
	// The ad view is destroyed before super.onDestroy; destroying is then set so erase skips
	// finish.
	advert.destroy();
	super.onDestroy();
	destroying = true;
	this.erase();
}
}
