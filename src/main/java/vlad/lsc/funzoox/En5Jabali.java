/*
 * Shows the English wild boar screen: touching the picture plays the animal sound, the name button
 * speaks the name, and arrow images walk the chain of animal screens or return to the selector.
 * Sounds and the picture are loaded in onCreate and freed in erase(), which every navigation
 * handler calls right after starting the next activity. erase() finishes the activity only when it
 * is not already being destroyed, tracked by the destroying flag.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class En5Jabali extends Activity {
	
	
	SoundPool csp;
	SoundPool csp2;
    int sayName = 0;
    int hearAnimal = 0;
    ImageView voice;
    ImageView fwd;
    ImageView back;
	Button name;
	Bitmap bm = null;
	ImageView bktselect;
	ImageView close;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_jabali);
		// One stream per pool; two pools keep the spoken name and the animal sound independent.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.jabali_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The returned ID is what the touch handler checks against 0 before playing.
		hearAnimal = csp2. load(this, R.raw.jabali_snd, 1);

		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {//GO TO SELECTOR
			public void onClick(View v){
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {//Return to previous animal
			public void onClick(View v){
				// Back goes to ENHURON and forward (below) to ENJAGUAR, so the chain order is
				// Huron, Jabali, Jaguar.
				Intent prev = new Intent("vlad.lsc.ENHURON");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {//Go to nextAnimal menu
			public void onClick(View v){
				Intent next = new Intent("vlad.lsc.ENJAGUAR");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Decode buffer of 32*1024 = 32768 bytes.
		options.inTempStorage = new byte[32*1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.jabali, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			// No action filter, so press, move and release events each trigger play; false lets
			// the view keep handling the touch.
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0)
		        	csp2.play(hearAnimal, 1, 1, 0, 0, 1f);      
		       return false;
		      }
		});

       name = (Button) findViewById(R.id.name);
       name.setClickable(true);
       name.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
            	if(sayName != 0)
            	    csp.play(sayName, 1, 1, 0, 0, 1f);        
            }
       });
       
       close = (ImageView) findViewById(R.id.salir);
       close.setOnClickListener(new OnClickListener() {//Close this screen
			public void onClick(View v){
				erase();
			}
		});
	}
	
	 @Override
		public void onBackPressed() {
		    	// Back always returns to the selector rather than the previous animal.
		    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Both calls only request a collection from the runtime.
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
	 * Order matters: sound pools and bitmap are freed first, then finish() closes the screen
	 * unless destroying is set.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) {
			voice.setImageBitmap(null);	
	    }
		System.gc();
        Runtime.getRuntime().gc();
        if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Marks teardown so the erase() call below does not call finish().
		destroying = true;
		erase();
	}

}
