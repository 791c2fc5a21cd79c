/*
 * Shows the jellyfish picture screen. Touching the picture plays the fish sound from csp2, and the
 * name button plays medusa_say_de from csp. Each of the four navigation actions starts a screen by
 * action string or simply closes, and in every case it ends in erase. erase releases the pools and
 * the bitmap and finishes unless destroying is set, which onDestroy does first.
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

public class De4Medusa extends Activity{
	
	ImageView fwd;
	ImageView back;
	ImageView voice;
    ImageView close;
    ImageView bktselect;
    Bitmap bm;
    Button name;
	
    /**
     * Sound IDs filled in by load in onCreate; the listeners play nothing while an ID is still 0.
     */
    int sayName = 0;
    int hearAnimal = 0;
    
    SoundPool csp;
    SoundPool csp2;
    boolean destroying = false;
	
	@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.de_4_medusa);
    
    // load sound banks:
	
	// voice saying the animal's name
	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	// One-stream pools on the music stream; the second argument to load is a resource ID and the
	// third is the load priority.
	sayName = csp.load(this, R.raw.medusa_say_de, 1);
	// get animal sounds	
	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
			
	bktselect = (ImageView)findViewById(R.id.bktselect);	
		bktselect.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {	
			// startActivity runs before erase so the new screen is launched while this one
			// finishes.
			Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
			startActivity(openAnimal_selector_de);
					erase();
				
		};
	});
		
				
    
    back = (ImageView)findViewById(R.id.back);
	back.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		// Back opens DELANGOSTA and forward opens DEMERO.
		Intent prev = new Intent("vlad.lsc.DELANGOSTA");
		startActivity(prev);
		erase();
		};
	});
	
	fwd = (ImageView)findViewById(R.id.fwd);
	fwd.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		
		Intent next = new Intent("vlad.lsc.DEMERO");
		startActivity(next);
		erase();				
		};	
	});
				
	//memory management
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither = false;
    // Purgeable, shareable decoding allows the pixels to be dropped and decoded again later; the
    // scratch array is 32768 bytes.
    options.inPurgeable = true;
    options.inInputShareable = true;
    options.inTempStorage = new byte[32 * 1024];
	voice = (ImageView)findViewById(R.id.bkground);
    bm = BitmapFactory.decodeResource(getResources(), R.drawable.medusa,options);
    voice.setImageBitmap(bm);
								
	voice.setOnTouchListener(new View.OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch event, down and up alike, reaches this check; returning false does not
			// consume the event.
			if (hearAnimal != 0) {
				  float volume = 1;   
				  csp2.play(hearAnimal, volume, volume, 0, 0, 1f);
			}		
			return false;
	}
		 
		});	
				
	name = (Button)findViewById(R.id.name);
	name.setClickable(true);
	name.setOnClickListener(new Button.OnClickListener(){
		public void onClick(View v) {
			if (sayName != 0) {
				  float volume = 1;   
				  // Single play at volume 1 per channel, priority 0, loop 0, rate 1f.
				  csp.play(sayName, volume, volume, 0, 0, 1f);
			}
		}	
	});
				
	close = (ImageView)findViewById(R.id.salir);
	close.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		// Close releases everything and finishes without navigating.
		erase();
		};
	});
				
}

public void onBackPressed()
{
	// Replaces the default back handling: the selector opens and erase finishes this screen.
	Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	startActivity(openAnimal_selector_de);
	erase();
}


@Override
protected void onPause() {
super.onPause();  
// Requests a collection after pausing; the runtime decides whether one happens.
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
 * Teardown shared by every exit path: native sound memory, bitmap pixels and the image reference
 * are freed, then finish runs unless the activity is already being destroyed.
 */
protected void erase() {
	csp.release();
	csp2.release();
	bm.recycle();
	if (bm != null) voice.setImageBitmap(null);
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) this.finish();		
	};
	
@Override
protected void onDestroy() {
	super.onDestroy();
	// Prevents erase from calling finish while the activity is being destroyed.
	destroying = true;
	this.erase();
}
}
