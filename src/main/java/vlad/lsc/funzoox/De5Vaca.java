/*
 * Runs the German-mode cow page with the same layout of controls as the other animal pages: touch
 * the picture for the animal sound, press the name button to hear the word, and use the arrows to
 * step back to DETOPO or forward to DEWOMBAT. The sound pools and bitmap made in onCreate are
 * freed by erase on every exit path.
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

public class De5Vaca extends Activity{
	ImageView voice, bktselect, close, back, fwd;
	int sayName=0;
	int hearAnimal=0;
	Button name;
	SoundPool csp;
	SoundPool csp2;
	Bitmap bm=null;
	/**
	 * True only once onDestroy has begun; erase reads it to decide whether to call finish().
	 */
	boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_5_vaca);
		
		csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.vaca_say_de,1);
		csp2= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this, R.raw.vaca_snd,1);
	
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
				// Previous page in the sequence; erase afterwards closes this one.
				Intent prev = new Intent("vlad.lsc.DETOPO");
				startActivity(prev);
				erase();
			}
		});
		
		//NEXT
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent next = new Intent("vlad.lsc.DEWOMBAT");
				startActivity(next);
				erase();
			}
		});
		
		//ANIMAL IMAGE AND SOUND
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        
		voice= (ImageView) findViewById(R.id.bkground);
		bm=BitmapFactory.decodeResource(getResources(), R.drawable.vaca, options);		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A 0 ID means no sound was loaded, so nothing is played.
				if(hearAnimal!=0)
					csp2.play(hearAnimal,1,1,0,0,1);
				// Returning false leaves the event unconsumed for other handling on the view.
				return false;
			}
		});
		
		//BUTTONS
		name=(Button) findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
		// super.onBackPressed() is not called, so Back opens the German selector instead of just
		// returning to the previous screen.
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
		csp.release();
		csp2.release();
		bm.recycle();					
		// Detaches the recycled bitmap from the view.
		if (bm != null) voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();	
		// Set before erase so erase frees resources without finishing again.
		destroying = true;
		erase();
	}

}
