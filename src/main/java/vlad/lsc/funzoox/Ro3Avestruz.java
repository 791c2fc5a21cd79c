/*
 * Shows one animal card: the picture, when touched, plays the animal sound, and a name button
 * plays the spoken name. Image buttons lead to the previous card, the next card or the selector.
 * Sounds live in two SoundPools of one stream each, created in onCreate and addressed through the
 * ids in sayName and hearAnimal. Navigation starts the target activity first and then calls
 * Cleanup, which frees both pools, removes the picture from its view and finishes the card. The
 * destroying flag set by onDestroy stops Cleanup from calling finish a second time.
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

public class Ro3Avestruz extends Activity {
	
	SoundPool csp;
	SoundPool csp2;
	ImageView voice, fwd, back, close, bktselect;
	Button name;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	int displayWidth, displayHeight;
	/**
	 * Lets Cleanup tell a user-driven exit apart from the onDestroy path.
	 */
	boolean destroying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	System.gc();
    	setContentView(R.layout.ro_3_avestruz);
    	csp  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.avestruz_say_ro,1);
		
		// The animal sound gets its own pool so it can play alongside the spoken name.
		csp2  = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.avestruz_snd,1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
            	startActivity(openAnimal_selector_ro);
            	// finish inside Cleanup removes this card, so back from the selector will not
            	// return here.
            	Cleanup();
            }
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent prev = new Intent("vlad.lsc.ROAGUILAR");
            	startActivity(prev);
            	Cleanup();
            }
		});
    	
    	fwd = (ImageView)findViewById(R.id.fwd);
    	fwd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent next = new Intent("vlad.lsc.ROBENTEVEO");
            	startActivity(next);
                Cleanup();
            }
		});
    	
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 bytes, that is 32768, of scratch memory for decoding the picture.
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.avestruz, options);
		voice.setImageBitmap(bm);
		
		// Fires on every touch event of any action, so a press followed by a release asks for the
		// sound more than once.
		voice.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(hearAnimal != 0){
                	csp2.play(hearAnimal,1,1,0,0,1);
                }
                // The touch is left unconsumed by returning false.
                return false;
            }
    });
		name = (Button)findViewById(R.id.name);
    	name.setClickable(true);
    	name.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			// Zero means the load failed, so play is skipped.
    			if(sayName != 0){
                	// Volume 1 on both sides, priority 0, no repeat, normal rate 1.
                	csp.play(sayName,1,1,0,0,1);
    			}	
	      	}
				});

    	
    	close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Only tears down this card; no new screen is opened.
            	Cleanup();
            }
		});
    }

    
    /**
     * Back leads to the selector rather than the previous card.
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
    	// When reached from onDestroy the activity is already going away, so finish is left out.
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
    	// Set before Cleanup so the finish call is skipped there.
    	destroying = true;
    	Cleanup();
		super.onDestroy();
	}
}
