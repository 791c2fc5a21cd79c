/*
 * Shows one animal screen: a lion picture that plays the animal's sound when touched, a button
 * that speaks its name, and controls that open the previous animal, the next animal or the
 * selector. Every exit starts its target by action string, then calls erase to release both sound
 * pools, recycle the bitmap and finish this activity. onDestroy also calls erase.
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

public class Es5Leon extends Activity{
	ImageView back,fwd,bktselect,voice,close;
    Button name;
    SoundPool csp,csp2;
    /**
     * Sample IDs from load; zero blocks playback in the click and touch handlers.
     */
    int sayName=0,hearAnimal=0;
    Bitmap bm=null ;
    /**
     * Lets erase tell a call from onDestroy, which must not call finish, from a user exit, which
     * must.
     */
    boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_leon);
		
		// One stream per pool; two pools keep the name and the animal sound from cutting each
		// other off.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sayName = csp.load(this, R.raw.leon_say, 1); 		
	
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.leon_snd, 1); 
        
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				Intent openAnimal_selector_es =new Intent("vlad.lsc.ANIMALSELECTORES");
                startActivity(openAnimal_selector_es);
                erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts whatever activity is registered for this action; erase then finishes the
				// current screen so it does not stay on the back stack.
				Intent prev=new Intent("vlad.lsc.ESLEMUR");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent next=new Intent("vlad.lsc.ESLEOPARDO");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;       
		options.inPurgeable = true;      
		options.inInputShareable = true; 
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), 
				R.drawable.leon,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {				
			public boolean onTouch(View v, MotionEvent event) {
				// Fires on press, move and release alike, and returns false so the touch is not
				// consumed.
				if (hearAnimal != 0)
		            csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Full volume on both channels, priority 0, no loop, normal rate.
				if (sayName!=0)
		    		csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				erase();
			}
		});				
	}
	
	public void onBackPressed() {
    	Intent openAnimal_selector_es =new Intent("vlad.lsc.ANIMALSELECTORES");
        startActivity(openAnimal_selector_es);
        erase();
	};
	
	protected void onPause() {
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}; 
	
	protected void onStop()
    {
        super.onStop();
        System.gc();
		Runtime.getRuntime().gc();
    };
    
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
	};
	
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	};
}
