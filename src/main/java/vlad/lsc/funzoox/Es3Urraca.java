/*
 * Spanish page for the animal between ESOCA and ESAGUILA: touching the picture plays the animal's
 * call, and the name button plays the spoken name from a second SoundPool. Image buttons open the
 * selector, previous or next screen by intent action. The navigation clicks, the close button, the
 * back key and onDestroy all call Cleanup, which releases both pools, clears and recycles the
 * bitmap, and finishes the page unless destroying is true.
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

public class Es3Urraca extends Activity {

	ImageView back;
	ImageView bktselect;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Button name;
	SoundPool csp;
	/**
	 * This is the id from csp.load, and it stays 0 until the load call has returned.
	 */
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	Bitmap bm;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		setContentView(R.layout.es_3_urraca); 
		
	    // A single stream per pool; the call uses its own pool so it does not compete with the
	    // name for that stream.
	    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName= csp.load(this, R.raw.urraca_say, 1);
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.urraca_snd, 1);
	    
	    bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	    		startActivity(openAnimal_selector_es);
	    		Cleanup();
	    	}
	    });
	    back=(ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {
	    	@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESOCA");
				startActivity(prev);
				Cleanup();
			}
	    });
	    fwd=(ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// The action string must match a screen the app declares, or startActivity cannot
	    		// resolve the intent.
	    		Intent next = new Intent("vlad.lsc.ESAGUILA");
	    		startActivity(next);
	    		Cleanup();
	    	}
	    });
	    
	    BitmapFactory.Options bfOptions = new BitmapFactory.Options();
	    bfOptions.inDither=false;
	    bfOptions.inPurgeable=true;
	    bfOptions.inInputShareable=true;
	    // This gives the decoder a 32 * 1024 = 32768-byte temporary buffer.
	    bfOptions.inTempStorage=new byte[32 * 1024];
	    voice = (ImageView) findViewById(R.id.bkground);
	    bm=BitmapFactory.decodeResource(getResources(), R.drawable.urraca, bfOptions);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener() {
	    	@Override
		    public boolean onTouch(View v, MotionEvent event) {
				// Plays once at full volume and normal speed. The touch action is not checked, and
				// false leaves the event unconsumed.
				if (hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
			    return false; 
			    } } );  
	  
	    name = (Button) findViewById(R.id.name);
	    name.setClickable(true);
	    name.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
				if (sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
			}});
	    close=(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			Cleanup();
			}
		});
	}	
	@Override
	public void onBackPressed () {
		// The back key goes to the Spanish selector and then finishes this page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		Cleanup();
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
	
	private void Cleanup() {
		csp.release();
		csp2.release();
		// Cleared before recycle so the view never draws a recycled bitmap.
		voice.setImageBitmap(null);
		bm.recycle();
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		// This prevents Cleanup from calling finish() on an activity that is already being
		// destroyed.
		destroying = true;
		Cleanup();
		super.onDestroy();
	}
	
}
