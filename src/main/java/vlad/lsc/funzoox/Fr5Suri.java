/*
 * Shows one animal page: touching the picture plays the animal's sound, and the name button speaks
 * its name. Buttons lead to the previous or next animal page or to the animal selector, and close
 * ends the page. onCreate prepares two sound pools and the bitmap bm. erase is the one teardown
 * path for all exits: it releases the pools, recycles bm and finishes the activity. When onDestroy
 * calls erase, the destroying flag skips the finish step.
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

public class Fr5Suri extends Activity {
	
	ImageView voice;
	ImageView back;
	ImageView bktselect;
	ImageView fwd;
	SoundPool csp;
	SoundPool csp2;
	Button name;
	ImageView close;
	
	/**
	 * Ids from SoundPool.load. A zero id stops the matching play call.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm = null;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_5_suricata);
		
		
		
		// Each pool plays one stream at a time. The name and the animal sound use separate pools,
		// so they can overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this,R.raw.suricata_say_fr,1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this,R.raw.suricata_snd,1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The selector is started before erase finishes this page, so the page leaves the
				// back stack.
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
				}
		});
		
		
		back =(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRRINO");
				startActivity(prev);
				erase();
			}
		});
		
		fwd =(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.FRTEJON");
				startActivity(next);
				erase();
			}
		});
		

		BitmapFactory.Options options = new BitmapFactory.Options();
	       options.inDither = false;             //Disable Dithering mode
	       options.inPurgeable = true;           //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	       options.inInputShareable = true;      //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	       // A scratch buffer of 32 * 1024 = 32768 bytes that the decoder uses.
	       options.inTempStorage = new byte[32 * 1024]; 
	       
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.suricata,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Runs for every touch event, including finger moves, so a drag can replay the
				// sound. Arguments: full volume on both sides, priority 0, no loop, normal rate.
				if(hearAnimal != 0)csp2.play(hearAnimal,1,1,0,0,1);
				// Returning false keeps the event available to the view's normal handling.
				return false;
			}
		});
		
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(sayName != 0) csp.play(sayName,1,1,0,0,1);
			}
		});
		
		close =(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Close frees this page and finishes it, opening no other screen.
				erase();
			}
		});
		
		
		
	}
	
	/**
	 * Back opens the animal selector, as the selector button does, instead of returning to the
	 * prior activity.
	 */
	@Override
	  public void onBackPressed() {
	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
	startActivity(openAnimal_selector_fr);
	erase();
	}
	
	/**
	 * A garbage collection request that the runtime may ignore. Nothing is released here.
	 */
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
	 * Shared teardown: releases both pools, recycles bm, clears it from the picture view, and
	 * finishes unless called from onDestroy. The pools and bitmap cannot be used after this.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null)
	      {
			voice.setImageBitmap(null);
	      }
		System.gc();
		Runtime.getRuntime().gc();
		// finish is only needed when a button or back started the teardown.
		if (!destroying) finish();
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Set before erase so that erase skips calling finish.
    	destroying = true;
    	erase();
    	
    }

	
	
}
