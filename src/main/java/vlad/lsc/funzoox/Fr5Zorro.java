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
 * French fox page. Back opens action FRWOMBAT, forward opens FRARDILLA, and the selector icon and
 * the hardware back key open ANIMALSELECTORFR; each move finishes this page through erase().
 */
public class Fr5Zorro extends Activity {
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView bktselect;
	Button name;
	/**
	 * One stream per pool keeps the name and the animal sound independent. A repeat play on the
	 * same pool cuts off the earlier one.
	 */
	SoundPool csp,csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm;
	boolean destroying = false;
	
	// called on activity creation
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_5_zorro);
		
		bm = null;
		
		// set sounds
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.zorro_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.zorro_snd, 1);
		
		
		bktselect = (ImageView) findViewById (R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The next page is started first, then erase() finishes this one.
				Intent openAnimal_selector_fr = new Intent ("vlad.lsc.ANIMALSELECTORFR");
        		startActivity(openAnimal_selector_fr);
				erase();		
			}
		});
        
		// jump to previous animal
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent ("vlad.lsc.FRWOMBAT");
				startActivity(prev);
				erase();
			}
		});
        
		// jump to next animal
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent ("vlad.lsc.FRARDILLA");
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
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.zorro, options); //Set the full name and directory of the picture, and options of being recycle
		voice.setImageBitmap(bm);
		
		// play sound on touch
		voice.setOnTouchListener(new View.OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
				// Fires for down, move and up events alike. Returning false lets the view go on
				// handling the touch.
				if(hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1); // play sound
	            return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Full volume on both channels, priority 0, played once at normal rate.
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
        
        // Each of these only requests a collection from the runtime.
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
			
		// Nothing here can be played or drawn afterwards, which is why finish() closes the page.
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
