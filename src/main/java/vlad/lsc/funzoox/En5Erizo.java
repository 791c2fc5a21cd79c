/*
 * Shows one animal screen: the picture plays the animal's sound on touch and a button speaks its
 * English name. Arrows lead to the previous and next animals, and buttons lead to the selector or
 * close the screen. Each exit and the back key run erase. Erase releases the two sound pools and
 * the bitmap loaded in onCreate and finishes the activity, skipping finish when destroying shows
 * onDestroy is underway.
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

public class En5Erizo extends Activity {
	ImageView voice, fwd, back, bktselect, close;
	Button name;
	SoundPool csp, csp2;
    /**
     * IDs from load; playback happens only when the matching ID is non-zero.
     */
    int sayName = 0, hearAnimal = 0;
    Bitmap bm = null;
    boolean destroying = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_5_erizo);

        // Cargo el sonido del nombre
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        // One stream per pool, with one pool per sound, so the name and the animal sound can
        // overlap.
        sayName = csp.load(this, R.raw.erizo_say_en, 1);

        // Cargo el sonido del animal
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        hearAnimal = csp2.load(this, R.raw.erizo_snd, 1);  
        
        //Regreso al selector de animales
        bktselect = (ImageView)findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The selector starts before erase finishes this screen, leaving no copy of it on
				 // the back stack.
				 Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	             startActivity(openAnimal_selector_en);
	             erase();
			}
		});
        
        // Flecha para regresar al elefante
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENELEFANTE");
	            startActivity(prev);
				erase();
			}
		});
        
        // Flecha para enviar a la foca
        fwd = (ImageView)findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENFOCA");
	            startActivity(next);
				erase();
			}
		});
        
        //Acelerar carga de imagen
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPurgeable and inInputShareable let the pixels be reclaimed and re-decoded from the
        // kept input; inTempStorage is a 32 * 1024 = 32768-byte decode buffer.
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];

        //Pantalla para erizo
        voice = (ImageView)findViewById(R.id.bkground);
        //Carga lenta pero evita problemas
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.erizo,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
        		if(hearAnimal != 0){
					// Volume 1 on both channels, priority 0, loop 0 so it plays once, rate 1.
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
        
        // Cerrar pantalla del erizo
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
	    // Only a hint to the VM; no collection is guaranteed here.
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
     * Releases both pools, recycles bm and clears the image view so it no longer draws the
     * recycled bitmap.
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
		// Set before erase so it skips finish while the activity is being destroyed.
		destroying = true;
		erase();
	} 

}
