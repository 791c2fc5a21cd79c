/*
 * Shows one animal screen: a picture that plays the animal's sound when touched, a button that
 * speaks its English name, arrows to the neighbouring animals, and buttons to the selector and to
 * close. Every control that leaves the screen, and the back key, calls erase. Erase releases the
 * two sound pools and the bitmap that onCreate set up, then finishes the activity unless
 * destroying says onDestroy is already running.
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

public class En5Diablo extends Activity {
	ImageView voice, fwd, back, bktselect, close;
	Button name;
	SoundPool csp, csp2;
    /**
     * Sound IDs returned by the two pools; each listener plays its sound only when the ID is
     * non-zero.
     */
    int sayName = 0, hearAnimal = 0;
    Bitmap bm = null;
    boolean destroying = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.en_5_diablo);

        // Cargo el sonido del nombre
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        // Each pool holds a single stream, so the name and the animal sound sit in separate pools
        // and can play at the same time.
        sayName = csp.load(this, R.raw.diablotas_say_en, 1);

        // Cargo el sonido del animal
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        hearAnimal = csp2.load(this, R.raw.diablotas_snd, 1);  
        
        //Regreso al selector de animales
        bktselect = (ImageView)findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Opens the selector through its action string, then erase finishes this screen
				 // so it is not left on the back stack.
				 Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	             startActivity(openAnimal_selector_en);
	             erase();
			}
		});
        
        // Flecha para regresar al delfin
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENDELFINO");
	            startActivity(prev);
				erase();
			}
		});
        
        // Flecha para enviar al dingo
        fwd = (ImageView)findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENDINGO");
	            startActivity(next);
				erase();
			}
		});
        
        //Acelerar carga de imagen
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPurgeable and inInputShareable let the system reclaim the pixels under memory pressure
        // and decode them again from the shared input; inTempStorage is a 32 * 1024 = 32768-byte
        // scratch buffer for decoding.
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];

        //Pantalla para demonios_de_Tazmania
        voice = (ImageView)findViewById(R.id.bkground);
        //Carga lenta pero evita problemas
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.diablotas,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
        		if(hearAnimal != 0){
					// Full volume on left and right, priority 0, loop 0 (play once) and rate 1
					// (normal speed).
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
        
        // Cerrar pantalla del demonio de tasmania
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
	    // Both calls only ask the VM to collect garbage; neither ensures that memory is freed at
	    // this point.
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
     * Undoes what onCreate allocated: both pools are released, bm's pixels are recycled, and the
     * image view is cleared so it no longer draws the recycled bitmap.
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
		// Set before erase so that erase skips finish on an activity that is already being
		// destroyed.
		destroying = true;
		erase();
	} 

}
