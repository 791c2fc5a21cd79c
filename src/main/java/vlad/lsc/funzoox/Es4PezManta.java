/*
 * Shows a single fish screen: a background picture that plays a fish sound on touch, a button that
 * speaks the name, and image buttons for previous, next, selector and close. onCreate loads both
 * sounds and the bitmap, then attaches the listeners. Navigation listeners start their target by
 * Intent action and call erase afterwards. erase releases the pools and the bitmap and finishes
 * the activity unless onDestroy is already running.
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

public class Es4PezManta extends Activity {
	
	// Sound pool
	
	SoundPool csp;
	SoundPool csp2;
	
	/**
	 * Both IDs are filled from SoundPool.load in onCreate; the listeners play only when the
	 * matching ID is non-zero.
	 */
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
	
	
	Bitmap bm;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_4_pmanta);
		
		//////////////////////////////////////////////////////////////////////////////
		// PONEMOS SONIDO
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pmanta_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1); 
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE REGRESAR A SELECTOR
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// This is an implicit Intent, so the system picks the activity that declares this
				// action string. Changing the string on either side breaks the link.
				Intent openAnimal_selector_es = new Intent(
						"vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase(); // LIMPIAMOS MEMORIA
			}
		});
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE REGRESAR

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Previous screen, chosen by action string; the launch comes before erase, as in
				// every other navigation listener.
				Intent prev = new Intent("vlad.lsc.ESPMANDA");
				startActivity(prev);
				
				erase(); // LIMPIAMOS MEMORIA

			}
		});
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE IR ADELANTE

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent next = new Intent("vlad.lsc.ESPMARIP");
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
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		// No inSampleSize is set, so the resource decodes at full size after density scaling. bm
		// keeps the result so erase can recycle it.
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.pmanta, options);
		voice.setImageBitmap(bm);
		
		//////////////////////////////////////////////////////////////////////////////
		// ON TOUCH
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
				// Uses the first pool, so the spoken name never stops the fish sound that plays
				// from the other pool.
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
	    super.onPause();
	    // These only ask the runtime to collect garbage; it may ignore the request.
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	@Override
	protected void onStop(){ 
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	
	/**
	 * Shared teardown for the close, navigation and back paths and for onDestroy: it releases both
	 * pools, recycles bm, detaches it from the view, requests collection, and finishes unless
	 * destroying is set.
	 */
	protected void erase(){ // ********************************** L I M P I A R 
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null)
		{
			// Clears the view's reference, so the view no longer draws bm.
			voice.setImageBitmap(null);					
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish(); 

	}
	@Override
	protected void onDestroy(){ 
	    super.onDestroy(); 
	    // This must be set before erase so that erase skips finish.
	    destroying = true;
	    erase();

	}

}
