/*
 * Shows one animal screen in a chain: touching the full-screen picture plays the animal's sound,
 * and a name button plays the spoken name. onCreate loads two single-stream SoundPools and decodes
 * the background bitmap, storing IDs, pools and bitmap in fields read by the listeners and by
 * erase. Every way out starts its target screen first and then calls erase, which releases the
 * pools, recycles the bitmap and finishes the activity unless onDestroy is already running.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

public class Zh5Oso extends Activity {
	ImageView bktselect;
	ImageView back;
	ImageView fwd;
	ImageView voice;
	ImageView close;
	Button name;
	/**
	 * Hold the IDs returned by load; the listeners only play once these differ from the initial 0.
	 */
	int sayName=0;
	int hearAnimal=0;
	SoundPool csp;
    SoundPool csp2;
    Bitmap bm = null;
    /**
     * Set only by onDestroy, so erase() can tell whether it still has to call finish().
     */
    boolean destroying = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_5_osopardo);	
		
		// Each pool plays at most one stream at a time; using two pools keeps the name and the
		// animal sound from cutting each other off.
		csp= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sayName=csp.load(this, R.raw.osopardo_say_zh, 1);
		csp2= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		hearAnimal=csp2.load(this, R.raw.osopardo_snd, 1);				
	
		bktselect=(ImageView)findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();
			}
		});	
		
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent prev = new Intent("vlad.lsc.ZHORNI");
				startActivity(prev);
				erase();
				
			}
			
		});
		
		fwd=(ImageView)findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Resolved by action string to whichever activity declares it; started before
				// erase() ends this screen.
				Intent next = new Intent("vlad.lsc.ZHOSOPO");
				startActivity(next);
				erase();
				
			}
			
		});	              
		
	      //Decoding options for the background image
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither=false;//Disable Dithering mode
        options.inPurgeable=true;//Tell to gc that whether it needs free memory, the Bitmap can be cleared
        options.inInputShareable=true;//Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
        // Scratch buffer of 32 * 1024 = 32768 bytes for the decoder to use while reading the
        // image.
        options.inTempStorage=new byte[32 * 1024]; 
                
		voice=(ImageView)findViewById(R.id.bkground);
				
        bm = BitmapFactory.decodeResource(getResources(), R.drawable.osopardo, options);
        voice.setImageBitmap(bm);
		
		voice.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(hearAnimal!=0){
					csp2.play(hearAnimal, 1, 1, 0, 0, 1);
				}
				
				// Not consumed, so the view's own touch handling still runs after the sound
				// starts.
				return false;
			}			
		});	
		name=(Button)findViewById(R.id.name);
		name.setClickable(true);
		name.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
		        if(sayName!=0){
					csp.play(sayName, 1, 1, 0, 0, 1);
				}
	        	
			}
		});	
		close=(ImageView)findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Close starts no other screen; erase() just finishes this one, returning to
				// whatever lies beneath it in the task.
				erase();					
			}		
		});	
	}
	//Handle the back button
	@Override
	public void onBackPressed() {
		Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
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
		if(bm != null)
		{		
	         voice.setImageBitmap(null);
		}
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
	}
	
	@Override
    protected void onDestroy() {
	
      // Deallocate the resources 
	super.onDestroy();
     	// With the flag set, the erase() call below frees the resources but skips finish().
     	destroying = true;
     	erase();
       
	}
}
