/*
 * Shows one animal picture without ads: touching it plays an animal sound, and the name button
 * plays the spoken name, each from its own single-stream SoundPool. The forward, back and selector
 * images, plus the back key, start another activity by action string and then call erase().
 * erase() releases both pools, recycles the bitmap and finishes the activity. onDestroy sets
 * destroying first, so the same teardown runs without calling finish().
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

public class Zh2Lagarto extends Activity{
	
	ImageView voice;
	
	Bitmap bm;
	
	SoundPool csp;
	SoundPool csp2;
	
	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView close;
	
	Button name;
	
	/**
	 * Nonzero once load() returns a sample ID. The handlers only play when the ID is nonzero.
	 */
	int sayName = 0;
	int hearAnimal = 0;	
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_lagarto);
		
		// maxStreams is 1, so a second play on the same pool can stop the first. The two clips
		// therefore get separate pools.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.lagarto_say_zh, 1);
		
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.lagarto_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		// Starts the target first, then erase() finishes this screen so it is not left on the back
		// stack.
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);            
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ZHMDGILA");
				startActivity(next);
				erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);            
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHKOMODOD");
				startActivity(prev);
				erase();
			}
		});
		
		// Purgeable, input-shareable decode with a 32 * 1024 = 32768-byte temporary buffer and
		// dithering off.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32 * 1024];
		
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.lagarto, options);
		voice.setImageBitmap(bm);
		// Touch listener, so it fires for each event of a gesture. Returning false lets the view
		// keep handling the event.
		voice.setOnTouchListener(new OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0)
				{
					// Volume 1/1, priority 0, loop 0 (once), rate 1.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				return false;
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{	
				if(sayName != 0)
				{
					csp.play(sayName, 1, 1, 0, 0, 1);
				}					
			}			
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});		
		
	}
	
	@Override
	public void onBackPressed(){
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	
	@Override
	protected void onPause() {	
		super.onPause();
		// Only requests a garbage collection.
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
	 * One teardown for every exit path. It releases the sound pools and recycles the bitmap.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
			{
				voice.setImageBitmap(null);
			}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
	    // destroying is set before erase() so that finish() is not called during destruction.
	    super.onDestroy();
	    destroying = true;
	    erase();
	}

}
