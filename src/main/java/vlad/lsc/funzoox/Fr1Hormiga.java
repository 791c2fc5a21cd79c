/*
 * Shows one animal picture screen with a large banner ad. Touching the picture plays the animal
 * sound, the name button plays a spoken clip, and arrow images open the previous, next or selector
 * screen. onCreate sets up the banner, loads two SoundPools and decodes the picture. The banner is
 * paused, resumed and destroyed along with the activity. erase releases the sounds and image and
 * finishes the activity; each exit handler and onDestroy call it.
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

public class Fr1Hormiga extends Activity {
int sayName = 0;
int hearAnimal = 0;
ImageView voice, bktselect, fwd, back, close;
Button name;
Bitmap bm;
SoundPool csp;
SoundPool csp2;
private AdView advert;
boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_1_hormiga);
		/*Publicidad*/
		advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.hormiga);
		layout.addView(advert);
		// The field is replaced here by the layout's adView. loadAd and the later pause, resume
		// and destroy calls act on that view, not on the one just added.
		advert = (AdView) findViewById(R.id.adView);
	   	// The ad request is flagged for child-directed treatment.
	   	AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	   	advert.loadAd(adRequest);
		// Each pool is capped at one stream, so two pools let the name clip and the animal sound
		// overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); //primer argumento indica limite de audios a reproducir simultaneamente
		sayName = csp.load(this, R.raw.hormiga_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); //primer argumento indica limite de audios a reproducir simultaneamente
		hearAnimal = csp2.load(this, R.raw.hormiga_snd, 1);
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				// The target is started first. erase then frees resources and finishes this
				// screen, so it leaves the back stack.
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
    		}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				Intent next = new Intent("vlad.lsc.FRLIBELULA");
				startActivity(next);
				erase();
    		}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				Intent prev = new Intent("vlad.lsc.FRGRILLOTOPO");
				startActivity(prev);
				erase();
    		}
		});
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    // 32 * 1024 gives a 32768-byte decode scratch buffer. Purgeable pixels may be dropped and
	    // decoded again under memory pressure.
	    options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.hormiga, options);
		voice.setImageBitmap(bm);
	    
		voice.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
            	 if (hearAnimal != 0) 
                     csp2.play(hearAnimal, 1, 1, 0, 0, 1);
                // Returning false leaves the event unconsumed, so each event of a gesture triggers
                // another play.
                return false;
            }
        });
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
    			 if (sayName != 0) 
                     csp.play(sayName, 1, 1, 0, 0, 1);
    		}
		});
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
    		@Override 
    		public void onClick(View view){
				erase();
    		}
		});
	}
	@Override
    public void onBackPressed() {
        Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		erase();
    }
	@Override
	protected void onPause() {
		// The banner is paused before the superclass call, and onResume resumes it after its
		// superclass call.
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
	
	protected void erase(){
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
		// The banner is destroyed first. destroying is then set before erase, so erase does not
		// call finish during onDestroy.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
