/*
 * Displays one animal screen. The background image plays an animal sound when touched, a button
 * speaks the name, and image buttons open the previous card, the next card or the animal selector
 * through action-string intents. A large banner ad is loaded in onCreate and paused, resumed and
 * destroyed with the activity lifecycle. Every exit path, including the back key and onDestroy,
 * runs through erase(), which frees both sound pools and the bitmap; the destroying field tells it
 * whether finish() still has to be called.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Es4Camaron extends Activity{
	Button name;
	ImageView voice,close,fwd,back,bktselect;
	Bitmap bm;
    SoundPool csp,csp2;
    int sayName=0,hearAnimal=0;
    private AdView advert;
    /**
     * Set only in onDestroy so that erase() skips finish() while the activity is already being
     * torn down.
     */
    boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.es_4_camaron);
	//Admob
	//create AddView
	advert = new AdView(this);
	advert.setAdSize(AdSize.LARGE_BANNER);
	
	//set advert id
	advert.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	
	//add advert view to the relative layout
	RelativeLayout ll = (RelativeLayout) findViewById(R.id.camaron);
	
	//adauga vizualizare
	ll.addView(advert); 
	
	advert = (AdView) findViewById(R.id.adView);
	
	//incarcare publicitate
	AdRequest adRequest = new AdRequest.Builder()
	.tagForChildDirectedTreatment(true)
	.build();
	// The request is tagged as child-directed before it is sent to the ad view.
	advert.loadAd(adRequest);
	
	//ADMOB
	
    csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
    // load() returns a non-zero sound ID on success, and the click handler below checks for 0, so
    // a failed load plays nothing.
    sayName = csp.load(this, R.raw.camaron_say, 1); 
    // A second one-stream pool lets the name and the animal sound play at the same time; in a
    // single one-stream pool a new play would take the stream from the other.
    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
    hearAnimal = csp2.load(this, R.raw.fish_snd, 1); 
    
    bktselect = (ImageView) findViewById(R.id.bktselect);
    bktselect.setOnClickListener(new View.OnClickListener(){
    	public void onClick(View v){
    	    Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
    	    startActivity(openAnimal_selector_es);
    	    // Starting the selector first and then erasing means this screen finishes and is not
    	    // left behind it.
    	    erase(); 
    	  }
    	});
    //Previous Button
	back=(ImageView)findViewById(R.id.back);
	back.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		Intent prev = new Intent("vlad.lsc.ESCABALLITO");
    	startActivity(prev);
    	erase();
		}
		});
	//Next button
    fwd=(ImageView)findViewById(R.id.fwd);
	fwd.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
	Intent next = new Intent("vlad.lsc.ESCANGREJO");
	startActivity(next);
	erase();
	}
	});
	//Image Background
	BitmapFactory.Options options= new BitmapFactory.Options();
	options.inDither=false; //Removed Dithering effects
	options.inPurgeable = true; //Allows to be purged from memory
	options.inInputShareable = true; //Source not required to make defensive copy
	options.inTempStorage = new byte[32 * 1024]; //Buffer memory
    //Image background
	voice=(ImageView)findViewById(R.id.bkground);
	// Decoded once here and kept in bm so erase() can recycle it when the screen closes.
	bm = BitmapFactory.decodeResource(getResources(), R.drawable.camaron, options);
	voice.setImageBitmap(bm);
	voice.setOnTouchListener(new View.OnTouchListener() {
    public boolean onTouch(View v, MotionEvent me) {
    	if (hearAnimal != 0)
	    	   csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
	    // Returning false leaves the event unconsumed, so the sound starts without the listener
	    // claiming the touch.
	    return false; 
	   }});
	//Name Button
	name = (Button)findViewById(R.id.name);
    name.setClickable(true);
    name.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
	    if (sayName != 0)
	   	   csp.play(sayName, 1.0f, 1.0f, 0, 0, 1.0f);}
    });
	//Exit Button
    close= (ImageView)findViewById(R.id.salir);
   	close.setOnClickListener(new View.OnClickListener() {
   	public void onClick(View v) {
   	erase();
   	}
	});
    
}
	//Reactie la apasarea butonului back (Inapoi)
	//Actiune de redirectionare catre selectorul de animale
	@Override
	public void onBackPressed(){ 
	    // No call to super, so the default back action does not run; the selector opens and
	    // erase() closes this screen instead.
	    Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	    startActivity(openAnimal_selector_es);
	    erase();
	   }

	@Override 
	protected void onPause() {
	advert.pause();
	super.onPause(); 
	// Both calls only ask the runtime for a collection, which it may ignore.
	System.gc();
	java.lang.Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
	super.onResume();
	advert.resume();
	}
	
	protected void onStop() {
		super.onStop();
		System.gc();
		java.lang.Runtime.getRuntime().gc();
	}
	
    protected void erase() {
    	csp.release(); 
    	csp2.release();
    	bm.recycle(); 
	    if (bm != null) 
	    voice.setImageBitmap(null); //Delete image
	    System.gc(); //call Garbage Collector
	    java.lang.Runtime.getRuntime().gc();
	    // Guarded so that a call coming from onDestroy does not ask an activity that is already
	    // being destroyed to finish again.
	    if (!destroying) finish();
        }
    
    @Override 
    protected void onDestroy (){ 
    	advert.destroy();
    	super.onDestroy(); 
    	// The flag is set before erase() so that this call releases resources without calling
    	// finish().
    	destroying = true;
    	erase(); 
    	} 

   }
