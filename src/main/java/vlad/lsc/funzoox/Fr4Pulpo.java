/*
 * Drives one animal page whose state lives in a few fields: bm holds the decoded picture, csp and
 * csp2 each hold one loaded sound, and sayName and hearAnimal hold their IDs. onCreate fills all
 * of them and attaches listeners, and the touch and name handlers only read them. The navigation,
 * close and back handlers call erase(), which releases everything; the navigation and back
 * handlers first start a screen by action. onDestroy runs erase() too, after setting destroying so
 * that finish() is skipped.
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

public class Fr4Pulpo extends Activity {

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
		setContentView(R.layout.fr_4_pulpo);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load() returns a sound ID at once while decoding continues in the background; 0 stays
		// the not-loaded value the handlers test.
		sayName = csp.load(this, R.raw.pulpo_say_fr, 1);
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
				Intent prev = new Intent("vlad.lsc.FRPIRANA");
				startActivity(prev);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Next page in the sequence; the back handler above opens the previous one the
				// same way.
				Intent next = new Intent(
						"vlad.lsc.FRTIBBALLENA");
				startActivity(next);
				erase();

			}
		});

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Lets the system reclaim the decoded pixels and rebuild them from the retained input.
		// inInputShareable allows that input to be kept by reference rather than copied.
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.pulpo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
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
					csp.play(sayName, 1, 1, 0, 0, 1);
				}	
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// No screen is started here, so finishing returns to whichever activity lies
				// beneath this one in the task, if any.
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

		// Recycling frees the pixel memory, and the view is cleared so it does not try to draw it.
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
