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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

/**
 * English page for one animal, linking to the selector and to the pages started by actions ENATUN
 * and ENBARRACUDA.
 */
public class En4Babosa extends Activity{
ImageView bktselect, back, fwd, voice, close;
Bitmap bm;
SoundPool csp, csp2;
Button name;
/**
 * Sound IDs returned by SoundPool.load; the listeners play nothing while an ID is still 0.
 */
int sayName = 0, hearAnimal = 0;
boolean destroying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_4_babosa);
		
		// Sound to listen the name of this animal
        csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Each sound has its own one-stream pool, so the name and the noise can overlap, but a
        // repeat tap stops that sound and starts it again.
        sayName = csp.load(this, R.raw.babosa_say_en, 1);
        
        // Sound to listen the noise of this animal
        csp2 = new SoundPool (1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous, so a tap before decoding ends plays nothing.
        hearAnimal = csp2.load(this, R.raw.fish_snd, 1);
        
		// "Back" button and assigning the clickListener
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
		@Override
			public void onClick(View v) {
			// The next page is started before erase() finishes this one.
			Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		    startActivity(openAnimal_selector_en);  
		    erase();
				}
			});
		
		// "Previous" button and assigning the clickListener
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ENATUN");
			    startActivity(prev);
			    erase();
				
			}
        	
		});
		
		// "Forward" button and assigning the clickListener
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){
	        @Override
			public void onClick(View v) {
	        Intent next = new Intent("vlad.lsc.ENBARRACUDA");
			startActivity(next);
			erase();
			}
		});
			
		// Setting the quality of the background shown 
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;                     //Disable Dithering mode
        options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
        // 32 * 1024 gives a 32768-byte scratch buffer for decoding.
        options.inTempStorage = new byte[32 * 1024];
		
		// bkground and setting of an OnTouchListener because this ImageView is not a button
		voice = (ImageView) findViewById(R.id.bkground);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.babosa, options);
        voice.setImageBitmap(bm);
        voice.setOnTouchListener(new View.OnTouchListener(){
	
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// Called for every event of a gesture, not just the first; returning false
					// leaves the event unconsumed.
					if (hearAnimal != 0)
					{
						csp2.play(hearAnimal, 1,1,0,0,1.0f);
					}
					return false;
				}
        	
        });
 
        // Button with the animal's name and assigning clickListener
        name = (Button) findViewById(R.id.name);
        name.setClickable(true);
        name.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (sayName != 0)
				{
					// Left and right volume 1, priority 0, no loop, normal rate.
					csp.play(sayName, 1, 1, 0, 0, 1.0f);
				}	
				}
			});
        
        // "Exit" button and assigning the clickListener
        close = (ImageView) findViewById(R.id.salir);
    	close.setOnClickListener(new OnClickListener(){
    	@Override
        	public void onClick(View arg0) {
        		erase();	
        	}
    	});

      }
	
	@Override
	public void onBackPressed(){
		// Back always leads to the English selector, not to the previous page.
		Intent openAnimal_selector_en = new Intent("vlad.lsc.ANIMALSELECTOREN");
		startActivity(openAnimal_selector_en);  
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
	 * Frees both pools and the picture, then finishes; afterwards the sound IDs and bm can no
	 * longer be used.
	 */
	protected void erase(){
		csp.release();
        csp2.release();
        bm.recycle();
        if (bm != null){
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
