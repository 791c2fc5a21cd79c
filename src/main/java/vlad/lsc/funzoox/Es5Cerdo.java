/*
 * Shows one animal screen and requests an interstitial ad that is displayed once it loads.
 * Touching the picture plays the animal's sound, the name button plays its spoken name, and arrows
 * open the previous and next animal screens. The ad starts loading before the layout is set, and
 * its listener calls showInterAd() on load unless the activity is finishing. Each exit starts its
 * target and then calls erase() to free the sound pools and bitmap and finish. onDestroy sets
 * destroying so its own erase() call leaves finish() out.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Es5Cerdo extends Activity {

	/**
	 * Two single-stream pools let the name and the animal sound play at once.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * IDs from load(); while still 0, play() is skipped.
	 */
	int sayName=0;
	int hearAnimal=0;
	Button name;
	ImageView close, bktselect, back, fwd;
	ImageView voice;
	Bitmap bm=null;
	/**
	 * Full-screen ad, shown from the load callback through showInterAd().
	 */
	private InterstitialAd interstitial;
	/**
	 * Tells erase() whether it is inside onDestroy.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // Crea publicidad
		interstitial = new InterstitialAd(this);
		// Id de Unidad
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
		//Solicita Publicidad
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		// Inicia publicidad
		interstitial.loadAd(adRequest);
		// Loading is asynchronous, and this callback runs when an ad becomes available.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Checks isFinishing so no ad opens over a screen that is already closing.
				if (!Es5Cerdo.this.isFinishing()) showInterAd();
			}
		});
		
		setContentView(R.layout.es_5_cerdo);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		
		// load() returns the ID at once while the clip decodes in the background.
		sayName = csp.load(this, R.raw.cerdo_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		hearAnimal = csp2.load(this, R.raw.cerdo_snd, 1);
		
		//Regresar
		bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {

	            // Action-string intent; startActivity throws if no activity declares the action.
	            Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	            startActivity(openAnimal_selector_es);  
	            //Cerrar
	            erase();
	        }
	    }); 
	    //Anterior
	    back = (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {

	            Intent prev = new Intent("vlad.lsc.ESCEBRA");
	            startActivity(prev);  
	            //Cerrar
	            erase();
	        }
	    }); 	    
	    //Siguiente
	    fwd = (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {

	            Intent next = new Intent("vlad.lsc.ESCHIMP");
	            startActivity(next);  
	            //Cerrar
	            erase();
	        }
	    }); 
	    //Graficos
	    BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Purgeable, shareable pixel memory can be dropped and decoded again when needed.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 = 32768-byte scratch buffer for decoding.
		options.inTempStorage = new byte[32 * 1024];
		
	    voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.cerdo,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Full volume on both sides, priority 0, no loop, normal rate; returning false
				// does not consume the event.
				if(hearAnimal!=0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		// Nombre
				name = (Button) this.findViewById(R.id.name);
				name.setClickable(true);
				name.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if(sayName != 0)
							csp.play(sayName, 1, 1, 0, 0, 1);
					}
				});
	   
		//Salir
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				erase();
			}
		});   
	}
		
	/**
	 * Back key opens the selector, then erase() finishes; super is not called.
	 */
	@Override
	public void onBackPressed() {
	    
	    	Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	        startActivity(openAnimal_selector_es);  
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
	 * Frees both pools, recycles the bitmap, detaches it from the view, and finishes unless
	 * destroying is set.
	 */
	protected void erase(){
		
		//Limpiar Memoria
		csp.release();
		csp2.release();
		//Borrar Bitmaps
		bm.recycle();
	
		if(bm!=null)
		{
			voice.setImageBitmap(null);
		}
		
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();	   
	    // Set before erase() so that it skips finish().
	    destroying = true;
	    erase();
	}
	
	/**
	 * Shows the interstitial only when isLoaded() reports true; otherwise it does nothing.
	 */
	public void showInterAd()
	{
		if(interstitial.isLoaded()){
			interstitial.show();
		}
		
	}
}
