/*
 * Shows one animal screen and also requests an interstitial ad at creation, showing it once it
 * loads if the screen is still open. Touching the picture plays a sound and the name button speaks
 * the English name. Arrows move to the neighbouring animals, and other buttons return to the
 * selector or close. All of these exits and the back key go through erase. Erase releases the two
 * pools and the bitmap from onCreate and finishes the activity unless destroying shows onDestroy
 * is running.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class En5Echidna extends Activity {
	ImageView voice, fwd, back, bktselect, close;
	Button name;
	SoundPool csp, csp2;
    /**
     * Sound IDs from load; listeners skip playback while an ID is 0.
     */
    int sayName = 0, hearAnimal = 0;
    Bitmap bm = null;
    /**
     * Created and loaded in onCreate; the load listener and showInterAd both use it.
     */
    private InterstitialAd interstitial;
    boolean destroying = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad request is built before the layout is set and is tagged for child-directed
        // treatment.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitial.loadAd(adRequest);
        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing only when the activity is not finishing avoids opening the ad after the
                // user has already left through a button or the back key.
                if (!En5Echidna.this.isFinishing()) showInterAd();
            }
		});
        setContentView(R.layout.en_5_echidna);

        // Cargo el sonido del nombre
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        // Separate one-stream pools let the name and the animal sound overlap instead of competing
        // for one stream.
        sayName = csp.load(this, R.raw.echidna_say_en, 1);

        // Cargo el sonido del animal
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  
        hearAnimal = csp2.load(this, R.raw.wind, 1);
        
        //Regreso al selector de animales
        bktselect = (ImageView)findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Starts the selector, then erase frees this screen's resources and finishes it.
				 Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
	             startActivity(openAnimal_selector_en);
	             erase();
			}
		});
        
        // Flecha para regresar al dingo
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENDINGO");
	            startActivity(prev);
				erase();
			}
		});
        
        // Flecha para enviar al elefante
        fwd = (ImageView)findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENELEFANTE");
	            startActivity(next);
				erase();
			}
		});

        //Acelerar carga de imagen
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPurgeable and inInputShareable let the pixels be reclaimed and decoded again from the
        // kept input; inTempStorage is a 32 * 1024 = 32768-byte buffer used while decoding.
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];

        //Pantalla para echidna
        voice = (ImageView)findViewById(R.id.bkground);
        //Carga lenta pero evita problemas
        bm = BitmapFactory.decodeResource(getResources(),R.drawable.echidna,options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener() {
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
        		if(hearAnimal != 0){
					// Full volume both sides, priority 0, no loop, normal rate 1.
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
        
        // Cerrar pantalla de echidna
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
	    // Only a request to the VM; nothing guarantees memory is reclaimed here.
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
     * Releases both pools, recycles bm and clears the image view so it stops drawing the recycled
     * bitmap.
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
		// Set first so erase does not call finish during destruction.
		destroying = true;
		erase();
	} 

    /**
     * The isLoaded check makes a call before the ad is ready do nothing.
     */
    public void showInterAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
