/*
 * Presents a German-language animal card with a touchable picture that plays an insect sound, a
 * name button that speaks the name, and a child-directed banner ad. Each navigation control starts
 * another card or the selector through an intent action and then calls erase(), which frees the
 * two sound pools and the bitmap and finishes the activity. The banner follows the activity
 * lifecycle through pause, resume and destroy, and onDestroy marks destroying first so erase()
 * does not call finish() from inside teardown.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class De1Escorpion extends Activity {


	ImageView close;

	Button name;
	
	ImageView bktselect;
	ImageView voice;
	ImageView fwd;
	ImageView back;

	/**
	 * csp holds the spoken name and csp2 the animal sound, each pool limited to one stream.
	 */
	SoundPool csp;
	SoundPool csp2;
	
	/**
	 * Stay 0 until load() returns an ID; the click and touch handlers test for 0 before playing.
	 */
	int sayName=0;
	int hearAnimal=0;

	Bitmap bm;
	private AdView advert;
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.de_1_escorpion);


    advert = new AdView(this);
    advert.setAdSize(AdSize.LARGE_BANNER);
    advert.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    RelativeLayout layout = (RelativeLayout)findViewById(R.id.escorpion);
    layout.addView(advert);
    // advert is replaced by the layout's R.id.adView view, which is the one loaded and later
    // paused, resumed and destroyed.
    advert = (AdView) findViewById(R.id.adView);
    // Create ad request.
    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
    // Begin loading the banner.
    advert.loadAd(adRequest);
	    
	    //load name and animal sounds
	    csp =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName=csp.load(this,R.raw.escorpion_say_de, 1);
	    
	    csp2 =  new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    // The shared insect_snd clip serves as this card's animal sound.
	    hearAnimal=csp2.load(this,R.raw.insect_snd, 1);
	    
	    //back to animal selector
	    bktselect=(ImageView)findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener()  
	    {
	        public void onClick(View v) {
	            //show animal selector DE
	            Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
	            startActivity(openAnimal_selector_de);
	            erase();

	            }
	    });
	    
	    //go to next animal(garrapata)
	    fwd=(ImageView)findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener()  
	    {
	        public void onClick(View v) {
	            //show section DE garrapata
	            Intent next=new Intent("vlad.lsc.DEGARRAPATA");
	            startActivity(next);
	            // Called after startActivity because erase() finishes this activity, dropping it
	            // from the back stack.
	            erase();

	            }
	    });
	    
	    
	    //go to previous animal(escarabajo)
	    back=(ImageView)findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener()  
	    {
	        public void onClick(View v) {
	            //show section DE escarabajo
	            Intent prev=new Intent("vlad.lsc.DEESCARABAJO");
	            startActivity(prev);
	            erase();

	            }
	    });
	    
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither=false;                     //Disable Dithering mode
	    options.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    options.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    // Gives the decoder a 32768-byte (32 * 1024) temporary buffer.
	    options.inTempStorage=new byte[32 * 1024]; 
	    
	    
	    voice=(ImageView)findViewById(R.id.bkground);
	    bm=BitmapFactory.decodeResource(getResources(), R.drawable.escorpion, options);
	    voice.setImageBitmap(bm);
	    
	    //animal sound
	    
	    voice.setOnTouchListener(new OnTouchListener()  
	    {
	        // Fires for each touch event of a gesture, so a press and release can both trigger
	        // playback; false lets the event pass on.
	        public boolean onTouch(View vc, MotionEvent event) {
	            if (hearAnimal!=0)
	            {
	            // Full volume left and right, priority 0, no looping, normal rate 1.
	            csp2.play(hearAnimal,1,1,0,0,1);
	            
	            }
			return false;
	        }
	    });
	    
	    name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				 if (sayName!=0)	{
						    csp.play(sayName,1,1,0,0,1);}
			}
			
		});
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				
				erase();
				
				
			}
			
		});
		
	}
	
	@Override
	public void onBackPressed()
	{
		
        //show section DE

	    Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
	    startActivity(openAnimal_selector_de);
		erase();
	
	}
	
	
	/*when screen is not active*/
	@Override
	protected void onPause() {
	    advert.pause();
	    super.onPause();
	    System.gc();
	    Runtime.getRuntime().gc();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    advert.resume();
	}
	
	/*when screen is not in use - save memory*/
	@Override
	protected void onStop() {
	    super.onStop();
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	
	
	/**
	 * Common exit path for the buttons, Back and onDestroy.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null)
		{
	    voice.setImageBitmap(null);
		}
		
		System.gc();
	    Runtime.getRuntime().gc();
	    // Only finishes when not already inside onDestroy.
	    if (!destroying) finish();	
		
	}
	
	@Override
	protected void onDestroy() {
		// Destroys the banner before the superclass tears the activity down.
		advert.destroy();
		super.onDestroy();
		destroying = true;
		erase();
		
	}
	
}
