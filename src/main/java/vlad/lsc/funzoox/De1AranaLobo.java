/*
 * Shows one animal picture, plays a spoken name on the name button and an animal sound when the
 * picture is touched. Navigation controls start the previous screen, the next screen or the
 * selector by action string. Each then calls erase(), which releases both sound pools, recycles
 * the bitmap and finishes. The close control and the back key also lead into erase(). onDestroy
 * calls erase() again with destroying set, so finish() is skipped during destruction.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class De1AranaLobo extends Activity
{
	
	ImageView voice, bktselect, close, fwd, back;
    /**
     * Separate single-stream pools, one for the name clip and one for the animal sound, so the two
     * can overlap.
     */
    SoundPool csp, csp2;
    /**
     * Sound IDs returned by load(). The handlers skip playback while an ID is 0.
     */
    int sayName = 0;
    int hearAnimal = 0;
    Bitmap bm;
    Button name;
    /**
     * Turned on only in onDestroy so that erase() does not call finish() there.
     */
    boolean destroying = false;
    
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.de_1_aranalobo);
        
        // Loading is asynchronous, so a touch made before the clip is ready plays nothing.
        csp = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.aranalobo_say_de, 1);
        
        csp2 = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.aranalobo_snd, 1);
        
        
        bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
                startActivity(openAnimal_selector_de);
                // erase() after startActivity finishes this screen, so it is not kept below the
                // new one.
                erase();
            }
        });
        
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent next = new Intent("vlad.lsc.DEAVISPA");
                startActivity(next);
                erase();
            }
        });
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent prev = new Intent("vlad.lsc.DEABEJORRO");
                startActivity(prev);
                erase();
            }
        });
        
        Options options = new Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Gives the bitmap decoder a 32768-byte (32 * 1024) scratch buffer.
		options.inTempStorage = new byte[32 * 1024];
        
        voice = (ImageView) findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.aranalobo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Plays the sound once at full volume and normal speed. Returning false does not
				// consume the touch.
				if(hearAnimal != 0)
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
        
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new View.OnClickListener() 
        {
    		@Override
    		public void onClick(View v) {
    			if(sayName != 0)
    				csp.play(sayName, 1, 1, 0, 0, 1);
    		}
    	}); 
        
        close = (ImageView) findViewById(R.id.salir);
        close.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                erase();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key always goes to the selector screen.
        Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
        startActivity(openAnimal_selector_de);
        erase();
    }
    
    @Override
    protected void onPause(){
		super.onPause();
		// These are collection requests that the runtime may honour or ignore.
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
     * Releases the pools, recycles the bitmap and then detaches it from the view. finish() runs
     * unless the activity is already being destroyed.
     */
    protected void erase(){
        csp.release();
        csp2.release();
        bm.recycle();
        if(bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
    
    @Override
	protected void onDestroy() {
		
		super.onDestroy();
		// The flag is set before erase() so that finish() is skipped on this path.
		destroying = true;
		erase();
	}
}
