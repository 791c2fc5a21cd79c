/*
 * Shows one animal screen: a full-screen picture that plays the animal's sound on touch, and a
 * name button that plays its spoken name, plus arrows to the previous and next animal and a way
 * back to the selector. onCreate loads two sound pools and decodes the picture. Each exit path,
 * whether selector, arrow, close, Back or onDestroy, ends in erase(), which frees those resources
 * and finishes the activity unless it is already being destroyed.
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

public class Zh1Saltamontes extends Activity {
	
	/**
	 * One stream per pool, so the name and the animal sound can overlap, while a new play on the
	 * same pool replaces its earlier stream.
	 */
	SoundPool csp, csp2;
	int sayName=0, hearAnimal=0;
	ImageView bktselect, fwd, back, close, voice;
	Button name;
	Bitmap bm;
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_1_saltamontes);
		
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		sayName= csp.load(this,R.raw.saltamontes_say_zh,1);
		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		hearAnimal= csp2.load(this,R.raw.saltamontes_snd,1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				// Start the target first, then erase() releases this screen's sounds and bitmap
				// and calls finish(), so this screen leaves the back stack.
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
			
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHTARANTULA");
				startActivity(next);
				erase();
			}
			
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHPOLILLA");
				startActivity(prev);
				erase();
			}
			
		});
		BitmapFactory.Options options=new BitmapFactory.Options(); 
		options.inDither=false;
		// On older Android versions, purgeable, input-shareable pixels may be dropped under memory
		// pressure and decoded again when needed; inTempStorage hands the decoder a 32 KB scratch
		// buffer.
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		
		voice= (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.saltamontes, options); 
		voice.setImageBitmap(bm); 
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Skips playback if load() returned 0; otherwise plays once at full volume,
				// priority 0, no loop and normal rate, and returning false leaves the touch
				// unconsumed.
				if (hearAnimal != 0)
					csp2.play(hearAnimal, (float) 1.0, (float) 1.0, 0, 0, 1.0f);
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				if (sayName != 0)
					csp.play(sayName, (float) 1.0, (float) 1.0, 0, 0, 1.0f);
			}
			
		});	
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				erase();
			}
			
		});
	}
	
	@Override
    public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}

	@Override
    protected void onPause() {       
        super.onPause();       
       
        System.gc();
        Runtime.getRuntime().gc();        
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        System.gc();
        Runtime.getRuntime().gc();
    }
    protected void erase() {
    	csp.release();
    	csp2.release();
    	bm.recycle();
		if (bm != null)
		voice.setImageBitmap(null);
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
