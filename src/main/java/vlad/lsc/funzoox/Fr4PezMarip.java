/*
 * Shows one picture screen from a French-language sequence: a full-screen image, a button that
 * plays a spoken name, and a touch on the image that plays a second sound. The back, forward and
 * selector views each start another activity by intent action string and then call erase().
 * erase() releases both sound pools, recycles the bitmap and finishes this activity. onDestroy
 * sets the destroying flag before calling erase(), so finish() is skipped there.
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

public class Fr4PezMarip extends Activity  {
	Bitmap bm;
	ImageView voice;
	ImageView back;
	ImageView fwd;
	ImageView close;
	ImageView bktselect;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Both IDs start at 0 and are replaced by whatever load() returns; the click and touch
	 * handlers play nothing while an ID is still 0.
	 */
	int sayName =0;
	int hearAnimal = 0;
	/**
	 * Set only in onDestroy, where the activity is already ending; erase() reads it to decide
	 * whether to call finish().
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.fr_4_pmariposa);
		
		// Each pool allows one stream, so a new play in a pool stops the sound already playing in
		// it; two pools let the name and the effect sound at the same time.
		csp = new SoundPool (1,AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pmariposa_say_fr,1);
		
		csp2 = new SoundPool (1,AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.fish_snd,1);
		
		bktselect =	(ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The next activity is started before erase() finishes this one, so the selector
				// appears rather than whatever sits under this screen.
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});
		
		back =	(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.FRPMANTA");
				startActivity(prev);
				erase();
			}
		});
		
		fwd =	(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.FRPMARTILLO");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inDither = false;
		 options.inPurgeable = true;
		 options.inInputShareable = true;
		 // 32 * 1024 = 32768 bytes of scratch space that the decoder uses instead of allocating
		 // its own.
		 options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		
		 bm =BitmapFactory.decodeResource(getResources(), R.drawable.pmariposa, options);
		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Runs for every touch event, down, move and up alike, so one tap can start the
				// sound more than once; returning false leaves the event unconsumed.
				if (hearAnimal != 0)
				csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);
				return false;
			}
		});
		
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0)
				csp.play(sayName,1,1,0,0,1);
			}
		});
		
		close =	(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	
}    
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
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
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null)
		{
			voice.setImageBitmap (null);
		}
		
		System.gc();
		Runtime.getRuntime().gc();
		// When erase() is reached from a click or from back, finish() closes this screen after the
		// next one has been started.
		if (!destroying) finish();
	}
	@Override
    protected void onDestroy() {
	    super.onDestroy();
	    destroying = true;
	    erase();
    }
}
