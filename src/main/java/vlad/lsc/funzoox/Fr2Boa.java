/*
 * Shows the French boa card with the same layout as its neighbours: touching the picture plays the
 * animal sound, the name button plays the spoken name, and arrows lead to the anaconda and caiman
 * cards. This card has no banner ad. onCreate loads the two sounds and the bitmap into fields, and
 * every way out of the screen ends in erase().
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

public class Fr2Boa extends Activity {
	SoundPool csp, csp2;
	int sayName = 0;
	/**
	 * Stays 0 until load() returns an ID, and the touch handler plays nothing while it is 0.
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
		setContentView(R.layout.fr_2_boa);
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, vlad.lsc.funzoox.R.raw.boa_say_fr,1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// The load runs in the background; a play made before it finishes may produce no sound
		// even though the ID is already non-zero.
		hearAnimal = csp2.load(this, vlad.lsc.funzoox.R.raw.boa_snd,1);
			
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
 			
			@Override
			public void onClick(View v) {
				//Move to French category
 					Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
					startActivity(openAnimal_selector_fr);
					// Launches the French animal selector, then erase() finishes this card.
					erase();
 			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
 					Intent next = new Intent("vlad.lsc.FRCAIMAN");
					startActivity(next);
					erase();
 			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
 					Intent prev = new Intent("vlad.lsc.FRANACONDA");
					startActivity(prev);
					erase();
 			}
		});
		
		Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The decode options keep dithering off and reuse a 32 KB temporary buffer.
		options.inTempStorage = new byte[32 * 1024];
		
		voice=(ImageView)findViewById(vlad.lsc.funzoox.R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), vlad.lsc.funzoox.R.drawable.boa,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0)
				{
					csp2.play(hearAnimal,1,1,0,0,1);
				}
					// false lets the touch continue to the view's own handling after the sound
					// starts.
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
					// Full volume on both channels, priority 0, no loop and normal rate.
					csp.play(sayName,1,1,0,0,1);
				}
			}
		});
		 		 
		close=(ImageView)findViewById(vlad.lsc.funzoox.R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
 				// Close leaves the card without starting another screen, because erase() only
 				// finishes this one.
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
		// finish() triggers onDestroy later, which calls erase() again with destroying set.
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Marks the destroy path so the erase() that follows skips finish().
		destroying = true;
		erase();
	}	
	
}
