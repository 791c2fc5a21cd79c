/*
 * Runs the morena animal screen: the picture plays the shared fish sound on touch, the name button
 * speaks the animal's name, and the arrows lead back to mero and forward to the angel fish screen.
 * Each navigation handler calls startActivity and then erase(), so only the new screen stays open.
 * erase() releases both SoundPools, recycles the bitmap and finishes, except when called from
 * onDestroy. In this screen, onPause and onStop only call their super methods.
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

public class Zh4Morena extends Activity {
	
	Bitmap bm;
	ImageView voice,close,fwd,back,bktselect;
	Button name;
	SoundPool csp,csp2;
	int sayName=0;
	int hearAnimal=0;
	boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.zh_4_morena);
	
	//sounds
	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	// The spoken name and the fish sound go into separate one-stream pools, so each can play
	// without stopping the other.
	sayName=csp.load(this, R.raw.morena_say_zh, 1);
	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	hearAnimal=csp2.load(this, R.raw.fish_snd, 1);	
	
 //BKG SELECTOR
			bktselect= (ImageView) findViewById(R.id.bktselect);
			bktselect.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
					startActivity(openAnimal_selector_zh);
					erase();
				}
			});	
	
	//////////SWITCH SPECIE BACKWARDS/////			
			back= (ImageView) findViewById(R.id.back);		
			back.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Back arrow: opens mero, the previous animal, then closes this screen through
					// erase().
					Intent prev = new Intent("vlad.lsc.ZHMERO");					
					startActivity(prev);
					erase();
					
					}
			});
			
			////SWITCH SPECIE FORWARD/////			
			fwd= (ImageView) findViewById(R.id.fwd);		
			fwd.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Forward arrow: opens the angel fish screen by its action string.
					Intent next = new Intent("vlad.lsc.ZHPANGEL");					
					startActivity(next);
					erase();
				}
			});	
			
			/////////MAIN IMAGE SOUND/////////////////		
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inDither = false;
	options.inPurgeable = true;
	options.inInputShareable = true;
	options.inTempStorage = new byte[32 * 1024];

			voice = (ImageView) findViewById(R.id.bkground);
			// Decodes the drawable with the purgeable, undithered options and a 32768 byte temp
			// buffer before showing it.
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.morena, options);
			voice.setImageBitmap(bm);
			voice.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touching the picture plays the fish clip once at full volume, but only when
					// a nonzero sound ID was loaded.
					if (hearAnimal!=0) {
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
					}
					// The listener does not claim the touch, so the view still receives it.
					return false;
				}
			});
			
			//for the text name    
		name= (Button) findViewById(R.id.name);
		name.setClickable(true);	
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The name clip plays only when its load returned a nonzero ID.
				if (sayName!=0) {
					csp.play(sayName, 1, 1, 0, 0, 1);
				}				
			}
		});	
				
		///close button
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				erase();
			}
		});	
	}
	
    ////////////CUSTOMIZE BACK BUTTON///////////
@Override
public void onBackPressed() {
	// The back key opens the animal selector, then erase() ends this activity.
	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	startActivity(openAnimal_selector_zh);
	erase();
}	

@Override
protected void onPause() {
	// Only the super call runs here; no collection is requested.
	super.onPause();
	
}

@Override
protected void onStop() {
	super.onStop();
	
}

////RESET/////
protected void erase(){	
	csp.release();
	csp2.release();
	// Pixel memory is freed before the view's image is cleared.
	bm.recycle();
	if (bm != null) {
		voice.setImageBitmap(null);
	}			
	System.gc();
	Runtime.getRuntime().gc();
	// finish() is left out during onDestroy, where the activity is already ending.
	if (!destroying) finish();	
}	

@Override
protected void onDestroy() {
	super.onDestroy();
	// The flag goes up before erase() so it skips finish().
	destroying = true;
	erase();
}

}
