/*
 * Shows the mero animal screen, with the same controls and lifecycle as the other animal screens:
 * a touchable picture plays the shared fish sound, a name button plays the spoken name, and arrow
 * buttons step back to the medusa screen and forward to the morena screen. Every way out first
 * launches its target by intent action and then calls erase(). erase() frees both sound pools and
 * the bitmap and, unless onDestroy is running, finishes the activity.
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

public class Zh4Mero extends Activity {
	
	Bitmap bm;
	ImageView voice,close,fwd,back,bktselect;
	Button name;
	SoundPool csp,csp2;
	int sayName=0;
	int hearAnimal=0;
	/**
	 * True only once onDestroy has started; erase() reads it to decide whether to call finish().
	 */
	boolean destroying = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.zh_4_mero);
	
//sounds
	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	// load returns the sample ID that play needs later; 0 is treated as "nothing to play" by the
	// handlers.
	sayName=csp.load(this, R.raw.mero_say_zh, 1);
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
	
	////SWITCH SPECIE BACKWARDS/////			
	back= (ImageView) findViewById(R.id.back);		
	back.setOnClickListener(new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			// Steps to the previous animal in the sequence, medusa, by its intent action string.
			Intent prev = new Intent("vlad.lsc.ZHMEDUSA");					
			startActivity(prev);	
			erase();					
		}
	});
			
	////SWITCH SPECIE FORWARD/////			
	fwd= (ImageView) findViewById(R.id.fwd);		
	fwd.setOnClickListener(new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			// The forward arrow leads to the morena screen.
			Intent next = new Intent("vlad.lsc.ZHMORENA");					
			startActivity(next);
			erase();
		}
	});	
			
	////MAIN IMAGE SOUND///////////
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inDither = false;
	// Lets the system reclaim the decoded pixels under memory pressure and re-decode them from the
	// shared input.
	options.inPurgeable = true;
	options.inInputShareable = true;
	options.inTempStorage = new byte[32 * 1024];		
			voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.mero, options);
			voice.setImageBitmap(bm);
			// The fish sound fires once per delivered touch event, at full volume with no looping.
			voice.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (hearAnimal!=0) {
						csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
					}
					// Not consuming the event keeps any default touch handling of the image view
					// intact.
					return false;
				}
			});
		
		//for the text     
		name= (Button) findViewById(R.id.name);
		name.setClickable(true);	
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName!=0) {
					// Plays the spoken name once at normal rate; the guard skips this when the
					// load gave no ID.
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
	// The back key always returns to the animal selector, whatever screen opened this one.
	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
	startActivity(openAnimal_selector_zh);
	erase();
}	

@Override
protected void onPause() {
	super.onPause();
	// Requests garbage collection on pause and again on stop.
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
	// Frees the bitmap's pixel memory; the view is cleared next so it stops drawing it.
	bm.recycle();
	if (bm != null) {
		voice.setImageBitmap(null);
	}			
	System.gc();
	Runtime.getRuntime().gc();
	// Ending the activity here makes every button path close the current screen.
	if (!destroying) finish();	
}	

@Override
protected void onDestroy() {
	super.onDestroy();
	// Setting the flag first keeps erase() from calling finish() during destruction.
	destroying = true;
	erase();
}

}
