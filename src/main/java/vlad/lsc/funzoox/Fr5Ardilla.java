/*
 * One animal screen. It shows a full-screen picture, plays the animal's sound when the picture is
 * touched, and speaks the name when the name button is clicked. Every exit starts another screen
 * by intent action and then calls erase. erase releases both sound pools, recycles the bitmap and
 * finishes this activity, so each move replaces the current screen instead of stacking on it. The
 * destroying flag lets onDestroy run the same cleanup without calling finish again.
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

public class Fr5Ardilla extends Activity{
	ImageView bktselect,back,voice,close,fwd;
	SoundPool csp,csp2;
	/**
	 * Sample IDs returned by SoundPool.load; each play call is skipped while its ID is still 0.
	 */
	int sayName=0,hearAnimal=0;
	Button name;
	Bitmap bm;
	/**
	 * Set only in onDestroy, so erase skips finish() when the activity is already going away.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_5_ardilla);
		// Two separate pools of one stream each, so the spoken name and the animal sound play
		// independently of each other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.ardilla_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ardilla_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(final View v){
				final Intent openAnimal_selector_fr=new Intent("vlad.lsc.ANIMALSELECTORFR");
                startActivity(openAnimal_selector_fr);
                erase();
			}
		});
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(final View v){
				// Previous screen in the chain; the forward button leads to the armadillo screen.
				final Intent prev = new Intent("vlad.lsc.FRZORRO");
                startActivity(prev);
                erase();
			}
		});
		final BitmapFactory.Options options = new BitmapFactory.Options();
   		options.inDither = false;;  
   		// Purgeable, shareable pixels may be dropped and decoded again by older platforms when
   		// memory runs low.
   		options.inPurgeable = true;
		options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024]; 
		// decode bitmap
		voice = ((ImageView) findViewById(R.id.bkground));
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.ardilla,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				if (hearAnimal!=0) {csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);}
				// Returning false leaves the event unconsumed. The listener runs for every touch
				// event, so one gesture can start the sound more than once.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(final View v) {
			if (sayName!=0) {csp.play(sayName, 1.0f, 1.0f, 0, 0, 1.0f);}
		}
		});
		fwd=(ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(final View v) {
				final Intent openArmadillo = new Intent("vlad.lsc.FRARMADILLO");
				startActivity(openArmadillo);
				erase();
			}
		});
		
		close=(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(final View v) {
				// Closes this screen without opening another one.
				erase();
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		final Intent openAnimal_selector_fr=new Intent("vlad.lsc.ANIMALSELECTORFR");
        startActivity(openAnimal_selector_fr);
        erase();
	}
	@Override
	protected void onPause() {
        super.onPause();
        // Only requests a collection, which the runtime may ignore.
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
		if (bm!=null){voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase so that its final step does not call finish() during destruction.
		destroying = true;
		erase();
	}
}
