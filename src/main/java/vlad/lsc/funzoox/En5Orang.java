/*
 * Shows one animal page: touching the picture plays the animal's sound, the name button plays the
 * spoken name, and arrows move to the previous or next animal. onCreate loads the sounds and the
 * picture into fields. All exit paths call erase(), which frees those fields and finishes the
 * activity. onDestroy sets destroying before its own erase() call, so that pass frees resources
 * without calling finish().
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

public class En5Orang extends Activity {
	
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView voice;
	ImageView close;
	SoundPool csp;
	SoundPool csp2;
	Button name;
	/**
	 * Sound IDs start at 0 and are replaced by the values load returns. The handlers treat 0 as
	 * nothing to play.
	 */
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm=null;
	/**
	 * Lets erase() tell a call from onDestroy apart from a user action, so finish() runs only for
	 * the latter.
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_5_orang);
		// Each pool is capped at one stream. Keeping the two sounds in different pools lets both
		// be heard together.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this,R.raw.orangutan_say_en, 1);
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this,R.raw.orangutan_snd, 1);
		
		
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
				startActivity(openAnimal_selector_en);				
				erase();}
		});
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				// The neighbouring page is started before erase() finishes this one, so the chain
				// moves forward or back one page at a time.
				Intent prev = new Intent("vlad.lsc.ENOCELOTE");
				startActivity(prev);
				erase();}
		});
		
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.ENORCA");
				startActivity(next);
				erase();}
		});
		
		// The purgeable, input-shareable decode lets the bitmap's pixels be discarded and decoded
		// again when memory is short. inTempStorage supplies a 32768-byte decoding buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage=new byte[32 * 1024];
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.orangutan,options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {if (hearAnimal!=0){ csp2.play(hearAnimal, 1, 1, 0, 0, 1);}			
			return false;
		
			}
		});
		
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				if (sayName!=0){ csp.play(sayName, 1, 1, 0, 0, 1);}		
		}
		});
		
		close = (ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				// Close only tears down this page. Nothing new is started.
				erase();}
		});
	}
	
	@Override
	public void onBackPressed() {Intent openAnimal_selector_en = new Intent(
			"vlad.lsc.ANIMALSELECTOREN");
	startActivity(openAnimal_selector_en);erase();}
	
	@Override
	protected void onPause() {super.onPause();System.gc();Runtime.getRuntime().gc();}
	
	@Override 
	protected void onStop() {super.onStop(); System.gc(); Runtime.getRuntime().gc();}
	 
	/**
	 * Both pools and the bitmap are freed and the view emptied before finish(). When destroying is
	 * set, finish() is skipped.
	 */
	protected void erase() {csp.release();csp2.release();
	bm.recycle();if(bm != null) {voice.setImageBitmap(null);}
		System.gc();Runtime.getRuntime().gc();if (!destroying) finish();}
	
	@Override 
	protected void onDestroy() {super.onDestroy(); destroying = true; erase();}
}
