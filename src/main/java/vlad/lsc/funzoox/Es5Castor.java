/*
 * Shows one animal screen with a large ad banner. The picture plays the animal's sound when
 * touched, and the name button plays the spoken name. Arrows move to the previous and next animal
 * screens, and other controls return to the selector or close the screen. onCreate builds the
 * banner, requests an ad, loads two sound pools and decodes one bitmap. The banner follows the
 * activity lifecycle through pause, resume and destroy. Each exit starts its destination and then
 * calls erase(), which frees the sounds and bitmap and finishes the activity unless onDestroy is
 * already running.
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

public class Es5Castor extends Activity {

	/**
	 * Name and animal sounds each get their own one-stream pool, so they can overlap.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * IDs from load(), guarded against 0 before play().
	 */
	int sayName=0;
	int hearAnimal=0;
	Button name;
	ImageView close, bktselect, back, fwd;
	ImageView voice;
	Bitmap bm=null;
	/**
	 * Ends up referring to the adView from the layout, not the banner built in code.
	 */
	private AdView advert;
	/**
	 * Lets erase() tell whether onDestroy called it.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_castor);
		//Crea estructura Banner
	    advert = new AdView(this);
	    advert.setAdSize(AdSize.LARGE_BANNER);
	    advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    //Crea espacio para el banner
	    RelativeLayout layout = (RelativeLayout)findViewById(R.id.castor);
	    //Inicia el Banner
	    layout.addView(advert);
	    // Reassigns the field to the layout's adView, so loadAd, pause, resume and destroy all act
	    // on that view.
	    advert = (AdView) findViewById(R.id.adView);
	    
		// The ad request is tagged for child-directed treatment.
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		
		advert.loadAd(adRequest);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		
		sayName = csp.load(this, R.raw.castor_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		// load() returns the ID while decoding continues in the background.
		hearAnimal = csp2.load(this, R.raw.castor_snd, 1);
		
		//Regresar
		bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {

	            // Matched by action string; startActivity throws if no activity declares it.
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

	            Intent prev = new Intent("vlad.lsc.ESCAPIBARA");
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

	            Intent next = new Intent("vlad.lsc.ESCEBRA");
	            startActivity(next);  
	            //Cerrar
	            erase();
	        }
	    }); 
	    //Graficos
	    BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Purgeable, input-shareable pixels may be dropped under memory pressure and decoded again
		// when needed.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 = 32768-byte scratch buffer for the decoder.
		options.inTempStorage = new byte[32 * 1024];
		
	    voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.castor,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Plays once at full volume on both channels with priority 0 and normal rate;
				// returning false does not consume the event.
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
	 * Back key opens the selector and then erase() closes this screen, without calling super.
	 */
	@Override
	public void onBackPressed() {
	    
	    	Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	        startActivity(openAnimal_selector_es);  
	        erase(); 
	}
	
	@Override
	protected void onPause() {
	
	// The ad is paused before the activity itself pauses.
	advert.pause();
	super.onPause();
	System.gc();
	Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
	super.onResume();
	// The ad resumes only after super.onResume.
	advert.resume();
	}
	
	@Override
	protected void onStop() {
	
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	
	/**
	 * Releases both pools, recycles the bitmap, detaches it from the view, and finishes unless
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
	    // The ad view is destroyed before the activity's own teardown and erase().
	    advert.destroy();
	    super.onDestroy();	   
	    // Set before erase() so that it skips finish().
	    destroying = true;
	    erase();
	}
	
}
