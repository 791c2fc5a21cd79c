/*
 * Runs the tarantula screen: touching the picture plays the animal sound, and the name button
 * plays the spoken name. Its arrows start the ZHSALTAMONTES and ZHVIUDANEGRA actions. onCreate
 * sets up two SoundPools, the decoded picture and the click handlers. Every handler that leaves
 * the screen starts its target by action string and then calls erase(). onDestroy also calls
 * erase(), after setting destroying so that finish() is not repeated.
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

public class Zh1Tarantula extends Activity {
	
	SoundPool csp, csp2;
	int sayName=0, hearAnimal=0;
	ImageView bktselect, fwd, back, close, voice;
	Button name;
	Bitmap bm;
	boolean destroying = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_1_tarantula);
		
		// Each pool is created with one stream on the music stream; load() returns the id that the
		// touch and click handlers later pass to play().
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		sayName= csp.load(this,R.raw.tarantula_say_zh,1);
		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		hearAnimal= csp2.load(this,R.raw.tarantula_snd,1);
		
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
				Intent next = new Intent("vlad.lsc.ZHVIUDANEGRA");
				startActivity(next);
				erase();
			}
			
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View v) {
				// Back arrow opens the previous animal as a new activity rather than returning
				// through the back stack, since erase() finishes this one right after.
				Intent prev = new Intent("vlad.lsc.ZHSALTAMONTES");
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
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.tarantula, options); 
		// The decoded bitmap is kept in bm so erase() can detach and recycle it.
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
    	// Releases both pools and recycles the bitmap, then clears it from the view so nothing
    	// draws recycled pixels; the gc calls only request a collection.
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
