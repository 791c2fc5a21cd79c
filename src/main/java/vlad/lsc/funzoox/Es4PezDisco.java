/*
 * Shows a fish page built from the pdisco picture and sounds, with no ads: touching the picture
 * plays the shared fish sound, tapping the name plays the spoken name, and the arrows start the
 * activities bound to ESPDC and ESPESCORP or the animal selector. Each arrow starts its target
 * before erase releases this page's sounds and bitmap and finishes it; onDestroy sets destroying
 * so erase then skips finish.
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

public class Es4PezDisco extends Activity{
	ImageView voice;	
	SoundPool csp;
	SoundPool csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;

	Button name;
	ImageView close, fwd, back, bktselect;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_4_pdisco);
		// One-stream pools, one per sound, so the name and the fish sound do not stop each other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pdisco_say, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		 bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");			
				startActivity(openAnimal_selector_es);			
				erase();
				}
			});
		 
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESPDC");
				startActivity(prev);
				erase();
				}
			});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				Intent next = new Intent("vlad.lsc.ESPESCORP");
				startActivity(next);
				erase();
				}
			});		
		BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;       
        // inPurgeable and inInputShareable let older Android releases drop the decoded pixels
        // under memory pressure and decode them again from the kept input.
        options.inPurgeable=true;
        options.inInputShareable=true;
        options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pdisco, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener(){    
			public boolean onTouch(View v, MotionEvent event) {
			if (hearAnimal != 0) {
				csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);
			}      
			// Returns false so the touch stays unconsumed and normal view handling continues.
			return false;
			}                     
			});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sayName != 0) 				
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, (float) 1.0);				 	    			
				}
			});		
		 close = (ImageView) findViewById(R.id.salir);
	        close.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) { 
	            	// The close image only runs erase, ending the page without opening another
	            	// one.
	            	erase();
	            }
	        });
	  	}
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");			
		startActivity(openAnimal_selector_es);			
		erase();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Collection hints on each pause; the runtime may ignore them.
		System.gc();
		Runtime.getRuntime().gc(); 
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	protected void erase () {
		csp.release();		
		csp2.release();
		bm.recycle();
		if(bm != null){
			// The view is cleared so it holds no reference to the recycled bitmap.
			voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();		
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
