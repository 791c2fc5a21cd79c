/*
 * Drives the betta fish screen: the picture plays the shared fish sound on touch, the name button
 * plays the betta name clip, and the arrows open the angel fish screen (back) and the ZHPCIRUJ
 * action (forward). onCreate sets up two single-stream SoundPools, decodes the image and installs
 * all listeners. Each way out starts its target activity before erase(), which frees the pools and
 * bitmap and finishes the activity unless onDestroy is already running.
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

public class Zh4PezBetta extends Activity {
	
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
	setContentView(R.layout.zh_4_pbetta);
	
	//sounds
	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	// The name clip's ID; 0 would make the name button do nothing.
	sayName=csp.load(this, R.raw.betta_say_zh, 1);
	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	// The fish sound is loaded into its own pool so it does not compete with the name clip for the
	// single stream.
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
	
	////SWITCH SPECIE BACKWARDS/////			
			back= (ImageView) findViewById(R.id.back);		
			back.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Goes back one animal to the angel fish screen.
					Intent prev = new Intent("vlad.lsc.ZHPANGEL");					
					startActivity(prev);
					erase();
				}
			});
			
			////SWITCH SPECIE FORWARD/////			
			fwd= (ImageView) findViewById(R.id.fwd);		
			fwd.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Goes forward to the screen registered for the ZHPCIRUJ action.
					Intent next = new Intent("vlad.lsc.ZHPCIRUJ");					
					startActivity(next);
					erase();
				}
			});	
				
	////MAIN IMAGE WITH SOUND//////		
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inDither = false;
	options.inPurgeable = true;
	options.inInputShareable = true;
	options.inTempStorage = new byte[32 * 1024];

			voice = (ImageView) findViewById(R.id.bkground);
			// Decoded with no dithering, purgeable pixels and a 32 KB temp buffer; bm keeps it
			// until erase() recycles it.
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.betta, options);
			voice.setImageBitmap(bm);
			voice.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Plays the fish clip for each touch event the view delivers, once, at full
					// volume.
					if (hearAnimal!=0) {
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
					}
					return false;
				}
			});
	
			//for the text name    
		name= (Button) findViewById(R.id.name);
		name.setClickable(true);	
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Loop 0 plays the name once; rate 1 keeps normal speed.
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
	

////////////CUSTOMIZE BACK BUTTON button///////////
@Override
public void onBackPressed() {
	// The back key sends the user to the animal selector, then finishes this screen through
	// erase().
	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	startActivity(openAnimal_selector_zh);
	erase();
}	

@Override
protected void onPause() {
	super.onPause();
	// Requests a collection when the screen is paused; onStop repeats the request.
	System.gc();
	Runtime.getRuntime().gc();
}

@Override
protected void onStop() {
	super.onStop();
	System.gc();
	Runtime.getRuntime().gc();
}

////RESET/////
protected void erase(){	
	csp.release();
	csp2.release();
	// Frees the bitmap's pixels; the image view is cleared right after.
	bm.recycle();
	if (bm != null) {
		voice.setImageBitmap(null);
	}			
	System.gc();
	Runtime.getRuntime().gc();
	// Only a user-triggered erase() finishes the activity; the call from onDestroy does not.
	if (!destroying) finish();	
}	

@Override
protected void onDestroy() {
	super.onDestroy();
	// The flag must be true before erase() runs so that finish() is skipped.
	destroying = true;
	erase();
}

}
