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

public class De1Gorgojo extends Activity {
    
	/**
	 * Two pools of one stream each, so the name and the animal sound can sound together, but
	 * neither pool overlaps itself.
	 */
	SoundPool csp, csp2;
	ImageView voice, bktselect, fwd, back, close;
	/**
	 * 0 means no id has come back from load yet; the play calls check this.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	Button name;
	/**
	 * Guards the finish call at the end of erase; only onDestroy sets it.
	 */
	boolean destroying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_1_gorgojo);
        
      	csp = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		sayName = csp.load(this, R.raw.gorgojo_say_de,1);
		 
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0); 
		// insect_snd is the same animal sample that De1Garrapata loads.
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
         
		bktselect = (ImageView) findViewById(R.id.bktselect);       
	     bktselect.setOnClickListener(new OnClickListener() {
	     @Override
		
	     		 public void onClick(View v) {
	    	 		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
	    	 		startActivity(openAnimal_selector_de);
	    	 		
	    	 		erase();
	     }
	     });
	         
	    // Forward goes to the DEGRILLO action, and De1Grillo's back button returns to DEGORGOJO.
	    fwd = (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    @Override
	      public void onClick(View v) 
	       
	    {
		Intent next = new Intent("vlad.lsc.DEGRILLO");
		startActivity(next);
	    
	      
	    erase();
	    }
	});
		         
	        		
	    // Back goes to DEGARRAPATA, whose forward button leads here.
	    back = (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {
	        @Override
	   
	        public void onClick(View v) 
	       
	    {
	        Intent prev = new Intent("vlad.lsc.DEGARRAPATA");
	        startActivity(prev);
	         
	        erase();
		}
	});
	    
	    // Options let the decoded pixels be purged and rebuilt from the shared input data, skip
	    // dithering and reuse a 32768-byte temporary buffer.
	    BitmapFactory.Options options = new BitmapFactory.Options();
    	    options.inDither = false;
    	    options.inPurgeable = true;
    	    options.inInputShareable = true;
    	    options.inTempStorage = new byte[32 * 1024]; 
    		               
	    voice = (ImageView)findViewById(R.id.bkground);
	    // bm is kept so erase can recycle this exact bitmap.
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.gorgojo, options); 	    
	    voice.setImageBitmap(bm);
	    
	    voice.setOnTouchListener(new View.OnTouchListener() {
    	     
        public boolean onTouch(View v, MotionEvent event) {
        	if (hearAnimal != 0) {
    	 		csp2.play(hearAnimal, 1, 1, 0, 0, 1);
        		}
        	return false;
    }
});
	    
	    name = (Button)findViewById(R.id.name);
	    // The Button is made clickable explicitly before its click listener plays the name at full
	    // volume, once, at normal rate.
	    name.setClickable(true);
	    name.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {	
		    	if (sayName != 0) {
		       	    csp.play(sayName, 1, 1, 0, 0, 1);
		       	    }
		    }
	    });
	    
	    // Close calls erase without starting another screen, so finishing this activity just
	    // reveals whatever is below it.
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new OnClickListener() {
	    @Override
	      public void onClick(View v) {	    
	     erase();
	    }
	});
}
   	    
    /**
     * Back starts the ANIMALSELECTORDE screen and then erases this one.
     */
    public void onBackPressed() {
    	Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
  		startActivity(openAnimal_selector_de);
  		
  		erase();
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
		
		/**
		 * After erase runs, csp, csp2 and bm must not be used again.
		 */
		protected void erase() {
			 csp.release();
			 csp2.release();
			 
			 bm.recycle();
			 if (bm!=null) { 
			 voice.setImageBitmap(null);
			 }	
			 
			 System.gc();
			 Runtime.getRuntime().gc();
			 if (!destroying) finish();
		}
		
		@Override
		protected void onDestroy() {
		super.onDestroy();
			 // The flag has to be set before erase runs, otherwise erase would call finish from
			 // inside onDestroy.
			 destroying = true;
			 erase();
			 }
}
