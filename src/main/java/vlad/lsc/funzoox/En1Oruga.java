/*
 * Shows one full-screen picture with two tap sounds, arrow navigation between screens, and a
 * child-directed banner ad. onCreate loads a name clip and an animal clip into two single-stream
 * SoundPools, decodes the background bitmap and wires every control. Tapping the picture plays the
 * animal clip, and the name button plays the name clip. Every control that leaves the screen, and
 * the system back key, goes through erase. erase releases both pools and the bitmap and finishes
 * the activity, so the next screen replaces this one. onDestroy sets destroying before calling
 * erase so that the cleanup does not call finish again.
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

public class En1Oruga extends Activity{

	private AdView advert;
	ImageView close,voice, back, fwd, bktselect;
	Button name;
	Bitmap bm;
	/**
	 * These hold the sound IDs returned by SoundPool.load. They stay 0 until load assigns them,
	 * and the click and touch handlers skip play while they are 0.
	 */
	int sayName = 0, hearAnimal = 0;
	SoundPool csp, csp2;
	/**
	 * This is set only in onDestroy, before erase runs, so erase knows the activity is already
	 * ending and skips finish().
	 */
	boolean destroying = false;
	
	 @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.en_1_oruga);
    	  
	      // Advert code - start
      	  advert = new AdView(this);
      	  advert.setAdSize(AdSize.LARGE_BANNER);
      	  advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
      	  RelativeLayout layout = (RelativeLayout) findViewById(R.id.oruga);
      	  layout.addView(advert);
      	  // The field is re-pointed at the view with id adView. That view, not the one just added,
      	  // is the one loaded here and paused, resumed and destroyed by the lifecycle methods.
      	  advert=(AdView)this.findViewById(R.id.adView);
      	  // This marks the ad request as child-directed.
      	  AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
      	  advert.loadAd(adRequest);
      	// Advert code - end
      	  
      	csp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
  	    sayName = csp.load(this,  R.raw.oruga_say_en, 1);
  	
  	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
  	    hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
	   
  	    bktselect =(ImageView)findViewById(R.id.bktselect);
	      	bktselect.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	      			startActivity(openAnimal_selector_en);
	      			// startActivity comes first, and erase then finishes this screen, so the
	      			// target screen takes its place on the back stack.
	      			erase();
	      		}
	      	});
	      	
	      	fwd =(ImageView)findViewById(R.id.fwd);
	      	fwd.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent next = new Intent("vlad.lsc.ENPOLILLA");
	      			startActivity(next);
	      			erase();
	      		}
	      	});
	      	
	      	back =(ImageView)findViewById(R.id.back);
	      	back.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			Intent prev = new Intent("vlad.lsc.ENMOSQUITO");
	      			startActivity(prev);
	      			erase();
	      		}
	      	});
	      	BitmapFactory.Options options = new BitmapFactory.Options();
	      	options.inDither=false;
	      	options.inPurgeable=true;
	      	options.inInputShareable=true;
	      	// inPurgeable lets the system reclaim the pixel memory, and inInputShareable lets the
	      	// decoder keep the input instead of copying it. The decode buffer is 32 * 1024 = 32768
	      	// bytes.
	      	options.inTempStorage=new byte[32 * 1024];
	      	voice =(ImageView)findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.oruga, options);
			voice.setImageBitmap(bm);
	      	
	      	voice.setOnTouchListener(new View.OnTouchListener() {
	      	@Override
	         public boolean onTouch(View v, MotionEvent event) {
	        	 // The play arguments are left and right volume 1, priority 0, loop 0 for a single
	        	 // play, and rate 1 for normal speed.
	        	 if(hearAnimal != 0)
	      	    csp2.play(hearAnimal,1,1,0,0,1);
	      	   // Returning false leaves the event unconsumed, so the view's own touch handling
	      	   // still runs.
	      	   return false;
	      	  }
	      	});
	      	
	      	name = (Button)findViewById(R.id.name);
	      	name.setClickable(true);
	      	name.setOnClickListener(new View.OnClickListener() {
	      	@Override
	      	  public void onClick(View v) {
		      	  if(sayName != 0)
		      	    csp.play(sayName,1,1,0,0,1);
		      	  }
		    });
	      	close =(ImageView)findViewById(R.id.salir);
	      	close.setOnClickListener(new View.OnClickListener() {
	      		public void onClick(View arg0) {
	      			erase();
	      		}
	      	});
	   }
	 
	 @Override
	   public void onBackPressed() {
	       // This replaces the default back behaviour. Instead of returning to the previous
	       // screen, it opens the ANIMALSELECTOREN screen and finishes this one.
	       Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	       startActivity(openAnimal_selector_en);
	       erase(); 
	   }
	 
	 @Override
		protected void onPause() {
			// The banner is paused before the activity pauses and resumed after it resumes, so the
			// ad follows this screen's visibility.
			advert.pause();
			super.onPause();
			// Both calls only request a garbage collection, and they request the same one.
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
			csp.release();
			csp2.release();
			// The bitmap is recycled and then detached from the ImageView, so the view is not left
			// drawing freed pixels.
			bm.recycle();
	        if(bm!=null)
	        	voice.setImageBitmap(null);
	        System.gc();
			Runtime.getRuntime().gc();
			// finish() is skipped when onDestroy is the caller, since the activity is already
			// being torn down.
			if (!destroying) finish();
		}
		
		@Override
		protected void onDestroy() {
			advert.destroy();
			super.onDestroy();
			destroying = true;
			erase();
		}
}
