/*
 * Shows one animal screen. Touching the decoded picture plays an insect sound, the name button
 * plays the spoken name, and image buttons open the previous, next or selector screen, or close
 * this one. Each of these ends in erase(), which releases both single-stream SoundPools, recycles
 * the bitmap, clears the image and finishes the activity. The destroying flag makes erase() skip
 * finish() when onDestroy calls it.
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

public class Es1Chinche extends Activity {

	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView voice;
	ImageView close;
	Bitmap bm;
	Button name;
	SoundPool csp;
	/**
	 * Second pool for the animal sound, so the name and the sound each get their own single
	 * stream.
	 */
	SoundPool csp2;
	int sayName =0;
	/**
	 * IDs returned by load(); each play is skipped while its field is still 0.
	 */
	int hearAnimal =0;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_chinche);
		
		csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.chinche_say,1);
		csp2= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// insect_snd is the file loaded here as the animal sound.
		hearAnimal=csp2.load(this, R.raw.insect_snd,1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
               //switches on the animal selector screen
				startActivity(openAnimal_selector_es);

			    erase();
                
			}
		});//closes listener of bktselect
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Next screen; vlad.lsc.ESAVISPA below opens the previous one.
				Intent next = new Intent("vlad.lsc.ESCIEMPIES");
				startActivity(next);
			   erase();
				
			}
		});//closes listener of fwd
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESAVISPA");
				startActivity(prev);
			   erase();
				
			}});
		
		//decoding options to save memory
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 = 32768-byte scratch buffer used by the decoder.
		options.inTempStorage = new byte[32 * 1024];
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.chinche, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {



			@Override
			public boolean onTouch(View v, MotionEvent event) {
				

				if(hearAnimal != 0){
                // Volume 1f on both channels, priority 0, no loop and normal rate; the event is
                // then left unconsumed.
                csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
                
				}//closes filter
				return false;	
				
			}//closes onTouch
			
		});//closes onTouchListener

name = (Button) findViewById(R.id.name);
		
		name.setClickable(true);
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(sayName != 0){
                csp.play(sayName, 1f, 1f, 0, 0, 1f);
                
				}//closes filter
				
			}
		});//closes onClickListener
		
		
		
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				erase();

			}
		});//closes listener
		
		
	}//closes onCreate
	@Override
	public void onBackPressed() {
		
//opens the animal selector screen
Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
		
		// Starts the selector before erase() finishes this screen, in place of the default back
		// handling.
		this.startActivity(openAnimal_selector_es);
       erase();
		
		
	}//closes onBackPressed
	@Override
	protected void onPause() {
		
		super.onPause();
		// Both calls only request garbage collection; the VM decides when, or whether, to run it.
		System.gc();
	    Runtime.getRuntime().gc();
	   
	    
	}//closes onPause
	@Override
	protected void onStop(){
		
		super.onStop();
		System.gc();
	    Runtime.getRuntime().gc();


		
	}//closes onStop
	protected void erase(){
		// Releasing frees the pools' resources; after this the stored IDs can no longer be played.
		csp.release();
		csp2.release();
		//some cleaning to free memory
	    
bm.recycle();

if (bm != null) {
				voice.setImageBitmap(null);
}
	    
		System.gc();
        Runtime.getRuntime().gc();

		// Ends the screen after navigation or the close button; skipped while onDestroy is
		// running.
		if (!destroying) this.finish();
		
	}//closes erase
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set before erase() so it frees resources without calling finish().
		destroying = true;
		erase();
		
	}
	
	

}//closes Class
