/*
 * Shows one animal screen: a picture that plays the animal's sound when touched, a button that
 * speaks its name, and image buttons for the previous or next animal, the selector, or closing.
 * onCreate loads each sound into its own SoundPool, decodes the background bitmap and wires all
 * listeners. Each navigation handler starts its target by action string, then calls erase to
 * release the pools and bitmap and finish; onDestroy sets destroying first so that erase skips
 * finish.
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

public class Ro1AranaLobo extends Activity {	
	/**
	 * One pool per sound, so the spoken name and the animal sound can play at the same time.
	 */
	SoundPool csp; 
	SoundPool csp2;
	ImageView back;
	ImageView fwd;
	/**
	 * Sound IDs returned by load; while one is still 0 its handler skips play.
	 */
	int sayName = 0;
	int hearAnimal = 0;	
	ImageView close;
	ImageView bktselect;
	ImageView voice;
	Button name;
	Bitmap bm;
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ro_1_aranalobo);
		
		//Prepare sounds
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		// maxStreams is 1, so a new play in this pool may stop the one still sounding, and
		// repeated taps do not pile up.
		sayName= csp.load(this, R.raw.aranalobo_say_ro, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		hearAnimal = csp2.load(this, R.raw.aranalobo_snd, 1);		
		
		//Animal selector
		bktselect=(ImageView)findViewById(R.id.bktselect);  
		bktselect.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
				startActivity(openAnimal_selector_ro);
				erase();
			}	
		});
		
		//Forward
		fwd=(ImageView)findViewById(R.id.fwd);	
		
		fwd.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent next_animal = new Intent("vlad.lsc.ROAVISPA");
				startActivity(next_animal);
				erase();
			}			
		});
		
		//Back
		back=(ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev_animal = new Intent("vlad.lsc.ROABEJORRO");
				startActivity(prev_animal);
				erase();
			}			
		});
		
		//Background
		        BitmapFactory.Options options=new BitmapFactory.Options();
		        options.inDither=false;
		        options.inPurgeable = true;
		        options.inInputShareable = true;
		        // 32 * 1024 = 32768-byte scratch buffer for decoding; purgeable and
		        // input-shareable let the system drop the pixel memory and decode it again when
		        // needed.
		        options.inTempStorage=new byte[32 * 1024];
		        
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.aranalobo,options);		
		voice.setImageBitmap(bm);
		
		//Hear animal
		voice.setOnTouchListener(new View.OnTouchListener() {//Hear

			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0){
					// Volumes 1 and 1, priority 0, loop 0 (play once), rate 1 (normal speed);
					// there is no action check, so every touch event that reaches here plays.
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);	
				}						
				 return false;
			}
		});
		
		//Say Animal
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);		
		name.setOnClickListener(new View.OnClickListener()  {
			
			public void onClick(View v) {
				if ( sayName != 0){ //Only once the sound has been loaded
					csp.play(sayName, 1, 1, 0, 0, 1);				
				}
			}
		});	
		
		//Close
		close=(ImageView)findViewById(R.id.salir);
		
		close.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			erase();				
			}			
		});		
	}
	
	@Override
	public void onBackPressed(){
		// Opens the selector in place of the default back behaviour, then releases this screen.
		Intent openAnimal_selector_ro = new Intent("vlad.lsc.ANIMALSELECTORRO");
		startActivity(openAnimal_selector_ro);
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
	 * Common exit path for the buttons, back and onDestroy; afterwards the pools and bitmap cannot
	 * be used, so it must run only when the screen is leaving.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		
		if(bm != null){
			voice.setImageBitmap(null); 
		} 
		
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
