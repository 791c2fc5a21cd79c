/*
 * Runs the German-mode fox page in the animal sequence between DEWOMBAT and DEARDILLA. The picture
 * plays the fox sound on touch, the name button plays the spoken German name, and the bucket
 * button or Back opens the selector. Resources created in onCreate (two sound pools, one bitmap)
 * live in fields until erase releases them on the way out.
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

public class De5Zorro extends Activity{
	ImageView voice, bktselect, close, back, fwd;
	/**
	 * Load results used by the play handlers; they are only played when nonzero.
	 */
	int sayName=0;
	int hearAnimal=0;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm=null;
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_zorro);
		
		// Two pools of one stream each keep the name and the animal sound from cutting each other
		// off.
		csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.zorro_say_de,1);
		csp2= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this, R.raw.zorro_snd,1);

		//ANIMAL SELECTOR
		bktselect = (ImageView) findViewById(R.id.bktselect);		
		bktselect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
				startActivity(openAnimal_selector_de);
				erase();				
			}		
		});

		//BACK
		back = (ImageView) findViewById(R.id.back);		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.DEWOMBAT");
				startActivity(prev);		
				erase();		
			}			
		});	
				
		//FWD
		fwd = (ImageView) findViewById(R.id.fwd);		
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts the next animal page first, then erase finishes this one.
				Intent next = new Intent("vlad.lsc.DEARDILLA");
				startActivity(next);		
				erase();		
			}			
		});		
		
		//ANIMAL IMAGE AND SOUND
		BitmapFactory.Options options = new BitmapFactory.Options();
        // No dithering when decoding the picture.
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
		
		voice= (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.zorro, options);			
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(hearAnimal!=0)
					csp2.play(hearAnimal,1,1,0,0,1);
				return false;
			}
		});
		
		//BUTTONS
		name=(Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Full volume on both channels, priority 0, played once at normal speed.
					if(sayName!=0)
						csp.play(sayName,1,1,0,0,1);				
				}
		});
				
		//FINISH ACTIVITY
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				erase();				
			}
		});
	
	}
	
	@Override
    public void onBackPressed() {
		Intent openAnimal_selector_de = new Intent("vlad.lsc.ANIMALSELECTORDE");
		startActivity(openAnimal_selector_de);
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
	
	protected void erase() {		
		// Frees native audio resources; the play handlers must not run after this.
		csp.release();
		csp2.release();
		bm.recycle();
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();	
		// Marks teardown so erase does not call finish from inside onDestroy.
		destroying = true;
		erase();
	}

}
