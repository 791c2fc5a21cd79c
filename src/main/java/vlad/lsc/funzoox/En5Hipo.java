/*
 * Shows one animal screen: touching the picture plays the animal sound, the name button plays the
 * spoken word, and the image buttons move to the selector, the previous screen or the next screen
 * by intent action. onCreate builds two single-stream sound pools and decodes the picture. erase()
 * is shared by every navigation handler and by onDestroy. It releases the pools, recycles the
 * bitmap and finishes the activity unless onDestroy set destroying first.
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

public class En5Hipo extends Activity{

	/**
	 * IDs from load(). A handler plays nothing while its ID is still the initial 0.
	 */
	int sayName=0, hearAnimal=0;
	/**
	 * Separate one-stream pools let the name and the animal sound play at once. A repeated play on
	 * the same pool stops that pool's earlier stream.
	 */
	SoundPool csp;
	SoundPool csp2;
	ImageView back, fwd, close, bktselect, voice;
	Bitmap bm=null;
	Button name;
	/**
	 * Set in onDestroy so that erase() does not call finish() again.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.en_5_hipo);

		csp=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.hipo_say_en, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);    
		hearAnimal=csp2.load(this, R.raw.hipo_snd, 1);
		bktselect = (ImageView) findViewById (R.id.bktselect);		
		bktselect.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// Starting the target before erase() means this screen is finished and not left on
				// the stack.
				erase();			   
			}  
		});

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENHIENA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENHORMIGUERO");	     
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;                    //Disable Dithering mode
		options.inPurgeable=true;                  //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable=true;             //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// The decoder uses this 32768-byte (32 * 1024) scratch buffer.
		options.inTempStorage=new byte[32 * 1024]; 

		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.hipo, options);
		voice.setImageBitmap(bm);		
		// Fires on every touch event, including moves, so one drag can replay the sound many
		// times. Returning false leaves the event unconsumed.
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent me)
			{
				// The arguments are volumes 1 and 1, priority 0, no loop and rate 1.
				if (hearAnimal!=0) {csp2.play(hearAnimal, 1, 1, 0, 0, 1);}
				return false;
			}
		});

		name = (Button)this.findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName!=0) {csp.play(sayName, 1, 1, 0, 0, 1);}    
			}
		});

		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No new screen is started, so finishing reveals the activity beneath.
				erase();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back jumps to the selector instead of only finishing.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Requests garbage collection; the runtime may ignore the request.
		System.gc();
		Runtime.getRuntime().gc();        
	}

	protected void onStop() {
		super.onStop();  
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * After this runs the pools and the bitmap are unusable, so it must come last on any exit
	 * path.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// When called from onDestroy, finish() is skipped.
		if (!destroying) finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}

}
