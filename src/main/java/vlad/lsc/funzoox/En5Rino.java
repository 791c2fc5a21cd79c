/*
 * Shows the rhino screen: touching the picture plays the animal sound and the name button says the
 * English name. Back goes to the puma screen, forward to the next animal, and the selector button
 * and back key lead to the English animal list. Every exit starts the target screen by action
 * string and calls erase, which releases both sound pools, recycles the picture and finishes
 * unless onDestroy set the destroying flag.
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

public class En5Rino extends Activity{
	SoundPool csp;
	Button name;
	ImageView close, voice, back, fwd, bktselect;
	SoundPool csp2;
	/**
	 * Sample ids returned by load; the handlers skip play while an id is zero.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * Becomes true only inside onDestroy.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_rino);
		// Each pool allows one stream, so a repeated tap restarts its own clip while the other
		// pool's clip keeps playing.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.rino_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.rino_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent prev = new Intent("vlad.lsc.ENPUMA");
				startActivity(prev);
				erase();
			}
		});
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// The action is resolved through the manifest; erase then finishes this screen.
				Intent next = new Intent("vlad.lsc.ENSURI");
				startActivity(next);
				erase();
			}
		});
		// These flags make the pixels purgeable on older platforms; the 32 KB array serves as
		// decode scratch space.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.rino, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View vw, MotionEvent me){
				if(hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				} // end of if statement
				// Returning false keeps the event unconsumed, so default view handling still
				// applies.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				if(sayName != 0)
					csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				erase();
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		// The back key opens the selector instead of the previous screen.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
		erase();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	} // end of onPause
	
	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	} // end of onStop
	
	/**
	 * Runs from every navigation path, close, the back key and onDestroy. A user exit runs it with
	 * finish; the onDestroy that follows runs it again without finish.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm != null)
			voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// During onDestroy the activity is already ending, so finish is skipped.
		if (!destroying) this.finish();
	} // end of erase
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Flag before erase so the destroy run skips finish.
		destroying = true;
		erase();
	} // end of onDestroy

} // end of En5Rino class
