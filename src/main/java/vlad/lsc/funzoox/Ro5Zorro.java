/*
 * Shows the fox card of the Romanian sequence, laid out like the other cards. Touching the picture
 * plays the animal sound and the name button speaks the name. The arrows start the previous or
 * next screen by intent action, and the selector icon and the back key open the Romanian selector.
 * The close icon only runs erase. Every exit ends in erase, which releases both sound pools and
 * the bitmap before it finishes the activity. onDestroy marks destroying first, so erase skips
 * finish during destruction.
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

public class Ro5Zorro extends Activity {
	
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView close;
	Button name;
	ImageView voice;

	int sayName = 0;
	int hearAnimal = 0;  
   	Bitmap bm = null;


    /**
     * csp holds only the spoken name and csp2 only the animal sound, with one stream each.
     */
    SoundPool csp;
    SoundPool csp2;
    boolean destroying = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_zorro);		
		// Sounds
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.zorro_say_ro, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// If loading fails, hearAnimal stays at 0 and touching the picture plays nothing.
		hearAnimal = csp2.load(this, R.raw.zorro_snd, 1);
	
		
		  
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
                startActivity(openAnimal_selector_ro);
                erase();
            }
		}); 
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROWOMBAT");
				// Starting the neighbour first and then calling erase means that only the new card
				// remains on screen.
				startActivity(prev);
				erase();
            }
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		
		
		fwd.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROARDILLA");
				startActivity(next);	
				erase();	
			}
		
		});
		BitmapFactory.Options options = new BitmapFactory.Options();	
		options.inDither=false;
		// Purgeable decoding lets the pixels be dropped when memory is low and decoded again from
		// the resource on demand.
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		

		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.zorro,options);
		voice.setImageBitmap(bm);
		
		

		voice.setOnTouchListener (new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The guard skips play when load returned 0.
				if (hearAnimal != 0) {
			        csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
			    } 
				// false lets the touch pass on unconsumed.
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
		
		// The close icon opens nothing: erase simply finishes this card.
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				erase();			
			}
		});

		
	}
	
	@Override
	public void onBackPressed() {
			// The back key goes to the Romanian selector instead of the default finish.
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
	 * Releases both pools and recycles the bitmap. It then unhooks the bitmap from the view so the
	 * recycled bitmap is never drawn, requests garbage collection, and finishes only when not
	 * inside onDestroy.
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
		// destroying is set before erase so that erase does not call finish on an activity that is
		// already being destroyed.
		destroying = true;
		erase();
	}
}
