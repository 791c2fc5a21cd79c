/*
 * Shows one animal picture with two sounds: touching the picture plays one clip, and pressing the
 * name button plays another. Each clip has its own single-stream SoundPool. The arrow and selector
 * buttons start another screen by its intent action and then call erase. erase releases both
 * pools, recycles the decoded bitmap, asks for garbage collection and finishes the activity. The
 * destroying flag lets onDestroy run the same cleanup without calling finish again.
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
import android.widget.Button;
import android.widget.ImageView;

public class De5Delfino extends Activity {

	/**
	 * Each pool allows only one stream. Keeping the name clip and the animal clip in separate
	 * pools lets both play at the same time instead of one cutting off the other.
	 */
	SoundPool csp, csp2;
	/**
	 * These hold the sound ids returned by load. The handlers play a clip only when its id is
	 * nonzero, which is also the starting value.
	 */
	int sayName=0, hearAnimal=0;
    ImageView bktselect, back, fwd, voice, close;
    Button name;
    Bitmap bm=null;
    boolean destroying = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_delfin);
		
		csp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.delfino_say_de, 1);
		csp2=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this, R.raw.delfino_snd, 1);
		
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
		        startActivity(openAnimal_selector_de);
		        erase();
			}
		});
		
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev=new Intent("vlad.lsc.DECOYOTE");
		        startActivity(prev);
		        erase();
			}
		});
		
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes forward in the chain of animal screens; the back button's action goes the
				// other way.
				Intent next=new Intent("vlad.lsc.DEDIABLO");
		        startActivity(next);
		        erase();
			}
		});
		
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // Purgeable and input-shareable options let the system drop the decoded pixels under
        // memory pressure and decode them again from the kept input. inTempStorage gives the
        // decoder a 32 * 1024 = 32768-byte scratch buffer.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        
        voice=(ImageView)findViewById(R.id.bkground);
        bm = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.delfino, options);
        voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal!=0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
					}
				// Returning false leaves the event unconsumed. The action is not checked, so every
				// touch event that reaches this listener calls play.
				return false;
			}
		});
		
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sayName!=0){
					// The play arguments are full left and right volume, priority 0, no loop and
					// normal rate 1.
					csp.play(sayName, 1, 1, 0, 0, 1);
					}
			}
		});
		
		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erase();
				
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		// super is not called. erase calls finish, so this screen still ends after the selector is
		// started.
		Intent openAnimal_selector_de=new Intent("vlad.lsc.ANIMALSELECTORDE");
        startActivity(openAnimal_selector_de);
        erase();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only asks for a collection; the runtime decides whether one runs.
		System.gc();
        Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
        Runtime.getRuntime().gc();
	}
	
	protected void erase() {
		csp.release();
		csp2.release();
		bm.recycle();
        if (bm != null) {
        	voice.setImageBitmap(null);
            }
        System.gc();
        Runtime.getRuntime().gc();
        // Calls finish unless the flag is set. When reached from onDestroy, the activity is
        // already ending, so finish is skipped.
        if (!destroying) finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before erase runs so that erase skips finish.
		destroying = true;
		erase();
	}

}
