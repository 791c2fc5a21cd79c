/*
 * Presents one animal page in a chain of pages. The previous and next buttons start screens by
 * action string, the selector button and the system back key start the selector, and the close
 * button only ends this page. onCreate decodes the picture into bm and loads two sounds into
 * separate one-stream pools. Touching the picture or the name button plays them once their load
 * IDs are non-zero. erase() releases the pools and bitmap and calls finish() unless onDestroy is
 * already running.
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

public class Fr4Pirana extends Activity {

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
	/**
	 * True only while onDestroy runs erase(), which then skips finish().
	 */
	boolean destroying = false;

	@Override
	/** Creates an Activity instance for animal information. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_pirana);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pirana_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Both pools are created and loaded here, before any listener exists, so every handler
		// that plays or releases them sees non-null pools.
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
				Intent prev = new Intent("vlad.lsc.FRWRASSE");
				startActivity(prev);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent(
						"vlad.lsc.FRPULPO");
				startActivity(next);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.pirana, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			// Runs for each touch event delivered, not just a tap; returning false leaves the
			// event unconsumed.
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal!=0)
				{
					// The arguments are volume 1 on left and right, priority 0, loop 0 so it plays
					// once, and rate 1 for normal speed.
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
		Intent openAnimal_selector_fr = new Intent(
				"vlad.lsc.ANIMALSELECTORFR");
		startActivity(openAnimal_selector_fr);
		erase();
     }

	@Override
	protected void onPause() {
		super.onPause();

		// Both calls only request a collection. Nothing is released on pause, so the sounds and
		// picture are still there if the page resumes.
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
		if (!destroying) finish();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
