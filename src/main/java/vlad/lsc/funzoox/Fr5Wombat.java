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

/**
 * French wombat page. Back opens action FRVACA, forward opens FRZORRO, and the selector icon and
 * the hardware back key open ANIMALSELECTORFR; each move finishes this page through erase().
 */
public class Fr5Wombat extends Activity {
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView bktselect;
	Button name;
	/**
	 * Two pools of one stream each, so the name and the animal sound can overlap. A new play on
	 * the same pool stops the one still sounding.
	 */
	SoundPool csp,csp2;
	Bitmap bm;
	int sayName = 0;
	int hearAnimal = 0;
	boolean destroying = false;
	
	// called on activity creation
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_5_wombat);
		
		bm = null;
		
		// set sounds
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.wombat_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.wombat_snd, 1);
		
		
		bktselect = (ImageView) findViewById (R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts the target before erase() finishes this page, so the selector replaces
				// it.
				Intent openAnimal_selector_fr = new Intent ("vlad.lsc.ANIMALSELECTORFR");
        		startActivity(openAnimal_selector_fr);
				erase();		
			}
		});
		
		// jump to previous animal
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent ("vlad.lsc.FRVACA");
				startActivity(prev);
				erase();
			}
		});
        
		// jump to next animal
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent ("vlad.lsc.FRZORRO");
				startActivity(next);
				erase();
			}
		});
        
		// set options for loading images
		BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inDither=false;                     //Disable Dithering mode
        options.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        options.inInputShareable=true;              //If image using by other parameters, it can be used
        // A 32 KiB scratch buffer for the decoder.
        options.inTempStorage=new byte[32 * 1024];	//Set the byte array type and size
		// set animal image
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.wombat, options); //Set the full name and directory of the picture, and options of being recycle
		voice.setImageBitmap(bm);
		
		// play sound on touch
		voice.setOnTouchListener(new View.OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
				// Runs for every event of a touch, not only the first down. Returning false leaves
				// the event to the view.
				if(hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1); // play sound
	            return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Full volume left and right, priority 0, no loop, normal rate.
                if(sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
            }
        });
        
        close = (ImageView)findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                erase();
            }
        });
        
	}
	
	// hardware back button jumps to the animal selector
	@Override
	
    public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent ("vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		erase();
    }
	
	// Manual finalization
	@Override
    protected void onPause() {
        super.onPause();
        
        // Both calls only ask the runtime for a collection; neither forces one.
        System.gc();
        Runtime.getRuntime().gc();
        
    }
	
	// Manual finalization
	@Override
	protected void onStop(){ 
	   super.onStop();

       System.gc();
       Runtime.getRuntime().gc();

    }
	
	// erases the display prepares for close
	protected void erase() {
			
		// The pools and the bitmap are unusable after this, so erase() ends with finish().
		csp.release();
		csp2.release();
			
		bm.recycle();
		if (bm!=null)  (voice).setImageBitmap(null);
			
		System.gc();
		Runtime.getRuntime().gc();

		if (!destroying) finish();
	}
	
	// Manual finalization
	@Override
	protected void onDestroy(){ 
	   super.onDestroy();
	   destroying = true;
	   erase();
	   
    }
}
