/*
 * Runs one animal card: a decoded picture that plays the animal sound when touched, a button that
 * plays the spoken name, and image buttons that open the previous card, the next card or the
 * animal selector. onCreate builds two single-stream SoundPools, one per clip, and keeps their
 * sample ids in sayName and hearAnimal. Each exit path starts its target by action string, where
 * it has one, and then calls Cleanup. Cleanup releases both pools, detaches the picture and
 * finishes the activity. onDestroy sets destroying first, so its own call to Cleanup skips finish.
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

public class Ro3Aguila extends Activity {
	
	SoundPool csp;
	SoundPool csp2;
	ImageView voice, fwd, back, close, bktselect;
	Button name;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	int displayWidth, displayHeight;
	/**
	 * Set only in onDestroy; Cleanup reads it to decide whether to call finish.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.ro_3_aguila);
        // At most one stream plays at a time in each pool, so keeping the name and the animal
        // sound in separate pools lets both sound at once.
        csp  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.aguilacalva_say_ro,1);
		
		csp2  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.aguilacalva_snd,1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	// Cleanup runs after startActivity, so finish drops this card from the back stack
            	// once the next screen has been launched.
            	Cleanup();
            }
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent gotoLast = new Intent("vlad.lsc.ROURRACA");
            	startActivity(gotoLast);
            	Cleanup();
            }
		});
    	
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 gives a 32768-byte scratch buffer for the decoder.
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.aguilacalva, options);
		voice.setImageBitmap(bm);
		
		// There is no action check, so every touch event delivered, not only the first press,
		// tries to play the sound.
		voice.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(hearAnimal != 0){
                	csp2.play(hearAnimal,1,1,0,0,1);
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
    });
		
		name = (Button)findViewById(R.id.name);
    	name.setClickable(true);
    	name.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			// load returns 0 when the clip could not be loaded, so a zero id skips playing.
    			if(sayName != 0){
                	// Left and right volume 1, priority 0, loop 0 for a single play, and rate 1
                	// for normal speed.
                	csp.play(sayName,1,1,0,0,1);
    			}	
	    	}
		});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);
    	fwd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent next = new Intent("vlad.lsc.ROAGUILAR");
            	startActivity(next);
                Cleanup();
            }
		});
    	
    	close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Closes the card without opening another screen.
            	Cleanup();
            }
		});
    }

    /**
     * Back opens the selector instead of returning to whatever screen lies below in the stack.
     */
    public void onBackPressed(){
    	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
    	startActivity(openAnimal_selector_ro);
    	Cleanup();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
    	System.gc();
        Runtime.getRuntime().gc();
	}
    
    private void Cleanup(){
    	csp.release();
    	csp2.release();
		voice.setImageBitmap(null);
		System.gc();
    	Runtime.getRuntime().gc();
    	// When Cleanup is reached from onDestroy the activity is already ending, so finish is
    	// skipped.
    	if (!destroying) finish();
    }
    
    @Override
	protected void onStop() {
		super.onStop();
    	System.gc();
        Runtime.getRuntime().gc();
	}
    
    @Override
	protected void onDestroy() {
    	// The flag must be set before Cleanup runs so that it sees the destroying case.
    	destroying = true;
    	Cleanup();
		super.onDestroy();
	}
}
