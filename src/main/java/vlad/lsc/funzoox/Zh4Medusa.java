/*
 * Builds one animal screen: a full-screen picture that plays a shared fish sound when touched, a
 * name button that plays a spoken name clip, and image buttons that open the neighbouring animal
 * screens or the animal selector by intent action. onCreate loads two single-stream SoundPools and
 * the bitmap, then wires every listener. Each exit path starts its target screen first and then
 * calls erase(), which releases both pools, recycles the bitmap and finishes the activity. The
 * destroying flag lets onDestroy reuse erase() without calling finish() a second time.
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

public class Zh4Medusa extends Activity {
	
	/**
	 * Kept as a field so erase() can recycle the decoded picture and detach it from the view.
	 */
	Bitmap bm;
	ImageView voice,close,fwd,back,bktselect;
	SoundPool csp,csp2;
	Button name;
	/**
	 * Sound IDs returned by SoundPool.load; the click and touch handlers play a clip only when its
	 * ID is nonzero.
	 */
	int sayName=0;
	int hearAnimal=0;
	/**
	 * Set only by onDestroy, so that erase() skips finish() while the activity is already being
	 * torn down.
	 */
	boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.zh_4_medusa);
	
	//sounds
	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	sayName=csp.load(this, R.raw.medusa_say_zh, 1);
	// Each clip has its own pool with one stream, so the name clip and the fish sound can play at
	// the same time.
	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	hearAnimal=csp2.load(this, R.raw.fish_snd, 1);	
	
	////BKG SELECTOR
	bktselect= (ImageView) findViewById(R.id.bktselect);
	bktselect.setOnClickListener(new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
			startActivity(openAnimal_selector_zh);
			// erase() runs after startActivity so this screen finishes instead of staying under
			// the new one.
			erase();
		}
	});	
	
	////SWITCH SPECIE BACKWARDS/////			
			back= (ImageView) findViewById(R.id.back);		
			back.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent prev = new Intent("vlad.lsc.ZHLANGOSTA");					
					startActivity(prev);	
					erase();					
				}
			});
			
			////SWITCH SPECIE FORWARD/////			
			fwd= (ImageView) findViewById(R.id.fwd);		
			fwd.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent next = new Intent("vlad.lsc.ZHMERO");					
					startActivity(next);
					erase();
				}
			});	
			
			////MAIN IMAGE SOUND		
	BitmapFactory.Options options = new BitmapFactory.Options();
	// Decode options: no dithering, purgeable and input-shareable pixel data, and a 32 * 1024 =
	// 32768 byte scratch buffer for the decoder.
	options.inDither = false;
	options.inPurgeable = true;
	options.inInputShareable = true;
	options.inTempStorage = new byte[32 * 1024];
	
			voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.medusa, options);
			voice.setImageBitmap(bm);
			// No action filtering is done, so every touch event delivered to the picture replays
			// the fish sound.
			voice.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (hearAnimal!=0) {
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
					}
					// Returning false leaves the event unconsumed, so the view's normal handling
					// still runs.
					return false;
				}
			});
			
		//for the text name    
		name= (Button) findViewById(R.id.name);
		name.setClickable(true);	
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName!=0) {
					// Full volume on both channels, priority 0, loop 0 (play once), rate 1 (normal
					// speed).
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
	// The back key goes to the animal selector rather than to the screen underneath, then erase()
	// finishes this one.
	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	startActivity(openAnimal_selector_zh);
	erase();
}	

@Override
protected void onPause() {
	super.onPause();
	// Asks for a collection when leaving the foreground; both calls make the same request.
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
	bm.recycle();
	if (bm != null) {
		voice.setImageBitmap(null);
	}			
	System.gc();
	Runtime.getRuntime().gc();
	// finish() is skipped when erase() is called from onDestroy.
	if (!destroying) finish();	
}	

@Override
protected void onDestroy() {
	super.onDestroy();
	// The flag must be set before erase() runs, or erase() would call finish() during destruction.
	destroying = true;
	erase();
}

}
