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

/**
 * One screen in a chain of Spanish insect screens. The fwd and back intent actions name the
 * neighbouring screens, so renaming an action means changing the matching link in the neighbour as
 * well.
 */
public class Es1Oruga extends Activity {
	ImageView voice;
	Bitmap bm;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	ImageView close;
	int sayName = 0;
	int hearAnimal = 0;
	private AdView advert;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_oruga);
		// A LARGE_BANNER AdView built in code and added to the oruga RelativeLayout.
		advert = new AdView(this);
		// Create an ad
		advert.setAdSize(AdSize.LARGE_BANNER);
		advert.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Add the AdView to the view hierarchy.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.oruga );
		layout.addView(advert);
		// Create an ad request for child-directed treatment.
		advert = (AdView) findViewById(R.id.adView);
			// advert now refers to the layout's R.id.adView, and this child-directed request is
			// loaded into that view.
			AdRequest adRequest = new AdRequest.Builder()
					.tagForChildDirectedTreatment(true)
					.build();
			advert.loadAd(adRequest);
					
		//Buttons that call the sounds of the animal
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		// Two pools of one stream each, so the name and the animal sound never share a pool. A
		// zero sound id counts as not loaded, and the listeners then skip playback.
		sayName = csp.load(this, R.raw.oruga_say, 1);
	    csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
	  		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The next screen starts before erase() finishes this one, so screens do not pile
				// up on the back stack.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESPOLILLA");
				startActivity(next);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESMOSQUITO");
				startActivity(prev);
				erase();
			}

		});
		
		//Buttons that call the sound of the animal when touch the image
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;                     /* Disable Dithering mode */
		options.inPurgeable = true;                   /* Tell to gc that whether it needs free memory, the Bitmap can be cleared */
		options.inInputShareable = true;              /* Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future */
		// A 32 * 1024 = 32768-byte scratch buffer for the decoder.
		options.inTempStorage = new byte[32 * 1024]; 

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.oruga, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			
		        // This runs on every touch event (down, each move, up), so one drag can restart
		        // the clip several times. Returning false leaves the event unconsumed.
		        if (hearAnimal != 0)
			    csp2.play(hearAnimal, 1, 1, 0, 0, 1);
			
			return false;
		    }
		});
		
		//Button that call the sound of the name of the animal
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Play at full volume on both channels, priority 0, no loop, normal rate.
				if (sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);	
			}
		});
		
		//Button that closes this screen
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	} // End of OnCreate() method
	/**
	 * Replaces the default back behaviour: it opens the selector and finishes instead of popping
	 * the stack.
	 */
	@Override
	public void onBackPressed() {
	    //Device's back button was pressed
	   
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();}

	@Override
	protected void onPause() {
		advert.pause();
		super.onPause();
		// This only asks for a collection; the runtime may ignore it.
		System.gc();
		Runtime.getRuntime().gc();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		advert.resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Frees both sound pools and the bitmap, then finishes. After this, csp, csp2 and bm must not
	 * be used.
	 */
	protected void erase() {
		//Clean the memory
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null )voice.setImageBitmap(null);
		
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		advert.destroy();
		super.onDestroy();
		// Also runs the cleanup when the system destroys the screen without a button press.
		destroying = true;
		erase();
	}

}
