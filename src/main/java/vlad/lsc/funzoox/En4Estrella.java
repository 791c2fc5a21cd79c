/*
 * One English-language animal card screen without ads: a decoded background picture plus two sound
 * pools, each limited to one stream, for the spoken name and the animal sound. Touching the
 * picture plays the animal sound and the name button plays the name. Selector, back, forward and
 * the system back key each start the activity for an intent action and then call erase(), which
 * releases both pools, recycles the bitmap and finishes the screen. onDestroy marks destroying
 * before calling erase(), so that pass skips finish().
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

public class En4Estrella extends Activity {
	/**
	 * Sound ID of the spoken name; the button plays nothing while it is 0.
	 */
	int sayName=0;
	/**
	 * Sound ID of the animal sound, guarded the same way.
	 */
	int hearAnimal=0;
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm;
	ImageView bktselect;
	ImageView voice;
	Button name;
	ImageView close;
	ImageView back;
	ImageView fwd;
	/**
	 * Set only in onDestroy, so erase() knows not to call finish().
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_4_estrella);
		//Sound Manamgement
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Separate single-stream pools let the name and the animal sound play at the same time.
		sayName = csp.load(this, R.raw.estrella_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
		//Go back to the selector
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
						startActivity(openAnimal_selector_en);
						// Starting the target before erase() matters, since erase() finishes this
						// activity.
						erase();
						
					}
				});
				//Back
		back = (ImageView)findViewById(R.id.back);
				back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent prev = new Intent("vlad.lsc.ENDRAGONDM");
						startActivity(prev);
						erase();
						
					}
				});
				//Next
				fwd = (ImageView)findViewById(R.id.fwd);
				fwd.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent next = new Intent("vlad.lsc.ENESTURION");
						startActivity(next);
						erase();
						
					}
				});
				//Animal background
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// 32*1024 gives a 32768-byte scratch buffer for decoding.
				options.inTempStorage = new byte[32*1024];
				voice = (ImageView)findViewById(R.id.bkground);
				//Load background image
				bm = BitmapFactory.decodeResource(getResources(), R.drawable.estrella, options);
				voice.setImageBitmap(bm);
				// Every touch event (down, move, up) reaches this listener and can start the
				// sound; returning false passes the event on.
				voice.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Volume 1 on each channel, priority 0, loop 0 so it plays once, rate 1.
						if(hearAnimal!=0)
							csp2.play(hearAnimal, 1, 1, 0, 0, 1);
						return false;
					}
				});
				name=(Button)findViewById(R.id.name);
				name.setClickable(true);
				name.setOnClickListener(new OnClickListener() 
				{
					
					@Override
					public void onClick(View v) {
						if(sayName !=0)
							csp.play(sayName, 1, 1, 0, 0, 1);
						
					}
				});
				//Exit
				close = (ImageView) findViewById(R.id.salir);
				close.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Exit just finishes this screen.
						erase();
						
					}
				});
			}
	@Override
		public void onBackPressed()
		{
			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
			startActivity(openAnimal_selector_en);
			erase();
		
		}
	@Override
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
	protected void erase()
	{
		//release the sound pools
		csp.release();
		csp2.release();
		//kill the manual big chained bitmap
		bm.recycle();
		if (bm!=null)
			voice.setImageBitmap(null);
		//flash gc
		System.gc();
		Runtime.getRuntime().gc();
		// finish() only on the click and back-key paths, never from onDestroy.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroying is set before erase() so that erase() skips finish().
		destroying = true;
		erase();
	}

}
