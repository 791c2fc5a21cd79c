/*
 * Runs one picture page with two sounds and navigation. onCreate loads one sample into each of two
 * single-stream SoundPools and decodes the picture into bm. It then wires the picture's touch to
 * the csp2 sample and the name button to the csp sample. The arrows, the selector button and the
 * back key start another page and then call erase; close calls erase alone. erase releases the
 * pools, recycles the bitmap and finishes, except when onDestroy, having set destroying, is the
 * caller.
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

public class Fr5Canguro extends Activity{

	/**
	 * Sample id from csp.load. It stays 0 until loaded, and 0 means the name click plays nothing.
	 */
	int sayName = 0;
	/**
	 * Sample id from csp2.load, checked the same way by the touch handler.
	 */
	int hearAnimal = 0;
	SoundPool csp;
	SoundPool csp2;
  	Button name;
  	ImageView voice,fwd,back, close,bktselect; 
  	Bitmap bm = null;
  	/**
  	 * True only from onDestroy onward. erase uses it to skip finish.
  	 */
  	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 	    super.onCreate(savedInstanceState);
	 	   	setContentView(R.layout.fr_5_canguro);
	 	   	// One stream per pool, with two pools so both samples can play together.
	 	   	csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.canguro_say_fr, 1);
	   		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.canguro_snd,1);
		
			bktselect = (ImageView)findViewById(R.id.bktselect);
  	 	   	bktselect.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	// Opens the selector page, then tears this page down through erase.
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
  	 	            	// Previous page. The forward arrow below targets the next page's action
  	 	            	// the same way.
  	 	            	Intent prev = new Intent("vlad.lsc.FRCABRA");
  	 	            	startActivity(prev);
  	 	            	erase();
  	 	           }
  	 	    });
  	 	    fwd = (ImageView)findViewById(R.id.fwd);
  	 	   	fwd.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	Intent next = new Intent("vlad.lsc.FRCAPIBARA");
  	 	            	startActivity(next);
  	 	            	erase();
  	 	            }
  	 	    });
	   		
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	 	    options.inDither = false;             		
	 	   // The platform ignores these two flags on newer releases. On older ones they let the
	 	   // pixels be reclaimed and decoded again.
	 	   options.inPurgeable = true;         
	 	    options.inInputShareable = true;    	
	 	   // 32768-byte (32 * 1024) scratch buffer used by the decoder, allocated on each
	 	   // onCreate.
	 	   options.inTempStorage=new byte[32 * 1024];	
	 	  voice = (ImageView) findViewById(R.id.bkground);
  	    	bm = BitmapFactory.decodeResource(getResources(),R.drawable.canguro,options);
  	    	voice.setImageBitmap(bm);
  	    	voice.setOnTouchListener(new View.OnTouchListener() 
  	        {
  	        	@Override
  	        	public boolean onTouch(View v, MotionEvent event) 
  	        	{
  	        		// The handler returns false, so the event is not consumed here.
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
	   		 		// Full volume on both channels, priority 0, loop 0 (play once) and rate 1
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
  	 	           // Close frees resources and finishes without opening another page.
  	 	           erase();
  	 	        }
  	    	});
  	}
     @Override
     public void onBackPressed()
     {
      	// Back opens the selector page instead of the default behaviour, then calls erase.
      	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    	startActivity(openAnimal_selector_fr);
    	erase();
     }
    @Override
	protected void onPause()
    {
		super.onPause();
		// These calls only request garbage collection. The pools and bitmap stay held until erase.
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
	 * Teardown for every exit: releases both pools, recycles bm, detaches it from the view,
	 * requests collection, and finishes unless destroying is set.
	 */
	protected void erase()
    { 
  	   csp.release();
  	   csp2.release();
  	   bm.recycle();
  	   if (bm != null) voice.setImageBitmap(null);
  	   System.gc();
  	   Runtime.getRuntime().gc();
  	   // finish is skipped when onDestroy is the caller, because the activity is already ending.
  	   if (!destroying) finish();
     }
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
  	    // Must be set before erase so that call does not finish again.
  	    destroying = true;
  	    erase();
	} 
}
