/*
 * Runs one picture page with two playable sounds. onCreate fills two single-stream SoundPools,
 * decodes the picture into bm and wires the arrows, the selector, close and the name button. The
 * picture plays the csp2 sample on touch, and the button plays the csp sample. Each exit path
 * starts its target page, if any, and then calls erase, which frees the pools and bitmap and
 * finishes. onDestroy marks destroying first so its own call to erase skips finish.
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

public class Fr5Burro extends Activity {

	/**
	 * voice shows the decoded bitmap and also receives the touches that play the second sound.
	 */
	ImageView voice,fwd,back, close,bktselect;
  	Bitmap bm = null;
	Button name;
	
	/**
	 * A sample id of 0 means nothing is loaded. Both handlers test for it before calling play.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	SoundPool csp,csp2;
	/**
	 * True only once onDestroy has started, so erase then skips finish.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 	    super.onCreate(savedInstanceState);
	 	   	setContentView(R.layout.fr_5_burro);
		   
	 	   	// Each pool holds one stream at a time. With separate pools, the name and the picture
	 	   	// sound do not cut each other off.
	 	   	csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			sayName = csp.load(this, R.raw.burro_say_fr, 1);
	   		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
			hearAnimal = csp2.load(this, R.raw.burro_snd,1);
		
			bktselect = (ImageView)findViewById(R.id.bktselect);
  	 	   	bktselect.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	// Opens the selector page, then erase frees this page's resources and
  	 	            	// finishes it.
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
  	 	            	// The back arrow targets the previous page's action and the forward arrow
  	 	            	// the next one. Both then call erase.
  	 	            	Intent prev = new Intent("vlad.lsc.FRBUFALO");
  	 	            	startActivity(prev);
  	 	            	erase();
  	 	           }
  	 	    });
  	 	    fwd = (ImageView)findViewById(R.id.fwd);
  	 	   	fwd.setOnClickListener(new OnClickListener() 
  	 	    {
  	 	            public void onClick(View v) 
  	 	            {
  	 	            	Intent next = new Intent("vlad.lsc.FRCABALLO");
  	 	            	startActivity(next);
  	 	            	erase();
  	 	            }
  	 	    });
	   		
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	 	    options.inDither = false;             		
	 	    // The platform ignores purgeable and input-shareable on newer releases. On older ones
	 	    // they let the pixels be dropped and decoded again from the resource.
	 	    options.inPurgeable = true;         
	 	    options.inInputShareable = true;    	
	 	    // The decoder reuses this 32768-byte buffer (32 * 1024) as scratch space instead of
	 	    // allocating its own.
	 	    options.inTempStorage=new byte[32 * 1024];	
	 	   voice = (ImageView) findViewById(R.id.bkground);
  	    	 bm = BitmapFactory.decodeResource(getResources(),R.drawable.burro,options);
  	    	voice.setImageBitmap(bm);
  	    	voice.setOnTouchListener(new View.OnTouchListener() 
  	        {
  	        	@Override
  	        	public boolean onTouch(View v, MotionEvent event) 
  	        	{
  	        		// Returning false below means the touch is not consumed here.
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
	   		 		// Volumes 1 and 1, priority 0, loop 0 (play once) and rate 1 (normal speed).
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
  	 	           // Close starts no other page. It only frees resources and finishes.
  	 	           erase();
  	 	        }
  	    	});
  	}
     @Override
     public void onBackPressed()
     {
      	// Overrides the default back behaviour: the selector page opens and this one is torn down.
      	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    	startActivity(openAnimal_selector_fr);
    	erase();
     }
    @Override
	protected void onPause()
    {
		super.onPause();
		// These calls only request a collection. The pools and bitmap stay alive until erase.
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
	 * Teardown shared by every exit: releases both pools, recycles bm, removes it from the view,
	 * requests garbage collection, and calls finish unless onDestroy is the caller.
	 */
	protected void erase()
    { 
  	   csp.release();
  	   csp2.release();
  	   bm.recycle();
  	   if (bm != null) voice.setImageBitmap(null);
  	   System.gc();
  	   Runtime.getRuntime().gc();
  	   // destroying is true only when onDestroy called erase, so finish is not requested for an
  	   // activity already ending.
  	   if (!destroying) finish();
     }
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
  	    // Set before erase so the call below does not finish again.
  	    destroying = true;
  	    erase();
	} 
}
