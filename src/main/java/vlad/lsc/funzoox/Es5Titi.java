/*
 * Shows one animal screen: touching the picture plays the sound loaded into hearAnimal, the name
 * button plays the one in sayName, and other controls open the previous animal, the next animal or
 * the selector screen. onCreate loads both sounds and decodes the picture into bm. Every exit
 * first starts any target activity by its action string, then calls erase(), which frees the
 * sounds and the bitmap and finishes this screen.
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

public class Es5Titi extends Activity{
	
	ImageView voice, back, fwd;
	Button name;
	/**
	 * Two pools with one stream each, so the spoken name and the animal sound can play together
	 * without one stopping the other.
	 */
	SoundPool csp, csp2;
	ImageView bktselect;
	/**
	 * Sound IDs returned by load(); 0 means nothing was loaded, and the play calls are skipped in
	 * that case.
	 */
	int sayName=0, hearAnimal=0;
	ImageView close;
	Bitmap bm = null;
	/**
	 * Set only in onDestroy, so that erase() does not call finish() on an activity already being
	 * destroyed.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.es_5_titi);
        
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this,  R.raw.titi_say, 1);
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this,  R.raw.titi_snd, 1);
        
        bktselect = (ImageView)this.findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
				startActivity(openAnimal_selector_es);
				erase();
			}
		});
        
        back = (ImageView)this.findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chain runs from ESTIGRE through this screen to ESTOPO; after starting the
				// target, erase() finishes this screen so it does not stay on the back stack.
				Intent prev = new Intent("vlad.lsc.ESTIGRE");
				startActivity(prev);
				erase();
			}
		});
        fwd = (ImageView)this.findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ESTOPO");
				startActivity(next);
				erase();
			}
		});

		// No dithering; purgeable, input-shareable pixels that older platforms may reclaim; and a
		// 32 * 1024 = 32768-byte scratch buffer for the decode.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    	options.inDither = false;
	    	options.inPurgeable = true;
	    	options.inInputShareable = true;
	    	options.inTempStorage = new byte[32 * 1024];
	    	
	    voice = (ImageView)this.findViewById(R.id.bkground);
	    
	    bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.titi, options);
	    voice.setImageBitmap(bm);
        voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// Returning false leaves the event unconsumed; the sound plays for each touch
				// event that reaches this listener, not only the first press.
				return false;
			}
		});
        
        name = (Button)this.findViewById(R.id.name);        
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sayName!=0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
			}
		});
        
        close = (ImageView)this.findViewById(R.id.salir);        
        close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No activity is started here, so finishing shows whatever screen lies beneath in
				// the back stack.
				erase();
			}
		});
        
	}
	/**
	 * Replaces the default back action: opens the selector instead, and finish() happens inside
	 * erase().
	 */
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_es
			= new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();    	
	}
	
	@Override
    protected void onPause() {
    	super.onPause();
    	// Both calls only ask the runtime to collect garbage; it may ignore them.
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
     * Shared teardown for every exit path: releases both pools, recycles the picture and detaches
     * it from the view, then finishes.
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
        if (!destroying) finish();
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	destroying = true;
    	erase();
    }

}
