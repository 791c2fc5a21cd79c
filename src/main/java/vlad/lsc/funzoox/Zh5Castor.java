/*
 * Shows the beaver page: a full-screen picture that plays the animal's sound when touched, a
 * button that plays its spoken Chinese name, and a banner ad. onCreate fills two sound pools and
 * decodes the picture, and the touch and click listeners read them. The selector, previous, next
 * and back-key paths each start the target activity first and then call erase(), which frees the
 * pools and bitmap and finishes this page. onDestroy sets destroying before calling erase(), so
 * that teardown does not call finish() again.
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

public class Zh5Castor extends Activity {
	private AdView advert;
	ImageView bktselect;
	ImageView close;
	Button name;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	SoundPool csp;
	SoundPool csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm=null;
	/**
	 * Set only in onDestroy, and read by erase() to decide whether to call finish().
	 */
	boolean destroying = false;
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zh_5_castor);
        
        // A new large banner is added to the castor layout. Then advert is pointed at the layout's
        // adView, so loadAd, pause, resume and destroy below all act on that view.
        advert = new AdView(this);
		advert.setAdSize(AdSize.LARGE_BANNER);
	    advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    RelativeLayout layout = (RelativeLayout)findViewById(R.id.castor);
	    layout.addView(advert); 
	    advert = (AdView)findViewById(R.id.adView);
	    // The request is tagged for child-directed treatment.
	    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    advert.loadAd(adRequest);
        
        // Each pool allows one stream at a time. The name and the animal sound use separate pools,
        // so the two can play together.
        csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
    	
    	// load returns a sound ID that the click listener checks against zero before playing.
    	sayName = csp.load(this, R.raw.castor_say_zh, 1);
    	
    	csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
    	
    	hearAnimal = csp2.load(this, R.raw.castor_snd, 1);
    	
    	bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          // The target activity is started before erase() finishes this one, so this page is not
          // left on the back stack.
          Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
          startActivity(openAnimal_selector_zh); 
          erase();
         }
        });
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          // Previous page in the sequence is the capybara, and next is the zebra.
          Intent prev = new Intent("vlad.lsc.ZHCAPIBARA");
          startActivity(prev); 
          erase();
         }
        });
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          Intent next = new Intent("vlad.lsc.ZHCEBRA");
          startActivity(next); 
          erase();
         }
        });
        
        // Decoding options: no dithering, and a 32 * 1024 = 32768-byte scratch buffer for the
        // decoder.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;                    
        options.inPurgeable=true;  
        options.inInputShareable=true; 
        options.inTempStorage=new byte[32 * 1024];
        
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.castor, options);
		voice.setImageBitmap(bm);
		// The listener runs for every event of a gesture (down, each move, up), not once per tap.
		// Returning false leaves the event unconsumed.
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0) {
					// Arguments are full left and right volume, priority 0, no loop and normal
					// rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
					
				public void onClick(View v){
					if (sayName != 0) {
						csp.play(sayName,1,1,0,0,1);
					}
				}
		});
		
		close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
           
         public void onClick(View v) {
          erase();
         }
        });
    }
    
	@Override
	public void onBackPressed() {
		// Overrides the default back action: opens the animal selector instead of returning to the
		// previous activity, then finishes this page.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
    
    @Override
	protected void onPause() {
		// The ad is paused before the activity pauses; onResume resumes it after the activity
		// resumes.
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
	
	/**
	 * Releases both pools, recycles the bitmap and clears it from the view, then asks for garbage
	 * collection.
	 */
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!=null){
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		// Finishes the page only when not called from onDestroy.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		// Set before erase() so that it skips finish() while the activity is already being
		// destroyed.
		destroying = true;
		erase();
	}
}
