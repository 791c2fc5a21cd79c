/*
 * Shows one animal page and wires its controls. Image buttons start the selector or the
 * neighbouring pages by intent action, the picture and the name button play sounds from two
 * single-stream SoundPools, and the close button just finishes. Resources made in onCreate are
 * freed in erase(). Every path that leaves the page, including onBackPressed and onDestroy, goes
 * through erase(), and the destroying flag decides whether it also calls finish().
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

public class Fr4Tibballena extends Activity {

	Bitmap bm;
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView close;
	Button name;

	SoundPool csp, csp2;
	
	int sayName = 0;
	int hearAnimal=0;
	boolean destroying = false;

	@Override
	/** Creates an Activity instance for animal information. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold views with the ids bktselect, back, fwd, bkground, name and salir,
		// since onCreate casts each lookup to ImageView or Button.
		setContentView(R.layout.fr_4_tiburonba);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.tibballena_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal= csp2.load(this, R.raw.fish_snd,1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent(
						"vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();

			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRPULPO");
				startActivity(prev);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent(
						"vlad.lsc.FRTIBURON");
				startActivity(next);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// inDither false turns dithering off, and inTempStorage hands the decoder a 32 * 1024 =
		// 32768-byte buffer.
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.tibballena, options);
		voice.setImageBitmap(bm);
		
		//see if the user touched the screen region taken up by the animal's picture
		voice.setOnTouchListener(new OnTouchListener() {
			// Returns false so the touch is not consumed, which means the sound can start on each
			// event the view receives.
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal!=0)
				{
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}	
				return false;
			}
		});

		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sayName!=0)
				{
					// Plays once at full volume on both channels (1, 1), with priority 0, no loop
					// and normal rate 1.
					csp.play(sayName, 1, 1, 0, 0, 1);
				}	
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				erase();
			}
		});

	}
	
	@Override
	/** The back button sends the user to the animal selector screen */
    public void onBackPressed()
     {
		// Does not call super.onBackPressed(): the selector is started explicitly, and erase()
		// finishes this page.
		Intent openAnimal_selector_fr = new Intent(
				"vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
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
	
	//release all media and graphics resources and close Activity
	protected void erase()
	{
		csp.release();
		csp2.release();

		bm.recycle();
		if (bm != null) 
		voice.setImageBitmap(null);
		
		System.gc();
		Runtime.getRuntime().gc();
		// When erase() is reached from onDestroy, destroying is already true, so finish() is
		// skipped.
		if (!destroying) finish();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
