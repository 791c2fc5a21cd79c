/*
 * Shows one French-language animal page with no ad. The image plays the hearAnimal clip on touch,
 * and the name button plays the spoken name from a second pool. The arrows open FRBARRACUDA,
 * FRCAMARON or the selector by intent action. onCreate loads the sounds and the bitmap. Every exit
 * calls erase, which releases the pools and the bitmap and finishes the page, except when
 * onDestroy has set destroying first.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Fr4Caballito extends Activity {
     /**
      * Each pool has one stream, so two pools let the name and the touch sound play at the same
      * time.
      */
     SoundPool csp,csp2; 
     /**
      * Hold the IDs from load; a listener plays nothing while its ID is 0.
      */
     int sayName=0,hearAnimal=0;
     Button name;
     ImageView voice,bktselect,back,fwd,close;
     Bitmap bm;
     /**
      * erase checks this flag to skip finish when it is called from onDestroy.
      */
     boolean destroying = false;
	
@Override
	    protected void onCreate(Bundle savedInstanceState) 
	 	{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.fr_4_caballito);
	        
				// The pool allows at most one stream, on the music stream, with quality 0.
				csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
				sayName = csp.load(this, R.raw.caballito_say_fr,1);
				csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
				hearAnimal = csp2.load(this, R.raw.fish_snd,1);
				bktselect = (ImageView)findViewById(R.id.bktselect);
				bktselect.setOnClickListener(new View.OnClickListener() {    	        	
	        	public void onClick(View v) 
	        		{    
				    // Opens the French selector, then erase releases this page's sounds and image
				    // and finishes it.
				    Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				    startActivity(openAnimal_selector_fr);
				    erase();
				 
	        	}
	        	});
			back = (ImageView)findViewById(R.id.back);
		     back.setOnClickListener(new View.OnClickListener(){   
	        	public void onClick(View v)
	        		{
	        		  // Back targets FRBARRACUDA and forward targets FRCAMARON, and each then
	        		  // calls erase.
	        		  Intent prev = new Intent("vlad.lsc.FRBARRACUDA");
	        		  startActivity(prev);
	        		  erase();
	        		}
	        	});
	     fwd = (ImageView)findViewById(R.id.fwd);
	     fwd.setOnClickListener(new View.OnClickListener(){   
        	public void onClick(View v)
        		{
        		  Intent next = new Intent("vlad.lsc.FRCAMARON");
        		  startActivity(next);
        		  erase();
        		}
        	});
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inDither = false;    // Disable Dithering mode
		    options.inPurgeable = true;  // Tell to gc that whether it needs free memory, the Bitmap can be cleared
		    options.inInputShareable = true; // Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		    // 32 * 1024 = 32768 bytes of temporary storage for decoding.
		    options.inTempStorage = new byte[32 * 1024]; 
		    voice = (ImageView)findViewById(R.id.bkground);						
			// bm keeps the bitmap so erase can recycle it.
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.caballito, options);
			voice.setImageBitmap(bm);
			voice.setOnTouchListener(new OnTouchListener(){
										@Override
										public boolean onTouch(View v, MotionEvent event) {
											// Plays on each delivered touch event; false means the
											// event is not consumed.
											if(hearAnimal!=0)
										    csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, 1);
											return false;
											}}); 
			name = (Button)findViewById(R.id.name);
			name.setClickable(true);
			name.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(sayName!=0)
				    csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, 1);
					
				}});					
			// Close only calls erase, so the page finishes and nothing new opens.
			close = (ImageView)findViewById(R.id.salir);
			close.setOnClickListener(new View.OnClickListener(){   
	        	public void onClick(View v)
	        		{
	        			erase();
	        		 }
	        	});
	 	}
@Override
public void onBackPressed() 
{
	// The back key sends the user to the selector page.
	Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
    startActivity(openAnimal_selector_fr);
    erase();
}
 @Override  
 protected void onPause(){  
	      super.onPause();  
	      // A request that the runtime collect garbage, not a guarantee.
	      System.gc();
	      Runtime.getRuntime().gc();
	      
	    }  
 @Override  
 protected void onStop(){  
	      super.onStop();  
	      System.gc();
	      Runtime.getRuntime().gc();
	    }  
	 /**
	  * This is the shared exit path for every handler, and onDestroy runs it too. It releases the
	  * pools, recycles bm, clears the view and finishes unless destroying is set.
	  */
	 protected void erase()
	 	{
		 	csp.release(); //ALWAYS RELEASE SOUNDPOOL!!!!!
			csp2.release();
			// The view is cleared after recycle so it does not draw the freed bitmap.
			bm.recycle();
			if(bm != null)
	    	{
			voice.setImageBitmap(null);
			}
			System.gc();
	        Runtime.getRuntime().gc();	 
	        if (!destroying) this.finish();
	 	}
@Override
	 protected void onDestroy()	{
		 	super.onDestroy();
		 	// destroying goes true before erase, so no finish happens during teardown.
		 	destroying = true;
		 	erase();
	 	}
	
}
