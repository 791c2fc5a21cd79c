/*
 * Shows one animal screen with a picture that plays the animal's sound on touch and a button that
 * speaks its name. onCreate requests garbage collection, inflates the layout, loads the two sounds
 * into separate one-stream pools and decodes the picture with purgeable options. Back, forward and
 * selector buttons each start an activity by action string and then call Cleanup. The close button
 * only calls Cleanup. Cleanup releases both pools and detaches the picture; it finishes the
 * activity unless destroying is set. onDestroy sets that flag and runs Cleanup before
 * super.onDestroy.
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

public class Es3Aguila extends Activity {

	ImageView back;
	ImageView bktselect;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Button name;
	SoundPool csp;
	/**
	 * Stays 0 until csp.load returns; the name button is silent while it is 0.
	 */
	int sayName = 0;
	SoundPool csp2;
	int hearAnimal = 0;
	int displayWidth;
	int displayHeight;
	Bitmap bm=null;
	/**
	 * Lets Cleanup tell a button-driven exit, which must call finish, from one during onDestroy,
	 * where the activity is already ending.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for a collection before inflating the layout and decoding the large picture.
		System.gc();
		setContentView(R.layout.es_3_aguila);
		
	    // One stream per pool, so repeated taps restart rather than stack the same sound.
	    csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    sayName= csp.load(this, R.raw.aguilacalva_say, 1);
	    csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    hearAnimal = csp2.load(this, R.raw.aguilacalva_snd, 1);
	    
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
				// Previous animal in this sequence.
				Intent gotoLast = new Intent("vlad.lsc.ESURRACA");
				startActivity(gotoLast);
				Cleanup();
			}
	    });
	    
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither=false;
	    options.inPurgeable=true;
	    options.inInputShareable=true;
	    // Scratch buffer of 32 * 1024 = 32768 bytes used while decoding.
	    options.inTempStorage=new byte[32 * 1024];
	    voice = (ImageView) findViewById(R.id.bkground);
	    bm=BitmapFactory.decodeResource(getResources(), R.drawable.aguilacalva, options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener() {
	    	@Override
		    public boolean onTouch(View v, MotionEvent event) {
				// Plays at full volume on both channels, no loop, rate 1; false lets the event
				// continue to other handlers.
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
	    fwd=(ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		Intent next = new Intent("vlad.lsc.ESAGUILAR");
	    		startActivity(next);
	    		Cleanup();
	    	}
	    });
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
		// Same as the selector button: back returns to the selector.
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
	 * Detaches the bitmap from the view but leaves the bm field set.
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
		// The flag must be set before Cleanup so that finish() is not called from inside
		// onDestroy.
		destroying = true;
		Cleanup();
		super.onDestroy();
	}
	
}
