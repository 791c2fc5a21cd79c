/*
 * Shows one animal page without ads: the full-screen picture plays the animal sound on touch, and
 * the name button plays the spoken name through a second pool. The navigation images and the back
 * key start another page by intent action, then erase() releases the pools and the picture and
 * ends the activity. onDestroy repeats erase() with destroying set so it does not call finish().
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

public class Es5Panda extends Activity {
	ImageView voice, back, fwd, bktselect, close;
	Button name;
	/**
	 * Sound IDs from load(); 0 means no ID has been returned, and the handlers then play nothing.
	 */
	int sayName = 0, hearAnimal = 0;
	SoundPool csp = null, csp2 = null;
	Bitmap bm = null;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_panda);
		
		// Each pool allows one stream, so replaying a clip stops the copy already sounding, while
		// the two clips can overlap.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.panda_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.panda_snd, 1);
		
		bktselect = (ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
	    		startActivity(openAnimal_selector_es);	
	    		erase();
	    	}
	    });
	    back = (ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent prev = new Intent("vlad.lsc.ESOSOPO");
	    		startActivity(prev);
	    		erase();
	    	}
	    });
	    fwd = (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent next = new Intent("vlad.lsc.ESPANDAR");
	    		startActivity(next);
	    		erase();
	    	}
	    });
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		
	    voice = (ImageView)findViewById(R.id.bkground); 
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.panda, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Full volume on both channels, no loop, normal rate; returning false does not
				// consume the touch.
				if (hearAnimal != 0) csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sayName != 0) csp.play(sayName, 1, 1, 0, 0, 1);
			}
		});
	    close = (ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				erase();
			}
		});
	
	}
	
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	@Override
	protected void onPause()
	{
		// Both gc calls request the same collection after pause; the same pair runs after stop and
		// in erase().
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	protected void erase()
	{
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		// Skipped when onDestroy is the caller, because the activity is already finishing then.
		if (!destroying) finish();

	}
	
	
	@Override
	protected void onDestroy()
	{
		// The flag is set after super.onDestroy() and just before erase(), so the cleanup runs
		// without a finish() call.
		super.onDestroy();
		destroying = true;
		erase();
	}
}
