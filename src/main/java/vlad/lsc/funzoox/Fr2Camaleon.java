/*
 * Shows the French chameleon card: touching the picture plays the animal sound, tapping the name
 * button plays the spoken name, and arrows lead to the caiman and snail cards. This card has no
 * banner ad. onCreate stores the sound pools and the bitmap in fields that erase() later frees,
 * and each exit path calls erase(), which finishes the activity unless onDestroy is running.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Fr2Camaleon extends Activity {
	SoundPool csp, csp2;
	int sayName = 0;
	/**
	 * A sound ID from csp2.load, stored for the touch handler.
	 */
	int hearAnimal = 0;
	ImageView voice;
	Button name;
	ImageView bktselect,fwd, back, close ;
	Bitmap bm;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.fr_2_camaleon);
				
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, vlad.lsc.funzoox.R.raw.camaleon_say_fr,1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// Each pool holds one sound and one stream, so replaying a sound cuts off its earlier
		// playback.
		hearAnimal = csp2.load(this, vlad.lsc.funzoox.R.raw.camaleon_snd,1);
			
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
 			
			@Override
			public void onClick(View v) {
				//Move to French category
 					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					// The selector is started before erase() so its screen is already launched
					// when this card finishes.
					erase();
 			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
 					Intent next = new Intent("vlad.lsc.FRCARACOL");
					startActivity(next);
					erase();
 			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
 					Intent prev = new Intent("vlad.lsc.FRCAIMAN");
					startActivity(prev);
					// The back arrow opens the caiman card, the card before this one in the
					// sequence.
					erase();
 			}
		});
		
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice=(ImageView)findViewById(vlad.lsc.funzoox.R.id.bkground);
		// Decoding with the options above; bm is shared with erase(), which recycles it.
		bm = BitmapFactory.decodeResource(getResources(), vlad.lsc.funzoox.R.drawable.camaleon,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0)
				{
					csp2.play(hearAnimal,1,1,0,0,1);
				}
					// false leaves the touch to normal view handling after the sound is started.
					return false;
			}
		});
		
		name=(Button)findViewById(vlad.lsc.funzoox.R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
 				if(sayName!=0)
				{
					// Both channels at full volume, no loop, normal rate.
					csp.play(sayName,1,1,0,0,1);
				}
			}
		});
		 		 
		close=(ImageView)findViewById(vlad.lsc.funzoox.R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
 				erase();
 			}
		});		
		
	}
	@Override
	public void onBackPressed() {
						//Move to French category
					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					erase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The activity requests garbage collection on both pause and stop.
		System.gc();
	    Runtime.getRuntime().gc();
	}
 	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	    Runtime.getRuntime().gc();
	}
	
	protected void erase(){    
        csp.release();
		csp2.release();

		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);
		}
		System.gc();
	    Runtime.getRuntime().gc();
		// On a user exit this finishes the activity; onDestroy then reaches erase() with
		// destroying true and skips it.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Set before erase() so the destroy path does not finish the activity again.
		destroying = true;
		erase();
	}	
 	
}
