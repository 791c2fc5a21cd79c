/*
 * Shows one animal screen: touching the full-screen picture plays the animal sound, the name
 * button plays the spoken word, and the image buttons open the selector, the previous screen or
 * the next screen by implicit intent action. onCreate builds two single-stream sound pools and
 * decodes the picture. Each navigation handler and onDestroy call erase(), which releases both
 * pools, recycles the bitmap and, unless onDestroy has set destroying, finishes the activity.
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

public class En5Guepardo extends Activity{

	/**
	 * IDs from load(). They start at 0, and each play handler skips playback while its ID is still
	 * 0.
	 */
	int sayName=0, hearAnimal=0;
	/**
	 * Two pools of one stream each: the name and the animal sound can overlap, but each pool's own
	 * replay cuts off its previous one.
	 */
	SoundPool csp;
	SoundPool csp2;
	ImageView back, fwd, close, bktselect, voice;
	Bitmap bm=null;
	Button name;
	/**
	 * Set in onDestroy before erase() runs, telling erase() not to call finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.en_5_guepardo);

		csp=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.guepardo_say_en, 1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC, 0);    
		hearAnimal=csp2.load(this, R.raw.guepardo_snd, 1);
		
		bktselect = (ImageView) findViewById (R.id.bktselect);		
		bktselect.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				// A new screen is started first, then erase() finishes this one so only one animal
				// screen stays on the stack.
				erase();			   
			}  
		});

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENGORILA");
				startActivity(prev);
				erase();
			}
		});

		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENHIENA");	     
				startActivity(next);
				erase();
			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither=false;                    //Disable Dithering mode
		options.inPurgeable=true;                  //Tell to gc that whether it needs free memory, the Bitmap can be cleared
		options.inInputShareable=true;             //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
		// A 32768-byte (32 * 1024) scratch buffer the decoder uses during decoding.
		options.inTempStorage=new byte[32 * 1024]; 

		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.guepardo, options);
		voice.setImageBitmap(bm);		
		// onTouch fires for down, every move and up alike, so dragging a finger replays the sound
		// repeatedly. Returning false does not consume the event.
		voice.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent me)
			{
				// The arguments are full volume on both channels, priority 0, loop 0 (play once)
				// and rate 1.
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
				// No screen is started here, so finishing exposes the previous activity on the
				// back stack.
				erase();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour with a jump to the selector.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Requests a collection only; the runtime may decline.
		System.gc();
		Runtime.getRuntime().gc();        
	}

	protected void onStop() {
		super.onStop();  
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Releases both pools and the bitmap. They are unusable afterwards, so this must be the last
	 * step on any exit path.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// The finish() call is skipped when reached from onDestroy.
		if (!destroying) finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
