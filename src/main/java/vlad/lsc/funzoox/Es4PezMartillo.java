/*
 * Shows one fish screen with a child-directed banner ad. A touchable background plays a fish
 * sound, a name button plays a spoken name, and image buttons go back, forward, to the selector,
 * or close. onCreate sets up the ad, both sound pools, the bitmap and every listener. The ad's
 * pause, resume and destroy are forwarded from the matching lifecycle methods. Each navigation
 * path starts its target and then calls erase, which frees sounds and bitmap and finishes the
 * activity.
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

public class Es4PezMartillo extends Activity {
	
	// Sound pool
	
	SoundPool csp;
	SoundPool csp2;
	
	int sayName = 0; //  Para decir el nombre del animal
	int hearAnimal = 0; // Para hacer sonidos del animal
	
	//////////////////////////////////////////////////////////////////////////////
	// BOTONES
	
	ImageView voice;
	Button name;
	
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView bktselect;
	
	//Admob 

	private AdView advert;

	Bitmap bm;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_4_pmartillo);
		
		advert = new AdView(this); // G E T   A   N E W   A  D   L O A D E D
		// LARGE_BANNER is a 320x100 dp slot.
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("YOUR_AD_UNIT_ID");

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.martillo);
		// The banner built in code is added to the RelativeLayout whose id is martillo.
		layout.addView(advert);

		// Add Ads
		advert = (AdView) findViewById(R.id.adView);

		// tagForChildDirectedTreatment(true) marks this request as coming from content directed at
		// children.
		AdRequest adRequest = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.build(); 
		// advert was just reassigned to the layout's adView, so this load and the pause, resume
		// and destroy calls below apply to that view.
		advert.loadAd(adRequest);
		
		
		
		//////////////////////////////////////////////////////////////////////////////
		// PONEMOS SONIDO
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The spoken name comes from the tibmartillo_say resource, and the background picture
		// comes from tibmartillo.
		sayName = csp.load(this, R.raw.tibmartillo_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1); 
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE REGRESAR A SELECTOR
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				// The launch is requested first, then erase releases resources and finishes this
				// screen.
				erase(); // LIMPIAMOS MEMORIA
			}
		});
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE REGRESAR

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent prev = new Intent("vlad.lsc.ESPMARIP");
				startActivity(prev);
				
				erase(); // LIMPIAMOS MEMORIA

			}
		});
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE IR ADELANTE

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.ESPOSCAR");
				// Forward link by action string, in the same launch-then-erase order.
				startActivity(next);
				
				erase(); // LIMPIAMOS MEMORIA
				
			}
			
		}); // TERMINA BOTON DE IR ADELANTE 
		
		
		//////////////////////////////////////////////////////////////////////////////
		// ESTABLECEMOS BACKGROUND
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The purgeable and input-shareable flags matter only on older Android versions. The
		// temporary buffer is 32 * 1024 = 32768 bytes.
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.tibmartillo, options);
		voice.setImageBitmap(bm);
		
		//////////////////////////////////////////////////////////////////////////////
		// ON TOUCH
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Plays once at full volume in both channels, for every touch event delivered.
				// Returning false leaves the event unconsumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
			
		});
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE ANIMAL ACTIVADO
		
		name = (Button) findViewById(R.id.name); 
		name.setClickable(true);
		name.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				if (sayName != 0){
					// PLAYS TYPE RAW FILE
					csp.play(sayName, 1, 1, 0, 0, 1);

				}
			}
		});  
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE SALIR
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
		// CIERRA LA APLICACION
			erase();
				}

		}); 
		
	}//END OF ONCREATE
	
	
	//////////////////////////////////////////////////////////////////////////////
	// BOTON DE ATRAS DEL CELULAR
	
	@Override
	public void onBackPressed() {
		
		Intent openAnimal_selector_es = new Intent(
				"vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase(); // LIMPIA LA MEMORIA
		
	}

	@Override
	protected void onPause(){ 
	    // The ad is paused before super.onPause, and it is resumed after super.onResume below.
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
	
	protected void erase(){ // ********************************** L I M P I A R 
		csp.release();
		csp2.release();
		// After recycle, bm's pixels are freed and the bitmap cannot be drawn again.
		bm.recycle();
		if(bm != null)
		{
			voice.setImageBitmap(null);					
		}
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when onDestroy is the caller, because the activity is already ending.
		if (!destroying) finish(); 

	}
	@Override
	protected void onDestroy(){ 
	    // Tears down the ad view before the rest of the teardown; destroying is then set so that
	    // erase skips finish.
	    advert.destroy();
	    super.onDestroy(); 
	    destroying = true;
	    erase();

	}

}
