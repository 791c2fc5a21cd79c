/*
 * Shows one animal page with two tap sounds and no ads: touching the picture plays the animal clip
 * and the name button plays the spoken name. Onward, backward and selector navigation, plus the
 * back key, start the target page by intent action and then call erase(), which releases the sound
 * pools, recycles the picture and finishes. onDestroy calls erase() again with destroying set, so
 * finish() is skipped.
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

public class Es5Pandar extends Activity {
	ImageView voice, back, fwd, bktselect, close;
	Button name;
	int sayName = 0, hearAnimal = 0;
	SoundPool csp = null, csp2 = null;
	Bitmap bm = null;
	/**
	 * True only once onDestroy has begun; erase() reads it to decide whether to call finish().
	 */
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_5_pandar);
		
		// Two one-stream pools keep the name and the animal sound independent of each other.
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.pandarojo_say, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.pandarojo_snd, 1);
		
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
	    		Intent prev = new Intent("vlad.lsc.ESPANDA");
	    		startActivity(prev);
	    		erase();
	    	}
	    });
	    fwd = (ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		Intent next = new Intent("vlad.lsc.ESPANTERA");
	    		startActivity(next);
	    		erase();
	    	}
	    });
		
		// No dithering, the purgeable and input-shareable flags, and a 32768-byte scratch buffer
		// for decoding the picture.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32768];
		
	    voice = (ImageView)findViewById(R.id.bkground); 
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.pandarojo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Ignores a 0 ID; plays once at full volume with no loop, and returns false so the
				// event is not consumed here.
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
		// The back key goes to the selector page rather than the previous page, then releases this
		// page.
		Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		startActivity(openAnimal_selector_es);
		erase();
	}
	
	@Override
	protected void onPause()
	{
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
		// Shared cleanup for every exit path: it runs after the next page's intent is started, and
		// again from onDestroy.
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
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
