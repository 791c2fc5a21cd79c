/*
 * Presents one picture that plays an animal sound when touched and a button that plays a spoken
 * name. onCreate loads the two samples into separate one-stream pools, decodes the picture and
 * sets the listeners. Every way out starts another screen or simply finishes, and goes through
 * erase() to free the pools and bitmap. The destroying flag, set in onDestroy, stops erase() from
 * calling finish() a second time during teardown.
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

public class Zh5Delfino extends Activity {
	ImageView close;
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	 ImageView voice;
	 Button name;
	 SoundPool csp;
		SoundPool csp2;
		int sayName=0;
		int hearAnimal=0;
	 Bitmap bm=null;
	 /**
	  * Read by erase() to decide whether to call finish(); it only becomes true in onDestroy.
	  */
	 boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_delfin);
		
		// A pool of at most one stream, and load returns the sample's ID, which is stored for the
		// button listener.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.delfino_say_zh, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.delfino_snd, 1);
		
		bktselect= (ImageView) findViewById(R.id.bktselect);    
		bktselect.setOnClickListener(new OnClickListener(){             

			@Override
			public void onClick(View src) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();	
			};
		});
		
		back= (ImageView) findViewById(R.id.back);    
		back.setOnClickListener(new OnClickListener(){             

			@Override
			public void onClick(View src) {
				// Moves to the ZHCOYOTE screen and then erases and finishes this one.
				Intent prev = new Intent("vlad.lsc.ZHCOYOTE");
				startActivity(prev);
				erase();	
			};
		});
		
		fwd= (ImageView) findViewById(R.id.fwd);    
		fwd.setOnClickListener(new OnClickListener(){             

			@Override
			public void onClick(View src) {
				Intent next = new Intent("vlad.lsc.ZHDIABLO");
				startActivity(next);
				erase();	
			};
		});
		
		
	    // These options apply only to the single decode below; the 32768-byte array is 32 KB of
	    // scratch space for that decode.
	    BitmapFactory.Options options = new BitmapFactory.Options();
		//без дизеринга
		options.inDither=false;
		//пиксели можно освободить системе при нехватке памяти
		options.inPurgeable=true;
		//декодер может хранить ссылку на входные данные вместо копии
		options.inInputShareable=true;
		//временный буфер для декодирования
		options.inTempStorage=new byte[32768];
		
		voice= (ImageView) findViewById(R.id.bkground);
				
		bm= BitmapFactory.decodeResource(getResources(), R.drawable.delfino, options);

		voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener() {
		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A zero ID means no sample, so the touch does nothing; otherwise csp2 plays the
				// sound once at full volume.
				if (hearAnimal != 0) {
					csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
				}	
				return false;
			}
		});	
		
		name= (Button) findViewById(R.id.name);			
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (sayName != 0) {
					csp.play(sayName, 1, 1, 0, 0, 1f);
				}	
			}
			
		});
		
		close= (ImageView) findViewById(R.id.salir);    
		close.setOnClickListener(new OnClickListener(){             

			@Override
			public void onClick(View src) {
				// Close starts no other screen; erase() just finishes this activity.
				erase();	
			};
		});
	}
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
		erase();
		return;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//System.gc() запускает сборщик мусора.
		//Он освобождает память Java-кучи, на которую нет ссылок.
			 System.gc();
			  Runtime.getRuntime().gc();
	}
	@Override
	protected void onStop(){
		super.onStop();
		//То же, что и в onPause
		 System.gc();
		  Runtime.getRuntime().gc();
	}
	/**
	 * Releases csp and csp2, recycles bm, detaches it from the view, requests a collection and
	 * finishes the activity when not called from onDestroy.
	 */
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null) {voice.setImageBitmap(null);}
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
