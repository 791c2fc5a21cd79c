/*
 * Drives the Aligator screen: touching the full-screen picture plays the animal's sound, and
 * tapping the name button plays its spoken name from a separate SoundPool. The back and forward
 * arrows start the ZHTORTUGA and ZHANACONDA actions, while the selector button, the Back key and
 * the close button leave the screen. All of them call erase() to free the pools and bitmap and
 * finish. onDestroy runs erase() too, with destroying set so finish() is not called again.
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

public class Zh2Aligator extends Activity {
	
	SoundPool csp, csp2;
	int sayName=0, hearAnimal=0;
	ImageView bktselect, fwd, back, close, voice;
	Button name;
	Bitmap bm;
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_aligator);
		
		// Max streams 1 and source quality 0; a second play on this pool stops the name that is
		// still playing.
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		sayName= csp.load(this,R.raw.aligator_say_zh,1);
		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		hearAnimal= csp2.load(this,R.raw.aligator_snd,1);
		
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
				// Forward arrow starts the next animal, then erase() frees this screen's sounds
				// and bitmap before it finishes.
				Intent next = new Intent("vlad.lsc.ZHANACONDA");
				startActivity(next);
				erase();
			}
			
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHTORTUGA");
				startActivity(prev);
				erase();
			}
			
		});
		BitmapFactory.Options options=new BitmapFactory.Options(); 
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		
		voice= (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.aligator, options); 
		voice.setImageBitmap(bm); 
		voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
				// Close runs erase() without starting another screen, unlike the other exit
				// buttons.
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
    	// Recycling frees the bitmap's pixel memory at once instead of waiting for the collector.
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
