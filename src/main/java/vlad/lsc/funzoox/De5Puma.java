/*
 * Shows one animal screen with a banner ad. The background picture plays the animal sound when
 * touched, and the name button plays the spoken name, using two one-stream SoundPools. An ad
 * request marked as child-directed is loaded in onCreate(). The ad is paused in onPause(), resumed
 * in onResume() and destroyed in onDestroy(). Navigation buttons and the back key start the
 * activity registered for an action string, then call erase(), which releases the pools, recycles
 * the bitmap and finishes. onDestroy() sets destroying so that its erase() skips finish().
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

public class De5Puma extends Activity {
	/**
	 * After onCreate() this refers to the layout's R.id.adView, not the AdView built in code. That
	 * layout view is the one that receives loadAd(), pause(), resume() and destroy().
	 */
	private AdView advert;
	ImageView bktselect,back,voice,fwd,close;
	/**
	 * One stream per pool, so the two sounds can overlap. The IDs from load() stay 0 until set.
	 */
	SoundPool csp,csp2;int sayName=0;int hearAnimal=0;
	Bitmap bm =null;
	Button name;
	/**
	 * Set only in onDestroy(), so erase() skips finish() during teardown.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_puma);
		// This AdView is given a size and unit ID and added to the R.id.puma layout. The field is
		// then pointed at R.id.adView, so later calls go to that view instead.
		advert = new AdView(this);
	    advert.setAdSize(AdSize.LARGE_BANNER);
	    advert.setAdUnitId("YOUR_AD_UNIT_ID");
	    RelativeLayout layout = (RelativeLayout)findViewById(R.id.puma);
	    layout.addView(advert);
	    advert=(AdView)findViewById(R.id.adView);
	    // tagForChildDirectedTreatment(true) marks the request as directed at children.
	    AdRequest adRequest=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
	    advert.loadAd(adRequest);
	    csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.puma_say_de, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
	    hearAnimal=csp2.load(this, R.raw.puma_snd, 1);
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
				  startActivity(openAnimal_selector_de);
				  // Starts the selector, then erase() releases the resources and finishes this
				  // screen.
				  erase();
				  }
		  });
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent prev=new Intent("vlad.lsc.DEPESPIN");
				  startActivity(prev);
				  erase();
				  }
		  });
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  Intent next=new Intent("vlad.lsc.DERINO");
				  startActivity(next);
				  erase();
				  }
		  });
		BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inDither=false;                     
		  options.inPurgeable=true;                   
		  options.inInputShareable=true;              
		  // Decoder scratch buffer of 32 * 1024 = 32768 bytes.
		  options.inTempStorage=new byte[32 * 1024];  
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.puma,options);		  
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
		  public boolean onTouch(View v, MotionEvent event){
		        // Volume 1 on both sides, priority 0, loop 0 (once) and rate 1 (normal). This
		        // fires on each touch event delivered, not only taps.
		        if(hearAnimal!=0){csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
			    return false;
			    }
		    });
		name=(Button)findViewById(R.id.name);name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
		  public void onClick(View v){
	        if(sayName!=0){csp.play(sayName, 1, 1, 0, 0, 1);}
		  }  
		});
		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {				
				  erase();				 
				  }
		  });
		  }
	@Override
	public void onBackPressed(){
		// Back opens the selector and erases this screen instead of taking the default back step.
		Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		  startActivity(openAnimal_selector_de);
		  erase();
		  }
	@Override
	protected void onPause(){
	  // The ad is paused before the activity's own pause, matching resume() after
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
	 protected void erase(){
	  csp.release();
	  csp2.release();
	  bm.recycle();
	  if(bm!=null){voice.setImageBitmap(null);}
	  System.gc();
	  Runtime.getRuntime().gc();
	  if (!destroying) finish();
	  }
	@Override
	protected void onDestroy(){
	  // The ad is destroyed before the activity's teardown, then erase() frees the sounds and
	  // bitmap with finish() skipped.
	  advert.destroy();
	  super.onDestroy();
	  destroying = true;
	  erase();
	  }
	}
