/*
 * Shows one animal page: touching the picture plays the animal's sound, the name button plays its
 * spoken name, and arrow images open the previous and next pages by intent action. onCreate fills
 * the sound pool and bitmap fields, and erase() releases them and finishes the page. Each exit
 * starts its target first and then calls erase. onDestroy calls erase again with destroying set,
 * so finish is skipped on that pass.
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

public class Zh2Boa extends Activity {
	ImageView bktselect, fwd, back, voice, close;
	Button name;
	SoundPool csp, csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;
	/**
	 * Set only in onDestroy, so the erase() pass that onDestroy makes skips finish().
	 */
	boolean destroying = false;
	@
	Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_boa);
		
		//Speech
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns the sound ID that play takes; the handlers skip play while the field still
		// holds 0.
		sayName = csp.load(this, R.raw.boa_say_zh, 1);
		
		//sound
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.boa_snd, 1);
		
		//select Button		
		bktselect = (ImageView) findViewById(R.id.bktselect);			
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Calling erase after startActivity finishes this page, so it does not stay on the
				// back stack under the selector.
				erase();
				}
		});
	
		//forward
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ZHCAIMAN");
				startActivity(next);
				erase();
				}
			});
	
		//back
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent prev= new Intent("vlad.lsc.ZHANACONDA");
				startActivity(prev);
				erase();
				}
			});
		
		// Force to load the image bitmap in low quality
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			// Purgeable, shareable decoding lets the pixels be dropped under memory pressure and
			// decoded again from the resource; the 32768-byte array is the decoder's scratch
			// buffer.
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32768];
			voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.boa, options);
			voice.setImageBitmap(bm);
			
			voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);		
					}
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs.
				return false;
				}
			});
		
	//Name
	name = (Button) findViewById(R.id.name);
	name.setClickable(true);
	name.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if(sayName!=0){
				csp.play(sayName, 1, 1, 0, 0, 1);		
				}
		}
	});
		
			//close
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				erase();
				}
			});
		}
	@
	Override
	public void onBackPressed(){
				// No call to super: the back key opens the animal selector and closes this page
				// instead.
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
	}
	@
	Override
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
		if (bm!=null)
			voice.setImageBitmap(null);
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
