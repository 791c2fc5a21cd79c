/*
 * Shows one animal screen: touching the picture plays the animal's sound, the name button speaks
 * its English name, and arrows lead to the neighbouring animals. Other buttons go to the selector
 * or close the screen. Each of these exits, and the back key, ends in erase. Erase frees the sound
 * pools and the bitmap created in onCreate, then finishes the activity unless destroying marks
 * that onDestroy is running.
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

public class En5Dingo extends Activity {
	ImageView voice, fwd, back, bktselect, close;
	Button name;
	SoundPool csp, csp2;
    /**
     * IDs returned by load on each pool; the touch and click listeners play only when the matching
     * ID is non-zero.
     */
    int sayName = 0, hearAnimal = 0;
    Bitmap bm = null;
    boolean destroying = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_5_dingo);

        // Cargo el sonido del nombre
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        // A pool limited to one stream per sound type keeps the name and the animal sound
        // independent, so both can sound together.
        sayName = csp.load(this, R.raw.dingo_say_en, 1);

        // Cargo el sonido del animal
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        hearAnimal = csp2.load(this, R.raw.dingo_snd, 1);  
        
        //Regreso al selector de animales
        bktselect = (ImageView)findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The next screen is started first, then erase releases this one's resources and
				 // finishes it, so screens do not pile up.
				 Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	             startActivity(openAnimal_selector_en);
	             erase();
			}
		});
        
        // Flecha para regresar al demonio de tasmania
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENDIABLO");
	            startActivity(prev);
				erase();
			}
		});
        
        // Flecha para enviar a la echidna
        fwd = (ImageView)findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENECHIDNA");
	            startActivity(next);
				erase();
			}
		});
        
        //Acelerar carga de imagen
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPurgeable with inInputShareable allows the pixel memory to be reclaimed and re-decoded
        // from the kept input; inTempStorage supplies a 32768-byte (32 * 1024) decode buffer.
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];

        //Pantalla para dingo
        voice = (ImageView)findViewById(R.id.bkground);
        //Carga lenta pero evita problemas
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.dingo,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
        		if(hearAnimal != 0){
					// Arguments: left and right volume 1, priority 0, loop 0 so it plays once, and
					// rate 1 for normal speed.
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
        
        // Cerrar pantalla del dingo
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
	    // These calls are only requests to the VM; collection may or may not happen here.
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
     * Releases both pools, recycles bm and removes it from the image view so the view no longer
     * draws a recycled bitmap; the collection request follows.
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
		// Marks teardown so the erase call below does not call finish again.
		destroying = true;
		erase();
	} 

}
