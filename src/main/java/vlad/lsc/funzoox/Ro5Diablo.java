/*
 * Presents the diablotas drawable with two clips loaded into separate pools: the name button plays
 * the spoken name, and touching the image plays the animal sound. The selector, RODELFINO and
 * RODINGO controls each start the target by action string and then call erase(). erase() frees the
 * sounds and the bitmap and finishes this screen. onDestroy sets destroying and reuses erase()
 * without a second finish().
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

public class Ro5Diablo extends Activity{


	ImageView bktselect, back, fwd, voice, close;
	Button name;
	SoundPool csp,csp2;
	/**
	 * Filled in by load; while either ID is 0, its listener plays nothing.
	 */
	int sayName=0, hearAnimal=0;
	Bitmap bm=null;
	/**
	 * This becomes true only in onDestroy, and erase() checks it before calling finish().
	 */
	boolean destroying = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_5_diablo);	
		
		// -----------------------PRELOAD SOUNDS------
			 csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 // Each clip gets a one-stream pool of its own, so the two clips can play at once.
			 sayName = csp.load(this, R.raw.diablotas_say_ro, 1);
			 csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 hearAnimal = csp2.load(this, R.raw.diablotas_snd, 1);
			
			
		// -----------------------TOP ARROWS GO BACK AND FORTH-----------
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start the target first, then erase() finishes this activity so it is not left
				// behind.
				Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});	//set OnClick
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow goes to RODELFINO, and the forward arrow goes to RODINGO.
				Intent prev =  new Intent("vlad.lsc.RODELFINO");
				startActivity(prev);
				erase();
			}
		});	//set OnClick
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next =  new Intent("vlad.lsc.RODINGO");
				startActivity(next);
				erase();
			}
		});	//set OnClick
		
		
				
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		// A 32768-byte (32 * 1024) temporary buffer is handed to the decoder.
		options.inTempStorage=new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource( getResources(), R.drawable.diablotas, options);			
		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				}		
				// The sound plays for each touch event delivered; returning false means the event
				// is not consumed.
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				if(sayName != 0)
					csp.play(sayName, 1.0f, 1.0f, 0, 0, 1.0f);
			}
		});
		
		
		//-----------------------------CLOSE(X)
		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Close runs erase() only, which finishes this screen without opening another.
				erase();				
			}
		});
	
	}
	@Override
	public void onBackPressed() {
		// Without a call to super, the back key opens the selector instead of the previous
		// activity.
		Intent openAnimal_selector_ro =  new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		// Garbage collection is only requested here; the resources stay held until erase().
		System.gc();
		Runtime.getRuntime().gc();	
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();	
	}
	protected void erase() {
		
		csp.release();
		csp2.release();
		
		bm.recycle();
		if(bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();			
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// This must be set first; otherwise erase() would call finish() during destruction.
		destroying = true;
		erase();
	}

}
