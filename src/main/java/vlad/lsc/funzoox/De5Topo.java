/*
 * Runs one German-mode animal page with a picture that plays the animal's sound when touched and a
 * button that speaks its name. Image buttons lead to the previous or next animal page or to the
 * selector, or simply close the page. onCreate fills the shared fields with two sound pools and a
 * decoded bitmap. Every way out goes through erase, which frees those resources and finishes the
 * activity unless onDestroy is already running.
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

public class De5Topo extends Activity{
	ImageView voice, bktselect, close, back, fwd;
	/**
	 * Sound IDs returned by SoundPool.load; the play handlers skip a 0 ID.
	 */
	int sayName=0;
	int hearAnimal=0;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm=null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_topo);
		
		// Each pool allows one stream at a time, so the name and the animal sound use separate
		// pools and can sound together.
		csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.topo_say_de,1);
		
		csp2= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this, R.raw.topo_snd,1);
		
		//ANIMAL SELECTOR
		bktselect = (ImageView) findViewById(R.id.bktselect);		
		bktselect.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Implicit intent by action name; erase then finishes this page so it does not
				// stay behind on the back stack.
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();	
			}		
		});

		//BACK
		back = (ImageView) findViewById(R.id.back);		
		back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DETITI");
				startActivity(prev);		
				erase();		
			}			
		});	
		
		//FWD
		fwd = (ImageView) findViewById(R.id.fwd);		
		fwd.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEVACA");
				startActivity(next);		
				erase();		
			}			
		});	
		
		//ANIMAL IMAGE AND SOUND
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // Purgeable, shareable decoding lets the system drop the pixel data under memory pressure
        // and decode it again from the resource; the 32 KB array is the decoder's scratch buffer.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
		
		voice= (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.topo, options);			
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {		
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0)
					csp2.play(hearAnimal,1,1,0,0,1);
				return false;
			}
		});
		
		//BUTTONS
		name=(Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
						// Arguments: full left and right volume, priority 0, no loop, normal rate.
						if(sayName!=0)
							csp.play(sayName,1,1,0,0,1);
					}
			
		});
		
		//FINISH ACTIVITY
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				erase();				
			}
		});
	
	}
	
	@Override
    public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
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
	
	protected void erase() {		
		csp.release();
		csp2.release();
		// Clearing the ImageView keeps it from drawing the recycled bitmap.
		bm.recycle();				
		if (bm != null) voice.setImageBitmap(null);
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
