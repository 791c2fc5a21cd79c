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

public class Fr5Bisonte extends Activity{
	ImageView bktselect,back,voice,close,fwd;
	SoundPool csp,csp2;
	/**
	 * 0 until load returns, so the listeners' checks can skip play.
	 */
	int sayName=0,hearAnimal=0;
	Button name;
	Bitmap bm=null;
	/**
	 * Lets erase tell a user-driven exit, which must finish, from onDestroy, which must not.
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_5_bisonte);
        // Each pool allows one active stream, and the two sounds are kept in separate pools.
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.bisonte_say_fr, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.bisonte_snd, 1);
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
				    	// The whale screen precedes this one; forward opens the buffalo screen.
				    	final Intent prev = new Intent("vlad.lsc.FRBALLENA");
		                startActivity(prev);
		                erase();
			}
		});
        fwd = (ImageView) findViewById(R.id.fwd);
        fwd.setOnClickListener(new OnClickListener(){
			public void onClick(final View v){
				    	final Intent next = new Intent("vlad.lsc.FRBUFALO");
	                    startActivity(next);
	                    erase();
			}
		});
		final BitmapFactory.Options options = new BitmapFactory.Options();
   		options.inDither = false;;  
   		// Older platforms may purge the pixels and decode them again on demand.
   		options.inPurgeable = true;
		options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024]; 
		// decode bitmap
		voice = ((ImageView) findViewById(R.id.bkground));
		bm=BitmapFactory.decodeResource(getResources(),R.drawable.bisonte,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				if (hearAnimal!=0) {csp2.play(hearAnimal, 1.0f, 1.0f, 0, 0, 1.0f);}
				// false means the touch is not consumed, so several events from one gesture may
				// each start the sound.
				return false;
			}
		});
		name = (Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(final View v) {
			// Unit volumes, priority 0, no repeat, normal speed.
			if (sayName!=0) {csp.play(sayName, 1.0f, 1.0f, 0, 0, 1.0f);}
		}
		});
		close=(ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(final View v) {
				// Ends this screen without opening a new one.
				erase();
			}
		});
    }
	@Override
	public void onBackPressed() {
		final Intent openAnimal_selector_fr=new Intent("vlad.lsc.ANIMALSELECTORFR");
        startActivity(openAnimal_selector_fr);
        // Cleanup follows startActivity so the selector opens before this activity finishes.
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
		// Skipped once destroying is set, since onDestroy is already running.
		if (!destroying) finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroying = true;
		erase();
	}
}
