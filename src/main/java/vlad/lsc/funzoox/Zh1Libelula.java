/*
 * Dragonfly page: a full-screen picture that plays the animal call when touched, and a button that
 * speaks the name. In onCreate, a large banner ad is added and loaded, the two sound pools are
 * loaded, and the picture is decoded and shown. The next, previous and list buttons each start
 * another activity by action string and then call erase. The ad view follows the activity's pause,
 * resume and destroy. erase releases pools and bitmap and calls finish, except when reached from
 * onDestroy.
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

public class Zh1Libelula extends Activity{
	Button name;
	ImageView voice; 
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView close;

	int sayName=0;
	int hearAnimal=0;	
	Bitmap bm;
	SoundPool csp, csp2;
	private AdView advert;	
	boolean destroying = false;
	
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.zh_1_libelula);

    	// LARGE_BANNER size is set before the unit ID, and the view is then placed in the page's
    	// RelativeLayout.
    	advert=new AdView(this);
       	advert.setAdSize(AdSize.LARGE_BANNER);
        advert.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
       	RelativeLayout layout = (RelativeLayout) findViewById(R.id.libelula);
       	
       	layout.addView(advert);
    	// Reassigned to the layout's adView, which is the view that receives the request and the
    	// lifecycle calls below.
    	advert = (AdView) findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

    	advert.loadAd(adRequest);

    	// Each pool has one stream; load returns a nonzero ID that play needs later.
    	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName=csp.load(this,R.raw.libelula_say_zh,1); 	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal=csp2.load(this,R.raw.libelula_snd,1);
    	//back to animal list
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();

				 	
				}

		});
    	
		// go to next animal
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The forward button goes to the mantis action; the back button goes to the ant
				// action.
				Intent next = new Intent("vlad.lsc.ZHMANTIS");
				startActivity(next);
				erase();

				}

		});
		// go to previous animal
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHHORMIGA");
				startActivity(prev);
				erase();

				}

		});
		
        // Options reduce decode memory: a purgeable, input-shareable bitmap with a 32 * 1024-byte
        // temporary buffer and dithering turned off.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
    	voice = (ImageView) findViewById(R.id.bkground);
    	bm=BitmapFactory.decodeResource(getResources(), R.drawable.libelula,options);
    	voice.setImageBitmap(bm);
    	
    	//play the animal sound when the screen is touched
    	voice.setOnTouchListener(new OnTouchListener(){
        	public boolean onTouch(View v, MotionEvent event){
           		// Arguments are left and right volume 1, priority 0, loop 0 (play once) and rate
           		// 1. A touch that is not consumed lets the view keep handling the event.
           		if(hearAnimal!=0){csp2.play(hearAnimal,1,1,0,0,1);}
    		return false;
        		}
        });
    	
    	// Read the animal name
    	name = (Button) findViewById(R.id.name);
    	name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		   	public void onClick(View v){
		   		if(sayName!=0){csp.play(sayName,1,1,0,0,1);}
			      }
			});
		// Exit 
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		   	public void onClick(View v){
		   		erase();
			      }
			});
	
    }	    

    
    /**
     * Overrides the default back behaviour to go to the list and release this page.
     */
    public void onBackPressed(){
    	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
	    erase();
    }
    
    @Override
    protected void onPause() {
    	// Ad pause comes first, then the activity pause, then two gc hints.
    	advert.pause();
    	super.onPause();
    	System.gc();
    	Runtime.getRuntime().gc();
    	}

    @Override
    protected void onResume() {
    	// super.onResume runs before the ad resumes.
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
 * Clears the image view after recycling so that it no longer draws the freed bitmap. finish runs
 * only when destroying is false.
 */
protected void erase() {
	csp.release();//release the sounds
	csp2.release();
	bm.recycle();
    if (bm != null) {voice.setImageBitmap(null);}
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) finish();
}
protected void onDestroy(){
	// The ad is destroyed first, then destroying is set so that erase skips finish.
	advert.destroy();
	super.onDestroy();
	destroying = true;
	erase();
	}


}
