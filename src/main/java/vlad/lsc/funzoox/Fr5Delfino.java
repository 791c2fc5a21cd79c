/*
 * Runs one animal screen: a touch on the picture plays the animal's sound, a tap on the name
 * button plays the spoken name, and image buttons go to the selector or to the screens before and
 * after it, or close. Sounds and the bitmap bm are created in onCreate. erase, reached from every
 * button, the back key and onDestroy, releases them and calls finish unless onDestroy has set
 * destroying.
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
import android.widget.Button;
import android.widget.ImageView;

public class Fr5Delfino extends Activity {
    ImageView
	back,
	fwd,
	close,
	voice,
	bktselect;
	Button name;
	SoundPool csp, csp2;
    /**
     * Sound ids returned by load; 0 is the initial value, and both play handlers check for it
     * before playing.
     */
    int sayName = 0, hearAnimal = 0;
	Bitmap bm = null;
	boolean destroying = false;
	    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_5_delfin);
        //CARGAR SONIDOS ANIMAL DELFÍN
	    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.delfino_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.delfino_snd, 1);
        bktselect=(ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {  	
        	public void onClick(View v) { 
        		Intent openAnimal_selector_fr = new Intent ("vlad.lsc.ANIMALSELECTORFR");
			    startActivity(openAnimal_selector_fr);
			    erase();
        	}
        });	
	    back=(ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new View.OnClickListener() {  	
	    	public void onClick(View v) { 
	    		Intent prev=new Intent("vlad.lsc.FRCOYOTE");
		    	startActivity(prev);
		    	erase();
	    	}
	    });
	    fwd=(ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new View.OnClickListener() {  	
	    	public void onClick(View v) { 
	    		// Opens the next screen by action string; erase then releases this screen's sounds
	    		// and bitmap and finishes it.
	    		Intent next=new Intent("vlad.lsc.FRDIABLO");
	    		startActivity(next);
	    		erase();
	    	}
	    });
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither			= false;
	    // These options let the system purge and re-decode the pixels under memory pressure;
	    // dithering is off and the decoder gets a 32768 byte buffer.
	    options.inPurgeable 	   	= true;
	    options.inInputShareable  	= true;
	    options.inTempStorage	   	= new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.delfino, options);
		voice.setImageBitmap(bm); 	
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		// PULSAR EL NOMBRE DEL ANIMAL
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// play(id, 1, 1, 0, 0, 1) means both volumes 1, priority 0, no loop and normal
				// rate.
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});	
		// BOTÓN DE SALIDA
	    close=(ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new View.OnClickListener() {  	
	    	public void onClick(View v) { 
	    		// Close only runs erase, which finishes without opening another screen.
	    		erase();
	    	}
	    });
    }//ONCREATEEND
    
    public void onBackPressed() { // SI PULSA EL BOTÓN DE ATRÁS, VUELVE AL SELECTOR DE ANIMALES
    Intent openAnimal_selector_fr = new Intent ("vlad.lsc.ANIMALSELECTORFR");
    startActivity(openAnimal_selector_fr); 
	erase();  	
   }
    
    protected void onPause() { //ON PAUSE / ON STOP / ON DESTROY
		super.onPause();
		//FUERZO RECOGIDA DE BASURA PARA LIBERAR MEMORIA
		System.gc();
   		Runtime.getRuntime().gc();
	} 
	protected void onStop() {
		super.onStop();
		//FUERZO RECOGIDA DE BASURA PARA LIBERAR MEMORIA
	    System.gc();
   		Runtime.getRuntime().gc();
	     	
	}	
	protected void erase() { 
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		//FUERZO RECOGIDA DE BASURA PARA LIBERAR MEMORIA
	    System.gc();
   		Runtime.getRuntime().gc();
   	    // Skipped when onDestroy drives erase, since that activity is already ending.
   	    if (!destroying) finish();
   }
    	
    protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
   
   }
