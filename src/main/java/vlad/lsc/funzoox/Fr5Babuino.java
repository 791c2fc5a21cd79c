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

public class Fr5Babuino extends Activity{
	ImageView bktselect,back,voice,close,fwd;
	SoundPool csp,csp2;
	/**
	 * Sound IDs from load; 0 blocks play in both listeners.
	 */
	int sayName=0,hearAnimal=0;
	Button name;
	Bitmap bm=null;
	/**
	 * True only once onDestroy has started, which tells erase not to call finish.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_5_babuino);
        // maxStreams 1 on STREAM_MUSIC; the last argument is the sample-rate converter quality.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.babuino_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.babuino_snd, 1);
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
				    	// Previous animal is the armadillo; forward opens the whale screen.
				    	final Intent prev = new Intent("vlad.lsc.FRARMADILLO");
		                startActivity(prev);
		                erase();
			}
		});
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener(){
			public void onClick(final View v){
				    	final Intent next = new Intent("vlad.lsc.FRBALLENA");
	                    startActivity(next);
	                    erase();
			}
		});
		final BitmapFactory.Options options = new BitmapFactory.Options();
   		options.inDither = false;;  
   		// With inPurgeable and inInputShareable the decoder may keep a reference to the input and
   		// decode the pixels again after they are purged.
   		options.inPurgeable = true;
		options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024]; 
		// decode bitmap
		voice = ((ImageView) findViewById(R.id.bkground));
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.babuino,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// Plays once at full volume on both channels with no loop.
				if (hearAnimal!=0) {csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);}
				// Not consuming the event means each touch event, such as down or up, can call
				// play again.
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
				// Leaves this screen without navigating anywhere.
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
        // Both calls only ask the runtime to collect.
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
		// Detaches the recycled bitmap from the view.
		if (bm!=null){voice.setImageBitmap(null);}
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
