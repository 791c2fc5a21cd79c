/*
 * Shows one animal page: the picture plays the animal's sound on touch, the name button plays the
 * spoken name, and the arrows step back and forward through the sequence by intent action. The
 * sound pools and the decoded bitmap live in fields set in onCreate and freed in erase(). Every
 * exit calls erase after starting its target. onDestroy sets destroying first, so its own erase
 * pass skips finish.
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

public class Zh2Camaleon extends Activity {
	ImageView bktselect, fwd, back, voice, close;
	Button name;
	/**
	 * Two pools of one stream each, so the name and the animal sound can play at the same time.
	 */
	SoundPool csp, csp2;
	int sayName=0;
	int hearAnimal=0;
	Bitmap bm;
	boolean destroying = false;
	@
	Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_2_camaleon);
				
		//Speech
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName = csp.load(this, R.raw.camaleon_say_zh, 1);
		
		//sound
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal = csp2.load(this, R.raw.camaleon_snd, 1);

		//select Button		
		bktselect = (ImageView) findViewById(R.id.bktselect);			
		bktselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				// Starting the selector before erase means the next page is already requested when
				// this one finishes.
				erase();
				}
		});
	
		//forward
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent next= new Intent("vlad.lsc.ZHCARACOL");
				startActivity(next);
				erase();
				}
			});
	
		//back
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				Intent prev= new Intent("vlad.lsc.ZHCAIMAN");
				startActivity(prev);
				erase();
				}
			});
		
		// Force to load the image bitmap in low quality
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			// These flags let the decoded pixels be purged under memory pressure and rebuilt from
			// the resource; the 32768-byte array serves as the decoder's temporary storage.
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32768];
			voice = (ImageView) findViewById(R.id.bkground);
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.camaleon,options);
			voice.setImageBitmap(bm);
			
			voice.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);		
					}
				// Returning false leaves the event unconsumed, so normal touch handling on the
				// picture still happens.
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
				// Close only tears down and finishes; unlike the other buttons it starts no new
				// page.
				erase();
				}
			});
		}
	@
	Override
	public void onBackPressed(){
				Intent openAnimal_selector_zh= new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
	}
	@
	Override
	protected void onPause() {
		super.onPause();
		// gc() is only a request to the VM, made here and in onStop to free memory while the page
		// is hidden.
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
