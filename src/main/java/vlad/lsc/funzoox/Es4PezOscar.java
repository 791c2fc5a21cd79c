/*
 * Runs one fish screen: a full-screen picture plays the shared fish sound on touch, a name button
 * plays a spoken name, and image buttons lead backward, forward, to the animal selector, or close.
 * onCreate loads two sound pools and the background bitmap into fields and attaches listeners.
 * erase reads those fields, so it must only run after onCreate has set them. Every button path and
 * the back key end in erase, which also runs from onDestroy without calling finish there.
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

public class Es4PezOscar extends Activity {
	
	// Sound pool
	
	SoundPool csp;
	/**
	 * Keeping a separate single-stream pool for each sound lets the name and the fish sound play
	 * together.
	 */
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
	
	
	Bitmap bm;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_4_poscar);
		
		//////////////////////////////////////////////////////////////////////////////
		// PONEMOS SONIDO
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns immediately with an ID; the sound may still be decoding, so an early tap
		// can stay silent.
		sayName = csp.load(this, R.raw.poscar_say, 1);
		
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
				erase(); // LIMPIAMOS MEMORIA
			}
		});
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE REGRESAR

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Back link by action string; the target starts before erase finishes this screen.
				Intent prev = new Intent("vlad.lsc.ESPMARTILLO");
				startActivity(prev);
				
				erase(); // LIMPIAMOS MEMORIA

			}
		});
		
		//////////////////////////////////////////////////////////////////////////////
		// ESTABLECEMOS BACKGROUND
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		voice = (ImageView) findViewById(R.id.bkground);
		// This is decoded at full resource size because no sampling is set. erase recycles it
		// later.
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.poscar, options);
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
				// Plays through the first pool at full volume, once, at normal rate, guarded by a
				// non-zero ID.
				if (sayName != 0){
					// PLAYS TYPE RAW FILE
					csp.play(sayName, 1, 1, 0, 0, 1);

				}
			}
		});  
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE AVANZAR
		fwd = (ImageView) findViewById(R.id.fwd);
		// The forward button is wired after the name button here. Its order among the listeners
		// has no effect.
		fwd.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
		// The next screen is chosen by this action string.
		Intent next = new Intent("vlad.lsc.ESPPAYASO");
		startActivity(next);
		erase(); // LIMPIAMOS MEMORIA
			}

		}); 
		
		//////////////////////////////////////////////////////////////////////////////
		// BOTON DE SALIR
		
		close = (ImageView) findViewById(R.id.salir);
		// erase alone finishes this screen; nothing new is started.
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
		
		// The default back behaviour is replaced, so back always opens the selector.
		Intent openAnimal_selector_es = new Intent(
				"vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase(); // LIMPIA LA MEMORIA
		
	}

	@Override
	protected void onPause(){ 
	    super.onPause();
	    // These only request collection; the runtime may ignore them.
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
	 * Teardown: releases both pools, recycles bm, detaches it from the view, requests collection,
	 * then finishes unless destroying is true.
	 */
	protected void erase(){ // ********************************** L I M P I A R 
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null)
		{
			voice.setImageBitmap(null);					
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish(); 

	}
	@Override
	protected void onDestroy(){ 
	    super.onDestroy(); 
	    // Setting the flag before erase keeps erase from calling finish during destruction.
	    destroying = true;
	    erase();

	}

}
