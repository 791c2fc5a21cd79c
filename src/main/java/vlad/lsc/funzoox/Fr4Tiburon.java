/*
 * Presents one animal page. The picture is decoded into bm and shown, a name clip and a fish sound
 * are loaded into their own one-stream SoundPools, and touches on the picture or the name button
 * play them. Navigation buttons and the back key start another screen by action string, then
 * erase() releases the pools, recycles the bitmap and finishes. Because onDestroy also calls
 * erase(), it sets destroying first, so finish() is not called from inside destruction.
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

public class Fr4Tiburon extends Activity {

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
		setContentView(R.layout.fr_4_tiburon);
		// One stream on the media stream type, so the device's media volume controls this sound.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.tiburon_say_fr, 1);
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
				// Previous page, opened by action string; fwd below opens the next one.
				Intent prev = new Intent("vlad.lsc.FRTIBBALLENA");
				startActivity(prev);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent(
						"vlad.lsc.FRANGUILA");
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
				R.drawable.tiburon, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Skips play while the ID is still the initial 0.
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
		// Only erase() runs, so the page closes without opening another screen.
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

		System.gc();
		// Both calls only ask the runtime to collect. Pause and stop keep the pools and bitmap, so
		// the page still works if it comes back to the front.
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
		// After release the pools cannot play; every caller of erase() is a path that ends this
		// activity.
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
