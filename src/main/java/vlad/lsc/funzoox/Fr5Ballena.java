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

public class Fr5Ballena extends Activity{
	ImageView bktselect,back,voice,close,fwd;
	SoundPool csp,csp2;
	/**
	 * Hold the IDs of the loaded name and sound samples; play runs only once an ID is not 0.
	 */
	int sayName=0,hearAnimal=0;
	Button name;
	Bitmap bm=null;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_5_ballena);
        // Two single-stream pools, one for the spoken name and one for the animal sound, so the
        // two never share a stream.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.ballena_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.ballena_snd, 1);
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
				    	// The baboon screen comes before this one; forward goes to the bison
				    	// screen.
				    	final Intent prev = new Intent("vlad.lsc.FRBABUINO");
		                startActivity(prev);
		                erase();
			}
		});
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener(){
			public void onClick(final View v){
				    	final Intent next = new Intent("vlad.lsc.FRBISONTE");
	                    startActivity(next);
	                    erase();
			}
		});
		final BitmapFactory.Options options = new BitmapFactory.Options();
   		options.inDither = false;;  
   		options.inPurgeable = true;
		options.inInputShareable = true;
        // 32 * 1024 = 32768 bytes of temporary decode storage.
        options.inTempStorage = new byte[32 * 1024]; 
		// decode bitmap
		voice = ((ImageView) findViewById(R.id.bkground));
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.ballena,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// Volume 1.0 left and right, priority 0, loop 0, rate 1.0.
				if (hearAnimal!=0) {csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);}
				// Returns false, so the view still gets the event and each touch event may replay
				// the sound.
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
				// Only cleans up and finishes, with no next screen.
				erase();
			}
		});
    }
	@Override
	public void onBackPressed() {
		// Replaces the default back action with a jump to the selector.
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
		// When destroying is true, the activity is already being torn down, so finish is skipped.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
