/*
 * Shows the centipede screen: a touchable picture that plays an insect sound, a button that speaks
 * the name, and buttons for the neighbouring animals, the selector or closing. onCreate loads the
 * sounds into two separate SoundPools, decodes the background and wires the listeners. Each exit
 * calls erase, which frees the pools and bitmap and finishes; onDestroy sets destroying beforehand
 * so that erase skips finish.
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

public class Ro1Ciempies extends Activity {	
	SoundPool csp; 
	SoundPool csp2;
	ImageView back;
	ImageView fwd;
	int sayName = 0;
	/**
	 * Zero until load returns an ID; both play handlers are guarded by this.
	 */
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
		setContentView(R.layout.ro_1_ciempies);
		
		//Prepare sounds
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		sayName= csp.load(this, R.raw.cienpies_say_ro, 1);
		
		csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);			
		hearAnimal = csp2.load(this, R.raw.insect_snd, 1);
		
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
				Intent next_animal = new Intent("vlad.lsc.ROCVOLANTE");
				startActivity(next_animal);
				erase();
			}			
		});
		
		//Back
		back=(ImageView)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev_animal = new Intent("vlad.lsc.ROCHINCHE");
				startActivity(prev_animal);
				erase();
			}			
		});
		
		//Background
		        BitmapFactory.Options options=new BitmapFactory.Options();
		        options.inDither=false;
		        options.inPurgeable = true;
		        options.inInputShareable = true;
		        // 32768-byte temporary buffer; purgeable and input-shareable allow the pixel data
		        // to be discarded and decoded again.
		        options.inTempStorage=new byte[32 * 1024];		        
		voice=(ImageView)findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),R.drawable.cienpies,options);		
		voice.setImageBitmap(bm);
		
		//Hear animal
		voice.setOnTouchListener(new View.OnTouchListener() {//Hear

			public boolean onTouch(View v, MotionEvent event) {
				if (hearAnimal != 0){
					// Full volume on both channels, priority 0, loop 0, rate 1; every touch event
					// delivered here plays it.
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
		// Back leads to the selector instead of the previous screen, and this screen is released.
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
	 * Shared by every exit; pools and bitmap are unusable afterwards, so it must only run when
	 * leaving.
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
	    // Set first so that erase does not call finish.
	    destroying = true;
	    erase();
	}
}
