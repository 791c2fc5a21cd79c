/*
 * Shows a single animal card with a touchable picture that plays the animal's sound, a name button
 * that plays the spoken name, and links back to the previous card, on to the next card, and to the
 * selector. The two clip ids come from separate one-stream SoundPools created in onCreate and are
 * read by the listeners. Every way out of the card ends in Cleanup, which releases the pools,
 * clears the picture and calls finish. The exception is when onDestroy has already set destroying,
 * in which case finish is not called.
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

public class Ro3AguilaR extends Activity {
	SoundPool csp;
	SoundPool csp2;
	ImageView voice, fwd, back, close, bktselect;
	Button name;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	int displayWidth, displayHeight;
	/**
	 * Becomes true only inside onDestroy, before Cleanup is called there.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	System.gc();
    	setContentView(R.layout.ro_3_aguilar);
		// The pool is created with room for one stream and the music stream type; the last
		// argument is the unused quality value 0.
		csp  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// The returned sample id stays 0 if loading fails, and the listeners test for that.
		sayName = csp.load(this, R.raw.aguilareal_say_ro,1);
		
		csp2  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.aguilareal_snd,1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	// Called after startActivity so the target is launched before this activity
            	// finishes and releases its sounds.
            	Cleanup();
            }
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Opens the card before this one by its intent action.
            	Intent prev = new Intent("vlad.lsc.ROAGUILA");
            	startActivity(prev);
            	Cleanup();
            }
		});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);
    	fwd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent openAvestruz = new Intent("vlad.lsc.ROAVESTRUZ");
            	startActivity(openAvestruz);
                Cleanup();
            }
		});
    	
    	
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Gives the decoder a 32 * 1024 = 32768-byte temporary buffer.
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.aguilareal, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A failed load leaves hearAnimal at 0, and then nothing plays.
                if(hearAnimal != 0){
                	csp2.play(hearAnimal,1,1,0,0,1);
                }
                // false lets other handlers still see the touch.
                return false;
            }
    });
		
		name = (Button)findViewById(R.id.name);
    	name.setClickable(true);
    	name.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			if(sayName != 0){
                	// Plays once at full volume on both channels, priority 0, no loop, at rate 1.
                	csp.play(sayName,1,1,0,0,1);
    			}	
	      	}
				});

    	
    	close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Ends the card without starting any other screen.
            	Cleanup();
            }
		});
    }

    
    /**
     * Replaces the default back behaviour with a jump to the selector.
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
    	// Skipped while destroying, since the activity is then already being torn down.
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
    	// Marking the state first keeps Cleanup from calling finish during teardown.
    	destroying = true;
    	Cleanup();
		super.onDestroy();
	}
}
