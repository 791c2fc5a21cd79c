/*
 * Presents the ViudaNegra screen: a picture that plays a sound when touched, and a name button
 * that plays the spoken name. Arrows start the ZHTARANTULA and ZHABEJA actions, and a button and
 * Back both open the selector. Resources made in onCreate, two SoundPools and one bitmap, belong
 * to this activity and are released by erase(), which each exit handler calls after starting its
 * target.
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

public class Zh1ViudaNegra extends Activity {
	
	SoundPool csp, csp2;
	int sayName=0, hearAnimal=0;
	ImageView bktselect, fwd, back, close, voice;
	Button name;
	Bitmap bm;
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_1_viudanegra);
		
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		sayName= csp.load(this,R.raw.viudanegra_say_zh,1);
		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		// The touch sound comes from the insect_snd resource rather than one named after this
		// animal.
		hearAnimal= csp2.load(this,R.raw.insect_snd,1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
			
		});
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHABEJA");
				startActivity(next);
				erase();
			}
			
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHTARANTULA");
				startActivity(prev);
				erase();
			}
			
		});
		BitmapFactory.Options options=new BitmapFactory.Options(); 
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// 32 KB scratch buffer used by the decoder; dithering is off and the pixels are purgeable
		// so older systems can reclaim them.
		options.inTempStorage=new byte[32 * 1024];
		
		voice= (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.viudanegra, options); 
		voice.setImageBitmap(bm); 
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch handler plays only when load() gave a nonzero id, and returns false so the
				// event is not consumed.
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
       
        // Only a hint to the runtime; nothing here releases the pools or bitmap, which stay loaded
        // while the screen is paused.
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
	    
    	// finish() is skipped when called from onDestroy, where the activity is already ending.
    	if (!destroying) finish();
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Must be set before erase() so that it does not call finish() during destruction.
    	destroying = true;
    	erase();
    }

}
