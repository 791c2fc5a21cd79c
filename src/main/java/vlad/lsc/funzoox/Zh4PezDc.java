/*
 * Shows one picture screen where touching the picture plays the fish_snd call and the name button
 * plays a spoken clip, each from its own SoundPool set up in onCreate. The back and forward
 * controls move along the sequence by action string (ZHPCIRUJ before, ZHPDISCO after). The
 * selector control and the back key open the selector. Each of these then calls erase, which
 * releases both pools, recycles the decoded picture, detaches it from the view and finishes the
 * activity unless destroying is set. onDestroy sets that flag and runs erase, so teardown also
 * happens when the system ends the screen.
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

public class Zh4PezDc extends Activity{

	/**
	 * One pool per clip; each pool allows a single stream, so keeping them apart lets the name and
	 * the call overlap.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sample IDs from load; 0 means nothing has been stored yet, and both play handlers check for
	 * it.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
    Button name;
	ImageView close;
    Bitmap bm;	
    /**
     * Set in onDestroy just before erase, so that erase skips finish.
     */
    boolean destroying = false;
	
	@Override   protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_4_pdcolores);
		
// Animal name	
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pdcolores_say_zh, 1);
// Animal call
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);

// back to animal selector			
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
		public void onClick(View v) {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
	}
	});

// back
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
// Previous activity.
		Intent prev = new Intent("vlad.lsc.ZHPCIRUJ");
		startActivity(prev);
		erase();
			}
		});			
		
// forward
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new	View.OnClickListener() {

		public void onClick(View v) {
			// Next activity.
			Intent next	= new Intent("vlad.lsc.ZHPDISCO");
			startActivity(next);
			erase();
				}
			});	
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Scratch buffer of 16 * 1024 * 2 = 32,768 bytes used while decoding.
		options.inTempStorage = new byte[16 * 1024 * 2];
// Click on animal - it will vocalize animal sound				
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.pdcolores, options);
		voice.setImageBitmap(bm);	
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
		if  (hearAnimal != 0) 
		{
		// Plays the call once at full volume on both channels, with priority 0, no loop and rate
		// 1.0f.
		csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		// False means the touch is not consumed.
		return false;
			}
		});

// click on button - it will say the animal's name		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			if  (sayName != 0) 
			{
		csp.play(sayName, 1.0f, 1.0f, 0, 0, 1.0f);
		}
				}
			});

// QUIT
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
			erase();
				}
			});	
	}
		
	public void onBackPressed() 
	{
		{
		// The back key opens the selector and finishes this screen instead of returning to the
		// previous activity.
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
			}			
	}
	
	protected void onPause() {
		super.onPause();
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
		// The pixels are freed here, so the view's reference to bm is dropped next.
		bm.recycle();
			if (bm != null)
			{
				voice.setImageBitmap(null);
			}
		System.gc();
		Runtime.getRuntime().gc();
		// finish is called only when erase did not come from onDestroy.
		if (!destroying) finish();
		}		
		
		@Override
		  protected void onDestroy()
		{
		// destroying must be set before erase runs, or erase would call finish during destruction.
		super.onDestroy();
		destroying = true;
		erase();
		}	
}
