/*
 * Shows one animal screen: a touch on the picture plays the animal sound, the name button plays
 * the spoken word, and the image buttons open the selector, the previous screen or the next screen
 * by intent action. onCreate builds two single-stream sound pools and decodes the picture. All
 * navigation handlers and onDestroy end in erase(), which releases the pools, recycles the bitmap
 * and finishes the activity except when destroying is already set.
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

public class En5Hormiguero extends Activity{

	/**
	 * Sound IDs from load(). They stay 0 until assigned, and each handler skips play() on 0.
	 */
	int sayName=0, hearAnimal=0;
	/**
	 * Each pool holds one stream, so replaying a sound cuts off its earlier playback, but the two
	 * pools can sound at the same time.
	 */
	SoundPool csp;
	SoundPool csp2;
	ImageView back, fwd, close, bktselect, voice;
	Bitmap bm=null;
	Button name;
	/**
	 * Set by onDestroy so that erase() leaves out finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.en_5_hormiguero);

		csp=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.hormiguero_say_en, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);    
		hearAnimal=csp2.load(this, R.raw.hormiguero_snd, 1);
		bktselect = (ImageView) findViewById (R.id.bktselect);
	    bktselect.setOnClickListener( new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		    	startActivity(openAnimal_selector_en);
		    	// The selector starts first, and then erase() finishes this screen so it is not
		    	// kept below.
		    	erase();			   
		    }  
	    });

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENHIPO");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENHURON");	     
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;                    //Disable Dithering mode
		options.inPurgeable=true;                  //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable=true;             //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// A temporary 32 * 1024 = 32768-byte buffer for decoding.
		options.inTempStorage=new byte[32 * 1024]; 

		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.hormiguero, options);
		voice.setImageBitmap(bm);		
		// Called for each MotionEvent, including moves, so dragging restarts the sound repeatedly.
		// Returning false does not consume the event.
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent me)
			{
				// Plays once at full left and right volume, priority 0, normal rate.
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
				// Only erases, so finish() returns to the activity beneath.
				erase();
			}
		});
	}	

	@Override
	public void onBackPressed() {
		// Back opens the selector rather than only finishing.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A hint to collect garbage; the runtime may ignore it.
		System.gc();
		Runtime.getRuntime().gc();        
	}

	protected void onStop() {
		super.onStop();  
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools and recycles the bitmap. Nothing may play or draw them after this call.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped on the onDestroy path, since destroying is set there first.
		if (!destroying) finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}

}
