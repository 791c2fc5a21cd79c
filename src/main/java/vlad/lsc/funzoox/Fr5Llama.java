/*
 * Shows the page for one animal between vlad.lsc.FRLINCE and vlad.lsc.FRLOBO: the picture plays
 * the animal's sound when touched and the name button plays its spoken name. Leaving by the
 * selector, back, forward or back key starts that activity and then calls erase(); the close
 * button calls erase() alone. erase() releases the sound pools, recycles the bitmap, asks for
 * garbage collection and finishes, except when onDestroy has set destroying first.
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

public class Fr5Llama extends Activity{
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	// interface
	Button name;
	ImageView close;
	ImageView voice;
	// sounds
	SoundPool csp, csp2;
	/**
	 * IDs returned by load(); a value of 0 keeps the touch and click handlers from calling play().
	 */
	int sayName=0,hearAnimal=0;
	// low memory stuff
	Bitmap bm=null;
	boolean destroying = false;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_5_llama);
        
        // sound pool
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName = csp.load(this, R.raw.llama_say_fr, 1);
    	
    	// Each pool allows one stream, which is why the spoken name and the animal sound use
    	// separate pools.
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	hearAnimal = csp2.load(this, R.raw.llama_snd, 1);
    	
        // ANIMAL SELECTOR
    	bktselect = (ImageView)findViewById(R.id.bktselect);
    	bktselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
      		  Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
      		  startActivity(openAnimal_selector_fr);
      		  erase();
            }
        });
    	
    	// back btn
    	back = (ImageView)findViewById(R.id.back);
    	back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
      		  Intent prev = new Intent("vlad.lsc.FRLINCE");
      		  startActivity(prev);
      		  // Start the previous page first; erase() then releases this page's sounds and bitmap
      		  // and removes it with finish().
      		  erase();
            }
        });
    	// forward btn
    	fwd = (ImageView)findViewById(R.id.fwd);
    	fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
      		  Intent next = new Intent("vlad.lsc.FRLOBO");
      		  startActivity(next);
      		  erase();
            }
        });
        
    	// low memory
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inDither = false;
    	options.inPurgeable = true;
    	options.inInputShareable=true;
    	// Decoder scratch space of 32 * 1024 = 32768 bytes; inPurgeable with inInputShareable lets
    	// the pixels be reclaimed when memory is short.
    	options.inTempStorage=new byte[32 * 1024];
    	
        // ANIMAL IMAGE
        voice = (ImageView)findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.llama, options);
        voice.setImageBitmap(bm);
        
        // play animal sounds
        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	if(hearAnimal != 0)
            		csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
                // false leaves the touch unconsumed, so later events of the same gesture also land
                // here and play again.
                return false;
            }
        });
        
        // SAY ANIMAL name
        name = (Button)findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
        		// Plays with left and right volume 1, priority 0, no loop and normal rate.
        		if(sayName != 0)
        			csp.play(sayName, 1f, 1f, 0, 0, 1f);
			}
        });
        
        // CLOSE
        close = (ImageView)findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
      		    erase();
            }
        });
    }
 
	@Override
	public void onBackPressed()
	{
		  Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
  		  // Back key goes to the selector; super is never called, so default back handling does
  		  // not run.
  		  startActivity(openAnimal_selector_fr);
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

	protected void erase(){
        // clear sounds
        csp.release();
        csp2.release();
        
		// clean
    	bm.recycle();		
		if (bm!=null)
			voice.setImageBitmap(null);

		// stop this activity	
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
