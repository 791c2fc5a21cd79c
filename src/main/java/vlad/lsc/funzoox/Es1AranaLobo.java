/*
 * Shows one animal screen. Touching the decoded picture plays the animal's sound, the name button
 * plays the spoken name, and image buttons open the previous, next or selector screen, or close
 * this one. Two single-stream SoundPools keep the name and the sound apart, and their load IDs
 * stay in fields that guard each play call. Each navigation click starts the target screen first
 * and then calls erase(), which releases both pools, recycles the bitmap, clears the image and
 * finishes the activity. onRestart repeats onCreate's setup on a fresh layout, and onDestroy sets
 * a flag so erase() skips finish() there.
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

public class Es1AranaLobo extends Activity {

	ImageView bktselect;
	ImageView fwd;
	ImageView back;
	ImageView voice;
	ImageView close;
	/**
	 * Background picture decoded in onCreate or onRestart; erase() recycles it, so it must be
	 * decoded again before it is shown again.
	 */
	Bitmap bm;
	Button name;
	/**
	 * Pool for the spoken name, while csp2 holds the animal's sound; each pool has one stream, so
	 * tapping one never cuts off the other.
	 */
	SoundPool csp;
	SoundPool csp2;
	/**
	 * Sound IDs returned by load(); the play calls are skipped while a field still holds its
	 * initial 0.
	 */
	int sayName =0;
	int hearAnimal =0;
	/**
	 * Set in onDestroy before erase() runs, so erase() does not call finish() on an activity that
	 * is already being destroyed.
	 */
	boolean destroying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.es_1_aranalobo);
		
		// maxStreams 1 means a new play in this pool takes over its only stream; srcQuality 0 is
		// the default.
		csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// load() reads the resource in the background, so a tap right after start may come before
		// the sound is ready.
		sayName=csp.load(this, R.raw.aranalobo_say,1);
		csp2= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this, R.raw.aranalobo_snd,1);
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Implicit intent: the system resolves the action string to the activity that
				// declares it.
				Intent openAnimal_selector_es = new Intent("vlad.lsc.ANIMALSELECTORES");
               //switches on the animal selector screen
				startActivity(openAnimal_selector_es);

			    // Runs after startActivity, so the next screen is already launched when this one
			    // frees its media and finishes.
			    erase();
                
			}
		});//closes listener of bktselect
		
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Next screen in the sequence; vlad.lsc.ESABEJORRO below opens the previous one.
				Intent next = new Intent("vlad.lsc.ESAVISPA");
				startActivity(next);
			   erase();
				
			}
		});//closes listener of fwd
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESABEJORRO");
				startActivity(prev);
				erase();
				
			}});
		
		//decoding options to save memory
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Purgeable lets the system drop the pixel memory and decode again from the input when
		// needed; input-shareable lets it keep a reference to the input instead of copying it.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 32 * 1024 = 32768-byte scratch buffer used by the decoder.
		options.inTempStorage = new byte[32 * 1024];
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.aranalobo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {



			@Override
			public boolean onTouch(View v, MotionEvent event) {
				

				if(hearAnimal != 0){
                // Full left and right volume, priority 0, loop 0 (play once) and rate 1f (normal
                // speed).
                csp2.play(hearAnimal, 1f, 1f, 0, 0, 1f);
                
				}//closes filter
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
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
		
		// Replaces the default back handling: it opens the selector first and then erases this
		// screen.
		this.startActivity(openAnimal_selector_es);
       erase();
		
		
	}//closes onBackPressed
	
	//sets up the screen again, same as onCreate
	@Override
	protected void onRestart() {
		super.onRestart();
		
     // A fresh layout means new view objects, so every field and listener below has to be bound
     // again.
     setContentView(R.layout.es_1_aranalobo);
		// The old views are detached now, so the previous pools and bitmap can be freed.
		csp.release();
		csp2.release();
		bm.recycle();
		
		// New pools replace the released ones, and sayName and hearAnimal take the IDs from these
		// loads.
		csp= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		sayName=csp.load(this, R.raw.aranalobo_say,1);
		csp2= new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		hearAnimal=csp2.load(this, R.raw.aranalobo_snd,1);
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
				Intent next = new Intent("vlad.lsc.ESAVISPA");
				startActivity(next);
			   erase();
				
			}
		});//closes listener of fwd
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ESABEJORRO");
				startActivity(prev);
				erase();
				
			}});
		
		//decoding options to save memory
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		
		
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.aranalobo, options);
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {



			@Override
			public boolean onTouch(View v, MotionEvent event) {
				

				if(hearAnimal != 0){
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
		
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		// Both calls only request a collection; the VM may run it later or not at all.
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
		// Reached from each navigation and close handler, from onBackPressed and from onDestroy.
		csp.release();
		csp2.release();
		//some cleaning to free memory
	    
bm.recycle();

if (bm != null) {
				voice.setImageBitmap(null);
}
	    
		System.gc();
        Runtime.getRuntime().gc();

		// finish() starts the teardown that ends in onDestroy; the flag keeps this call out when
		// erase() runs from there.
		if (!destroying) this.finish();
		
	}//closes erase
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set before erase() so it only frees resources and does not call finish().
		destroying = true;
		erase();
		
	}
	

}//closes Class
