/*
 * Shows one animal screen: a picture that plays the animal's sound when touched, a button that
 * speaks the animal's name, arrows to the neighbouring screens in a chain, and buttons back to a
 * selector. onCreate loads both sounds, decodes the picture into bm and wires every listener. Each
 * way out starts the target screen first and then calls erase(), which frees the sounds and the
 * bitmap and finishes the activity. The destroying flag lets onDestroy reuse erase() without
 * calling finish() again.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class De5Erizo extends Activity {
	/**
	 * Pool for the spoken name; csp2 holds the animal sound, so each plays in its own pool and one
	 * does not stop the other.
	 */
	SoundPool csp;
	SoundPool csp2;
	ImageView voice;
	ImageView fwd;
	ImageView back;
	ImageView close;
	ImageView bktselect;
	Button name;
	/**
	 * Sound IDs returned by load; they stay 0 until load assigns them, and both play handlers skip
	 * a zero ID.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm=null;
	/**
	 * Set in onDestroy before it calls erase(), so erase() then skips finish().
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_erizo);
		// At most one stream per pool, routed to the music volume.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName= csp.load(this,R.raw.erizo_say_de, 1);
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal= csp2.load(this,R.raw.erizo_snd, 1);
	    
	    
	    bktselect= (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener(){
	    	
			public void onClick(View v) {
				// Implicit intent by action string; it is started before erase() so the next
				// screen is already requested when this one finishes.
				Intent openAnimal_selector_de= new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();
			}
	    });
	    
	    back= (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener(){
	    	
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEELEFANTE");
				startActivity(prev);
				erase();
			}
		});
	    fwd= (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener(){
	    	
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEFOCA");
				startActivity(next);
				erase();
			}
		});
	    
	    final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Lets the system drop the decoded pixels and decode them again from the shared input when
		// needed.
		options.inPurgeable= true;
		options.inInputShareable= true;
		// 16 * 1024 * 2 = 32768 bytes of scratch space for the decoder.
		options.inTempStorage = new byte[16 * 1024*2];
	    	  
		voice= (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.erizo,options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal!=0){
    				// Full left and right volume, priority 0, no loop so it plays once, normal
    				// rate 1.0.
    				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
    			}	
		
				// Returning false leaves the event unconsumed; the listener runs for every event
				// of a touch gesture, and each call plays the sound.
				return false;
			}
		});
		
		name= (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
	    	
			public void onClick(View v) {
				if (sayName!=0){
    			csp.play(sayName, 1, 1, 0, 0, 1);
    			}
			}
		});
		
		close=(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	}

	@Override
	/**
	 * Método para volver al selector de animales con el botón físico
	 */
	public void onBackPressed() {
		// super.onBackPressed() is not called, so the back key leads to the selector, and erase()
		// does the finishing.
		Intent openAnimal_selector_de= new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
		erase();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Only a request to collect garbage, which the VM may ignore; both calls ask the same
		// runtime.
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
	 * Needs onCreate to have set csp, csp2, bm and voice. It releases both pools, recycles the
	 * picture and detaches it from the view.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null){
		voice.setImageBitmap(null);
		}
		System.gc();
        Runtime.getRuntime().gc();
		// From a button or the back key this ends the activity; when called from onDestroy, the
		// flag is already true.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
