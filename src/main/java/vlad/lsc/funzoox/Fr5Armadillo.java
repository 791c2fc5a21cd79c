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

public class Fr5Armadillo extends Activity{
	ImageView bktselect,back,voice,close,fwd;
	SoundPool csp,csp2;
	/**
	 * Both IDs start at 0 and are checked before play, so a tap before assignment plays nothing.
	 */
	int sayName=0,hearAnimal=0;
	Button name;
	Bitmap bm=null;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_5_armadillo);
        // A one-stream pool per sound keeps the name and the animal cry from competing for the
        // same stream.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.armadillo_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.armadillo_snd, 1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
        bktselect.setOnClickListener(new OnClickListener(){
			public void onClick(final View v){
				    	final Intent openAnimal_selector_fr=new Intent("vlad.lsc.ANIMALSELECTORFR");
	                    startActivity(openAnimal_selector_fr);
	                    erase();
			}
		});
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener(){
			public void onClick(final View v){
				    	// Back leads to the squirrel screen; fwd below leads to the baboon screen.
				    	final Intent openArdilla=new Intent("vlad.lsc.FRARDILLA");
		                startActivity(openArdilla);
		                erase();
			}
		});
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener(){
			public void onClick(final View v){
				    	final Intent openBabuino=new Intent("vlad.lsc.FRBABUINO");
	                    startActivity(openBabuino);
	                    erase();
			}
		});
		final BitmapFactory.Options options = new BitmapFactory.Options();
   		options.inDither = false;;  
   		options.inPurgeable = true;
		options.inInputShareable = true;
        // A fixed 32 KiB scratch buffer is used while decoding the picture.
        options.inTempStorage = new byte[32 * 1024]; 
		// decode bitmap
		voice = ((ImageView) findViewById(R.id.bkground));
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.armadillo,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// Full volume on both channels, priority 0, no loop, normal rate.
				if (hearAnimal!=0) {csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);}
				// false lets the event continue to other handlers; repeated touch events can
				// replay the sound.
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
		close=(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(final View v) {
				// Exit without starting another activity.
				erase();
			}
		});
    }
	@Override
	public void onBackPressed() {
		// Back goes to the selector rather than to the previous activity on the stack.
		final Intent openAnimal_selector_fr=new Intent("vlad.lsc.ANIMALSELECTORFR");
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
		if (bm!=null){voice.setImageBitmap(null);}
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when called from onDestroy, where the activity is already finishing.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
