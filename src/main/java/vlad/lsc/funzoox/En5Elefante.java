/*
 * Shows one animal screen: a touchable picture plays the animal's sound and a button speaks its
 * English name. Arrows go to the previous and next animals, and buttons go to the selector or
 * close. Every one of these exits, plus the back key, calls erase. Erase frees the two sound pools
 * and the bitmap from onCreate and then finishes the activity, except when destroying shows it was
 * reached from onDestroy.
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

public class En5Elefante extends Activity {
	ImageView voice, fwd, back, bktselect, close;
	Button name;
	SoundPool csp, csp2;
    /**
     * IDs that load returns; each listener plays only when its ID is non-zero.
     */
    int sayName = 0, hearAnimal = 0;
    Bitmap bm = null;
    boolean destroying = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_5_elefante);

        // Cargo el sonido del nombre
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        // The name and the animal sound each get a one-stream pool, so playing one never stops the
        // other.
        sayName = csp.load(this, R.raw.elefante_say_en, 1);

        // Cargo el sonido del animal
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        hearAnimal = csp2.load(this, R.raw.elefante_snd, 1);  
        
        //Regreso al selector de animales
        bktselect = (ImageView)findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Starts the selector and then erases this screen, so it is finished rather than
				 // kept below the new one.
				 Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	             startActivity(openAnimal_selector_en);
	             erase();
			}
		});
        
        // Flecha para regresar al echidna
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENECHIDNA");
	            startActivity(prev);
				erase();
			}
		});
        
        // Flecha para enviar al erizo
        fwd = (ImageView)findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENERIZO");
	            startActivity(next);
				erase();
			}
		});
        
        //Acelerar carga de imagen
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Purgeable, input-shareable decoding lets the system drop and later re-decode the pixels;
        // inTempStorage gives the decoder a 32768-byte (32 * 1024) scratch buffer.
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];

        //Pantalla para elefante
        voice = (ImageView)findViewById(R.id.bkground);
        //Carga lenta pero evita problemas
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.elefante,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
        		if(hearAnimal != 0){
					// Left and right volume 1, priority 0, loop 0 (once), rate 1 (normal speed).
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);  
        		}
        		return false;
			}
		});
       
        // Listener del boton del nombre
        name = (Button)findViewById(R.id.name);    
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sayName != 0){
					csp.play(sayName, 1, 1, 0, 0, 1);  
				}
			}
		});
        
        // Cerrar pantalla del elefante
        close = (ImageView)findViewById(R.id.salir);
        close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();		
			}
		});
    }
    
    @Override
    public void onBackPressed() {
    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
        startActivity(openAnimal_selector_en);
        erase();
    } 

    @Override
    protected void onPause(){
        super.onPause();
	    // Both lines only request a collection from the VM; freeing memory here is not guaranteed.
	    System.gc();
	    Runtime.getRuntime().gc();
    } 
    
    @Override 
    protected void onStop (){    
        super.onStop();
        System.gc();
	    Runtime.getRuntime().gc();
    } 
    
  /**
   * Releases the pools, recycles bm and detaches it from the image view so the view does not draw
   * a recycled bitmap.
   */
  protected void erase(){  
    	csp.release();  
    	csp2.release();  
    	bm.recycle();
		if(bm != null){
			voice.setImageBitmap(null);
		}
		System.gc();
	    Runtime.getRuntime().gc();
        if (!destroying) finish();
    }
	@Override 
	protected void onDestroy (){        
		super.onDestroy();
		// Tells erase that the activity is already being destroyed, so it must not call finish.
		destroying = true;
		erase();
	} 

}
