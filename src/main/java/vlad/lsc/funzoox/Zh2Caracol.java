/*
 * Shows one animal page where touching the picture plays an animal sound and the name button plays
 * the spoken name, with arrow images leading to neighbouring pages by intent action. onCreate sets
 * up the sound pools and the decoded bitmap. erase() releases them and finishes, and every exit
 * calls it after starting its target. onDestroy marks destroying before calling erase, so finish
 * is not called a second time.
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

public class Zh2Caracol extends Activity {
	ImageView bktselect, fwd, back, voice, close;
	Button name;
	SoundPool csp, csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;
	boolean destroying = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_caracol);

		//Speech
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.caracol_say_zh, 1);
		
		//sound
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The touch sound comes from the shared reptile_snd resource rather than one named for
		// this page.
		hearAnimal = csp2.load(this, R.raw.reptile_snd, 1);
		
		//select Button		
		bktselect = (ImageView) findViewById(R.id.bktselect);			
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
				}
		});
	
		//forward
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ZHCASCAVEL");
				startActivity(next);
				erase();
				}
			});
	
		//back
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent prev= new Intent("vlad.lsc.ZHCAMALEON");
				startActivity(prev);
				erase();
				}
			});
		
		// Force to load the image bitmap in low quality
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// With purgeable and shareable input set, the system may drop the pixel data when
			// memory is tight and decode it again; 32768 bytes is the scratch buffer.
			options.inTempStorage = new byte[32768];
			voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.caracol, options);
			voice.setImageBitmap(bm);
			
			voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The sound ID starts at 0; play runs only once load has set it to a nonzero
				// value.
				if(hearAnimal!=0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);		
					}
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
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// The back key skips super and behaves like the select button.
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
		


	/**
	 * Releases both pools and recycles the bitmap, so the sound and picture handlers cannot be
	 * used after it runs; finish follows unless onDestroy is the caller.
	 */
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
