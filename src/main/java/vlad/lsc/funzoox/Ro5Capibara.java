/*
 * Shows one animal screen: a decoded picture in the bkground view plays the animal's sound when
 * touched, the name button plays the spoken name, and three image buttons start other activities
 * by intent action. onCreate prepares everything the listeners read, which is two sound pools with
 * their sound IDs and the bitmap bm. Every exit, whether a button, the system Back key or
 * destruction, runs erase. erase releases the pools and the bitmap, and it finishes the activity
 * unless onDestroy is already running.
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

public class Ro5Capibara extends Activity {
	
	SoundPool csp;
	SoundPool csp2;
	Button name;
	ImageView bktselect;
	ImageView voice;
	ImageView back;
	ImageView close;
	ImageView fwd;
	
	/**
	 * These hold the sound IDs returned by load, and 0 stands for "nothing loaded". Each listener
	 * skips playback while its ID is still 0.
	 */
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	/**
	 * onDestroy sets this before it calls erase, so that erase does not call finish on an activity
	 * that is already being destroyed.
	 */
	boolean destroying = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ro_5_capibara);
        
        // Each pool has one stream, and the name and the animal sound are in separate pools. This
        // lets both sounds play at the same time, but each pool plays only one sound at once.
        csp =new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this, R.raw.capibara_say_ro, 1);
		csp2 =new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this, R.raw.capibara_snd, 1);
		
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ROCANGURO");
				startActivity(prev);
				erase();
			}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ROCASTOR");
				startActivity(next);
				erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		voice = (ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.capibara, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal !=0){
				    float volume = 1.0f;
			        csp2.play(hearAnimal, volume, volume, 0, 0, 1.0f);}
				return false;
			}
		});		
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				if(sayName!=0){
				    float volume = 1.0f;
					// The play arguments are equal left and right volume, priority 0, loop 0 (play
					// once) and rate 1.0 (normal speed).
					csp.play(sayName, volume, volume, 0, 0, 1.0f);
				}
			}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
    }
	
	/**
	 * Replaces the default Back behaviour without calling super: it opens the selector action, and
	 * erase then finishes this screen.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
		erase();
		return;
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
        if(bm != null){
		 voice.setImageBitmap(null);}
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
