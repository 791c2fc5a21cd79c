/*
 * Shows one picture page with two sounds and four ways to leave it. onCreate loads one sample into
 * each of two single-stream SoundPools and decodes the page picture into bm. Touching the picture
 * plays the csp2 sample, and the name button plays the csp sample. Every way out (the previous and
 * next arrows, the selector button, close and the back key) ends in erase, which releases both
 * pools, recycles the bitmap and finishes. onDestroy sets destroying before its own call to erase,
 * so that call does not finish again.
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

public class Fr5Bufalo extends Activity{

	/**
	 * Sample id from csp.load. It stays 0 until load runs, and the name click plays nothing while
	 * it is 0.
	 */
	int sayName = 0;
	/**
	 * Sample id from csp2.load. The touch handler checks it for 0 in the same way.
	 */
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
  	Button name;
  	ImageView voice,fwd,back, close,bktselect;
  	Bitmap bm = null;
  	/**
  	 * Set only in onDestroy. erase reads it to decide whether to call finish.
  	 */
  	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 	    super.onCreate(savedInstanceState);
	 	   	setContentView(R.layout.fr_5_bufalo);
		   
	 	   	// Each pool holds one stream at a time. Using two pools lets the name and the picture
	 	   	// sound play at once.
	 	   	csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.bufalo_say_fr, 1);
	   		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.bufalo_snd,1);
		
			bktselect = (ImageView)findViewById(R.id.bktselect);
  	 	   	bktselect.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	// Starts the activity registered for this action, then erase finishes this
  	 	            	// page so it is not left behind.
  	 	            	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
  	 	            	startActivity(openAnimal_selector_fr);
  	 	            	erase();
  	 	            }
  	 	    });
  	 	    back = (ImageView)findViewById(R.id.back);
  	 	   	back.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	           public void onClick(View v) 
  	 	           {
  	 	            	// Goes to the previous page in the sequence. The forward arrow below does
  	 	            	// the same with the next page's action.
  	 	            	Intent prev = new Intent("vlad.lsc.FRBISONTE");
  	 	            	startActivity(prev);
  	 	            	erase();
  	 	           }
  	 	    });
  	 	    fwd = (ImageView)findViewById(R.id.fwd);
  	 	   	fwd.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	Intent next = new Intent("vlad.lsc.FRBURRO");
  	 	            	startActivity(next);
  	 	            	erase();
  	 	            }
  	 	    });
	   		
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	 	    options.inDither = false;             		
	 	    // The platform ignores these two hints on newer releases. On older ones they let the
	 	    // decoded pixels be reclaimed and decoded again from the resource.
	 	    options.inPurgeable = true;         
	 	    options.inInputShareable = true;    	
	 	    // Scratch buffer for the decoder: 32 * 1024 = 32768 bytes, allocated anew on each
	 	    // onCreate.
	 	    options.inTempStorage=new byte[32 * 1024];	
	 	    
	 	    voice = (ImageView) findViewById(R.id.bkground);
  	    	bm = BitmapFactory.decodeResource(getResources(),R.drawable.bufalo,options);
  	    	voice.setImageBitmap(bm);
  	    	voice.setOnTouchListener(new View.OnTouchListener() 
  	        {
  	        	@Override
  	        	public boolean onTouch(View v, MotionEvent event) 
  	        	{
  	        		// Returning false leaves the event to the view's own handling after the sound
  	        		// is started.
  	        		if(hearAnimal!=0)
  	        			csp2.play(hearAnimal,1,1,0,0,1);
  	        		return false;
  	        	}
  	        });
	   		name = (Button) findViewById(R.id.name);
	   		name.setClickable(true);
	   		name.setOnClickListener(new View.OnClickListener() 
	   		{	   		 	
	   		 	public void onClick(View v) 
	   		 	{
	   		 		// Volume is 1 on both channels, with priority 0, loop 0 (play once) and rate 1
	   		 		// (normal speed).
	   		 		if(sayName !=0)
	   		 			csp.play(sayName,1,1,0,0,1);
	   		 	}
	   		});
	   		
  	    	close = (ImageView) findViewById(R.id.salir);
  	    	close.setOnClickListener(new ImageView.OnClickListener() 
  	    	{
  	 	        @Override
  	 	        public void onClick(View arg0) 
  	 	        {
  	 	           // Close only tears this page down and starts no other page.
  	 	           erase();
  	 	        }
  	    	});
  	}
     @Override
     public void onBackPressed()
     {
      	// The back key opens the selector page instead of the default behaviour, then tears this
      	// page down.
      	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    	startActivity(openAnimal_selector_fr);
    	erase();
     }
    @Override
	protected void onPause()
    {
		super.onPause();
		// Both calls only ask the runtime to collect garbage. They do not release the pools or the
		// bitmap.
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
    protected void onStop()
    {
		super.onStop();
 		System.gc();
 		Runtime.getRuntime().gc();
    }
	/**
	 * Shared teardown for every exit path: releases both pools, recycles the bitmap, clears it
	 * from the view, requests collection, and then finishes unless destroying is set.
	 */
	protected void erase()
    { 
  	   csp.release();
  	   csp2.release();
  	   bm.recycle();
  	   if (bm != null) voice.setImageBitmap(null);
  	   System.gc();
  	   Runtime.getRuntime().gc();
  	   // When erase runs from onDestroy the activity is already ending, so finish is skipped.
  	   if (!destroying) finish();
     }
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
  	    // Must be set before erase runs so that erase skips finish.
  	    destroying = true;
  	    erase();
	} 
}
