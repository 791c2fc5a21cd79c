/*
 * Shows one animal screen: a picture that plays the animal's sound when touched, a button that
 * speaks its name, arrows to the neighbouring screens in a chain, and buttons to a selector, with
 * a large child-directed banner ad. onCreate sets up the ad, loads both sounds, decodes the
 * picture into bm and wires the listeners. The ad view's pause, resume and destroy follow the
 * activity's own callbacks. Every way out starts the target screen and then calls erase(), which
 * frees the sounds and bitmap and finishes the activity; destroying keeps onDestroy from finishing
 * twice.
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

public class De5Foca extends Activity {
	/**
	 * Pool for the spoken name; csp2 holds the animal sound, so the two play in separate pools.
	 */
	SoundPool csp;
	SoundPool csp2;
	ImageView voice;
	ImageView fwd;
	ImageView back;
	ImageView close;
	ImageView bktselect;
	Button name;
	/**
	 * Sound IDs from load; they stay 0 until assigned, and the play handlers skip a zero ID.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm=null;
	/**
	 * After onCreate this refers to the layout's adView, which receives the lifecycle calls in
	 * onPause, onResume and onDestroy.
	 */
	private AdView advert;
	/**
	 * Set in onDestroy just before erase(), so erase() skips finish().
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_foca);
		// Crear la vista anuncio
		advert = new AdView(this);
		// LARGE_BANNER is 320 by 100 density-independent pixels.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    // Buscar la vista en el layout
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.foca);
	    // Añadir adView
	    layout.addView(advert);
	    // From here on advert is the view with id adView found in the inflated layout; that view
	    // loads the ad and gets pause, resume and destroy.
	    advert = (AdView)this.findViewById(R.id.adView);
	    // Marks the ad request as child-directed.
	    AdRequest adRequest = new AdRequest.Builder()
	    .tagForChildDirectedTreatment(true)
	    .build();
	    // Carga de un anuncio
		advert.loadAd(adRequest);
		
		// One stream at most per pool, on the music volume.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName= csp.load(this,R.raw.foca_say_de, 1);
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal= csp2.load(this,R.raw.foca_snd, 1);
	    
	    
	    bktselect= (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener(){
	    	
			public void onClick(View v) {
				// Implicit intent by action; the screen is started before erase() finishes this
				// one.
				Intent openAnimal_selector_de= new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}
	    });
	    
	    back= (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener(){
	    	
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEERIZO");
				startActivity(prev);
				// Finishing after the next screen starts keeps screens from piling up on the prev
				// stack.
				erase();
			}
		});
	    fwd= (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener(){
	    	
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEGATO");
				startActivity(next);
				erase();
			}
		});
	    
	    final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Allows the system to purge the decoded pixels and decode them again from the shared
		// input later.
		options.inPurgeable= true;
		options.inInputShareable= true;
		// 16 * 1024 * 2 = 32768 bytes of decoder scratch space.
		options.inTempStorage = new byte[16 * 1024*2];
	    	  
		voice= (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.foca,options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal!=0){
    				// Full volume on both channels, priority 0, no loop, rate 1.0.
    				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
    			}	
		
				// Not consuming the event means each event of a gesture reaches this listener and
				// calls play again.
				return false;
			}
		});
		
		name= (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
	    	
			public void onClick(View v) {
				if (sayName!=0){
    			csp.play(sayName, 1, 1, 0, 0, 1);
    			}
			}
		});
		
		close=(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}

	@Override
	/**
	 * Método para volver al selector de animales con el botón físico
	 */
	public void onBackPressed() {
		// The default back handling is not called; erase() ends the activity after the selector
		// starts.
		Intent openAnimal_selector_de= new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}
	@Override
	protected void onPause() {
		// The ad is paused before super.onPause() and resumed after super.onResume(), so it runs
		// only while the screen is in front.
		advert.pause();
		super.onPause();
		// Only a garbage collection request, which the VM may ignore.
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
	 * Requires the pools, bm and voice set in onCreate; it releases both pools, recycles the
	 * picture and clears it from the view.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null){
		voice.setImageBitmap(null);
		}
		System.gc();
        Runtime.getRuntime().gc();
		// Finishes only when called from a button or the back key, not from onDestroy.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		// The ad is destroyed before super.onDestroy(); erase() then runs with destroying set.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
