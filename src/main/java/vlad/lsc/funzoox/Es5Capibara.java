/*
 * Shows one animal screen where touching the picture plays the animal's sound and the name button
 * plays its spoken name. Arrows lead to the neighbouring screens in the chain, and another control
 * leads back to the selector. onCreate creates two sound pools and decodes one bitmap, which the
 * listeners use and erase() frees. Every exit opens its destination before erase() releases
 * resources and finishes; onDestroy sets destroying so its own call to erase() leaves finish()
 * out.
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

public class Es5Capibara extends Activity {

	/**
	 * Separate single-stream pools keep the name clip and the animal sound from cutting each other
	 * off.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * IDs from load(); 0 means not yet assigned, and the listeners check for it before playing.
	 */
	int sayName=0;
	int hearAnimal=0;
	Button name;
	ImageView close, bktselect, back, fwd;
	ImageView voice;
	Bitmap bm=null;
	/**
	 * Tells erase() whether it is running inside onDestroy.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_capibara);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		
		// load() hands back the ID immediately and decodes the clip asynchronously.
		sayName = csp.load(this, R.raw.capibara_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		hearAnimal = csp2.load(this, R.raw.capibara_snd, 1);
		
		//Regresar
		bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {

	            // Resolved through the action string; startActivity throws if nothing handles it.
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

	            // The previous and next arrows also use action strings, linking this screen into a
	            // sequence of animal screens.
	            Intent prev = new Intent("vlad.lsc.ESCANGURO");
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

	            Intent next = new Intent("vlad.lsc.ESCASTOR");
	            startActivity(next);  
	            //Cerrar
	            erase();
	        }
	    }); 
	    //Graficos
	    BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// These flags let the decoded pixels be discarded under memory pressure and rebuilt from
		// the kept input.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A 32768-byte (32 * 1024) temporary buffer for decoding.
		options.inTempStorage = new byte[32 * 1024];
		
	    voice = (ImageView) findViewById(R.id.bkground);
		// Stored in bm so that erase() can recycle it later.
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.capibara,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// play() at volume 1 on both sides, priority 0, loop 0 (play once), rate 1 (normal
				// speed); returning false does not consume the event.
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
	 * Replaces the default back handling: it opens the selector, then erase() finishes this
	 * screen.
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
	// GC requests only; the runtime is free to skip them.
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
	 * Frees the sound pools and the bitmap, clears the picture view, and finishes the activity
	 * when not already being destroyed.
	 */
	protected void erase(){
		
		//Limpiar Memoria
		csp.release();
		csp2.release();
		//Borrar Bitmaps
		bm.recycle();
	
		if(bm!=null)
		{
			// Removes the recycled bitmap from the view so it is not drawn again.
			voice.setImageBitmap(null);
		}
		
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();	   
	    // Set before erase() so that erase() skips finish().
	    destroying = true;
	    erase();
	}
}
