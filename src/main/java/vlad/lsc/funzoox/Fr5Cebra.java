/*
 * Displays an animal picture whose touch plays the animal's sound. A name button plays the spoken
 * name, and three arrows start the selector or the neighbouring pages by action string. The
 * SoundPools and the bitmap created in onCreate are shared through fields with erase(). erase()
 * releases them, asks for garbage collection and finishes the activity unless onDestroy called it.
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

public class Fr5Cebra extends Activity {
	ImageView bktselect;
	ImageView close;
	ImageView back, fwd;	
	Button name;
	ImageView voice;
	SoundPool csp, csp2;
	int sayName = 0;
	int hearAnimal = 0;
	Bitmap bm = null;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_5_cebra);
		// Arguments: at most 1 stream, the music stream, and quality 0.
		csp = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName = csp.load(this,R.raw.cebra_say_fr, 1);
		csp2 = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal = csp2.load(this,R.raw.cebra_snd, 1);
		bktselect = (ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
				startActivity(openAnimal_selector_fr);
				erase();
			}
		});
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target page is opened first, then erase() tears this one down.
				Intent prev = new Intent ("vlad.lsc.FRCASTOR");
				startActivity(prev);
				erase();
			}
		});
		fwd = (ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent ("vlad.lsc.FRCERDO");
				startActivity(next);
				erase();
			}
		});
		// With purgeable, input-shareable decoding, the system can reclaim the picture's pixel
		// memory. inTempStorage gives the decoder a 32 * 1024 = 32768 byte buffer.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPurgeable=true;
	    options.inInputShareable=true;
	    options.inTempStorage=new byte[32 * 1024];
	    voice = (ImageView)findViewById(R.id.bkground);
	    bm = BitmapFactory.decodeResource(getResources(), R.drawable.cebra,options);
	    voice.setImageBitmap(bm);
	    voice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				// False means the touch is not consumed here.
				return false;
			}
		});
		name = (Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName !=0){
					// Plays once at full volume and normal rate 1. loop 0 means no repeat.
					csp.play(sayName,1,1,0,0,1);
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
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_fr = new Intent("vlad.lsc.ANIMALSELECTORFR");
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
	/**
     * Releases the sound pools and the bitmap of the Activity,
     * then finishes it.
     */
    protected void erase(){
    	csp.release();
    	csp2.release();
    	bm.recycle();
    	// Clearing the image drops the view's reference to the recycled bitmap.
    	if(bm !=null){voice.setImageBitmap(null);}
    	// Both calls only request a collection and do not wait for one.
    	System.gc();
    	Runtime.getRuntime().gc();
    	if (!destroying) finish();
    }
    /**
     * The same Method of the top, when the Activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a navigation path, erase() has already run from the click. This second call only
        // releases again and does not finish.
        destroying = true;
        erase();
    } 
}
