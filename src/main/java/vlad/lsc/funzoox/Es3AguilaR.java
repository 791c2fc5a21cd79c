/*
 * Shows one animal screen in which touching the picture plays the animal's sound and a button
 * speaks its name. onCreate loads each sound into its own one-stream pool, so the name and the
 * sound can overlap, and it decodes the picture into bm. Buttons lead to the previous animal, the
 * next animal or the selector. Each starts its activity first and then calls Cleanup; the close
 * button only calls Cleanup. Cleanup releases the pools and clears the picture, then finishes
 * unless onDestroy has set destroying.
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

public class Es3AguilaR extends Activity {

	ImageView back;
	ImageView bktselect;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Button name;
	SoundPool csp;
	/**
	 * ID from csp.load; the name button checks it is nonzero before playing.
	 */
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	int displayWidth;
	int displayHeight;
	Bitmap bm=null;
	/**
	 * True only once onDestroy has run; it guards the finish() call in Cleanup.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests a collection before the layout and picture are loaded.
		System.gc();
		setContentView(R.layout.es_3_aguilar);
		
	    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName= csp.load(this, R.raw.aguilareal_say, 1);
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.aguilareal_snd, 1);
	    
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
				// Steps back to the previous animal screen.
				Intent prev = new Intent("vlad.lsc.ESAGUILA");
				startActivity(prev);
				Cleanup();
			}
	    });
	    fwd=(ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// Steps forward to the next animal screen.
	    		Intent openAvestruz = new Intent("vlad.lsc.ESAVESTRUZ");
	    		startActivity(openAvestruz);
	    		Cleanup();
	    	}
	    });
	  
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither=false;
	    options.inPurgeable=true;
	    options.inInputShareable=true;
	    // Gives decoding a 32768-byte (32 * 1024) temporary buffer; the purgeable flags let pixel
	    // memory be reclaimed on platforms that support them.
	    options.inTempStorage=new byte[32 * 1024];
	    voice = (ImageView) findViewById(R.id.bkground);
	    bm=BitmapFactory.decodeResource(getResources(), R.drawable.aguilareal, options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener() {
	    	@Override
		    public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the touch is not consumed after the sound starts.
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
	/**
	 * Back goes to the selector rather than the previous animal.
	 */
	public void onBackPressed () {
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
	
	/**
	 * Called by every button and by onDestroy.
	 */
	private void Cleanup() {
		csp.release();
		csp2.release();
		voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	
	@Override
	protected void onDestroy() {
		// Setting the flag first keeps Cleanup from calling finish() on an activity that is
		// already being destroyed.
		destroying = true;
		Cleanup();
		super.onDestroy();
	}
	
}
