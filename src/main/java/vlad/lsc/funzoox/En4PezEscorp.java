/*
 * Shows one animal picture in an English sequence of screens: onCreate opens two one-stream sound
 * pools, decodes the full-screen bitmap and wires every button. The picture plays the shared fish
 * sound, the name button plays the spoken name, and the selector, back and forward buttons start
 * the activity bound to a fixed intent action, then call erase. erase frees the pools and bitmap
 * and finishes, except when onDestroy has set destroying first.
 */
package vlad.lsc.funzoox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

public class En4PezEscorp extends Activity {
	
	ImageView voice, bktselect, back, fwd, close;
	Bitmap bm;
	/**
	 * Separate pools let the name and the animal sound play together; each pool holds one stream
	 * at a time.
	 */
	SoundPool csp,csp2;
	/**
	 * These keep 0 until load returns an id, and the listeners skip play while an id is 0.
	 */
	int sayName=0;
	int hearAnimal=0;
	Button name;
	boolean destroying = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_4_pescorpion);
		csp=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this,R.raw.pescorpion_say_en,1);
		csp2=new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this,R.raw.fish_snd,1);
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);
				erase();
			}
		});
		
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				Intent prev= new Intent("vlad.lsc.ENPDISCO");
				startActivity(prev);
				erase();
			}
		});
		
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ENPGATO");
				startActivity(next);
				erase();
			}
		});
		// Decode settings: a reused 32768-byte scratch buffer, no dithering, and purgeable pixels
		// that older Android releases may drop and decode again.
		Options options=new Options();
		options.inDither=false;
		options.inPurgeable=true;
		options.inInputShareable=true;
		options.inTempStorage=new byte[32768];
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pescorpion,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// play arguments are full left and right volume, priority 0, loop 0 for a single
				// play, and rate 1 for normal speed; returning false leaves the touch unconsumed.
				if (hearAnimal!=0)
				csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener( new Button.OnClickListener() {
			public void onClick(View v) {
 				if (sayName!=0)
 					csp.play(sayName, 1, 1, 0, 0, 1);
 			}
		});

		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				erase();
			}
		});
		
	}
	
	/**
	 * super is not called; the selector screen is started and erase's finish closes this one.
	 */
	public void onBackPressed() {
		Intent openAnimal_selector_en= new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);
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
	
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm!=null)
		    voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
	 protected void onDestroy()
	{
		super.onDestroy();
		destroying = true;
		erase();
	}

}
