/*
 * Shows one animal page: onCreate decodes a picture into bm for the image view, loads a name clip
 * and a fish sound into two one-stream SoundPools, and wires buttons that start other screens by
 * intent action. Touching the picture plays the fish sound, and the name button plays the clip.
 * Each exit path runs erase(), which releases both pools, recycles bm and finishes. onDestroy sets
 * destroying first, so erase() skips finish() there.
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

public class Fr4Pezescorp extends Activity {

	Bitmap bm;
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView close;
	Button name;
	/**
	 * Separate pools let the name clip and the fish sound overlap. With one stream each, a second
	 * play on the same pool stops that pool's older sound.
	 */
	SoundPool csp, csp2;
	
	/**
	 * Sound IDs returned by load(); the listeners play only when the ID is non-zero.
	 */
	int sayName = 0;
	int hearAnimal=0;
	boolean destroying = false;

	@Override
	/** Creates an Activity instance for animal information. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_4_pescorpion);
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pescorpion_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal= csp2.load(this, R.raw.fish_snd,1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
		// The selector is started before erase() finishes this page, so the new screen is already
		// launched when this one closes.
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
				Intent prev = new Intent("vlad.lsc.FRPDISCO");
				startActivity(prev);
				erase();

			}
		});

		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent next = new Intent(
						"vlad.lsc.FRPGATO");
				startActivity(next);
				erase();

			}
		});

		// Purgeable, input-shareable decoding lets the system drop the pixels under memory
		// pressure and decode them again from the kept input. inTempStorage gives the decoder a 32
		// * 1024 = 32768-byte scratch buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.pescorpion, options);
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

		bm.recycle();
		if (bm != null) 
		voice.setImageBitmap(null);
		
		System.gc();
		Runtime.getRuntime().gc();
		// When erase() is called from a button, destroying is false, so finish() runs and
		// onDestroy follows later.
		if (!destroying) finish();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
	
}
