/*
 * Shows one card of the Romanian animal sequence. The card has a full-screen picture that plays
 * the animal's sound when touched, a name button that speaks the name, arrows to the neighbouring
 * cards, an icon that opens the selector and a close icon. onCreate loads two sound pools and
 * decodes the picture. Each exit, whether an arrow, the selector icon, the close icon or the back
 * key, runs through erase. erase frees the pools and the bitmap and then finishes the activity.
 * onDestroy sets destroying before it calls erase, so erase does not call finish a second time.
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
import android.widget.Button;
import android.widget.ImageView;

public class Ro5Wombat extends Activity {
	
	
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	
	Button name;
	ImageView voice;
	
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
    ImageView close;
    
    /**
     * Each pool holds one sample and one stream, so the spoken name and the animal sound do not
     * cut each other off.
     */
    SoundPool csp;
    SoundPool csp2;
    boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_wombat);
		
					// Sounds
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns a sound ID, or 0 if loading fails, and the listeners below test for 0
		// before they play.
		sayName = csp.load(this, R.raw.wombat_say_ro, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.wombat_snd, 1);
		

		 
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {

	        	// Screens are opened by intent action, so every target must declare that action in
	        	// the manifest.
	        	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
                startActivity(openAnimal_selector_ro);
                // The next screen starts before erase finishes this one, so this card does not
                // stay on the back stack.
                erase();
                
	        }
			
		}); 

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROVACA");
				startActivity(prev);
				erase();	
			
			}
		}); 

		fwd = (ImageView) findViewById(R.id.fwd);
		
		fwd.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROZORRO");
				startActivity(next);
				erase();	
			
			}
		}); 


		BitmapFactory.Options options = new BitmapFactory.Options();	
		options.inDither=false;
		// Purgeable, input-shareable decoding lets the system drop the pixels when memory is low
		// and decode them again from the resource.
		options.inPurgeable=true;
		options.inInputShareable=true;
		// This is a 32 * 1024 = 32768-byte scratch buffer for the decoder.
		options.inTempStorage=new byte[32 * 1024];
		

		voice = (ImageView) findViewById(R.id.bkground);
		
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.wombat,options);
		voice.setImageBitmap(bm);
		
		

		voice.setOnTouchListener (new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    if (hearAnimal != 0) {
			   	
			    	// Plays at full volume on the left and right, at priority 0, with no loop and
			    	// at normal rate.
			    	csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
			        	 
			    } 
				// Returning false leaves the touch event unconsumed.
				return false;
			}
			
		});
		

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				if (sayName != 0) {
			        csp.play(sayName, 1, 1, 0, 0, 1f);	        	 
				} 
			} // click
		});  // register
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				erase();			
			}
	});

	}
	@Override
	public void onBackPressed() {
			Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
            startActivity(openAnimal_selector_ro);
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
	/**
	 * The pools are released and the bitmap recycled. The bitmap is then removed from the view so
	 * the view never draws recycled pixels. After a garbage collection request, the activity
	 * finishes unless onDestroy is the caller.
	 */
	protected void erase () {
		csp.release(); 
		csp2.release();
		bm.recycle();
	
		if (bm!=null) {
			voice.setImageBitmap(null);
		}
		
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) this.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
