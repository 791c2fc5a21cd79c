/*
 * Mantis page without ads: the picture plays the shared insect sound on touch, and the name button
 * speaks the name. onCreate loads both sounds into separate single-stream pools, decodes the
 * picture with memory-saving options and attaches the click and touch handlers. Next, previous and
 * list buttons launch other pages by action string and then run erase, which frees the sounds and
 * bitmap and finishes. onDestroy sets destroying before calling erase, so cleanup still happens
 * but finish is not called again.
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

public class Zh1Mantis extends Activity{
	Button name;
	ImageView voice; 
	ImageView back;
	ImageView fwd;
	ImageView bktselect;
	ImageView close;

	/**
	 * A value of 0 means no sound ID yet; the click and touch handlers play only when it is
	 * nonzero.
	 */
	int sayName=0;
	int hearAnimal=0;	
	Bitmap bm;
	SoundPool csp, csp2;
	boolean destroying = false;
	
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.zh_1_mantis);

    	// One stream per pool, so at most one name and one call play together.
    	csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	sayName=csp.load(this,R.raw.mantis_say_zh,1); 	
    	csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	// The call comes from a general insect sound rather than one specific to this animal.
    	hearAnimal=csp2.load(this,R.raw.insect_snd,1);
    	//back to animal list
		bktselect = (ImageView) findViewById(R.id.bktselect);
		bktselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
				startActivity(openAnimal_selector_zh);
				erase();

				 	
				}

		});
    	
		// go to next animal
		fwd = (ImageView) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forward goes to the butterfly action; back goes to the dragonfly action.
				Intent next = new Intent("vlad.lsc.ZHMARIPOSA");
				startActivity(next);
				erase();

				}

		});
		// go to previous animal
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent prev = new Intent("vlad.lsc.ZHLIBELULA");
				startActivity(prev);
				erase();

				}

		});
		
        // Dithering is off, the pixels are purgeable and input-shareable, and the decoder gets a
        // 32768-byte scratch buffer.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
    	voice = (ImageView) findViewById(R.id.bkground);
    	bm=BitmapFactory.decodeResource(getResources(), R.drawable.mantis,options);
    	voice.setImageBitmap(bm);
    	
    	//play the animal sound when the screen is touched
    	voice.setOnTouchListener(new OnTouchListener(){
        	public boolean onTouch(View v, MotionEvent event){
           		// Played once (loop 0) at full volume and normal rate; false lets the touch event
           		// continue to other handlers.
           		if(hearAnimal!=0){csp2.play(hearAnimal,1,1,0,0,1);}
    		return false;
        		}
        });
    	
    	// Read the animal name
    	name = (Button) findViewById(R.id.name);
    	name.setClickable(true);
		name.setOnClickListener(new OnClickListener() {
		   	public void onClick(View v){
		   		if(sayName!=0){csp.play(sayName,1,1,0,0,1);}
			      }
			});
		// Exit 
		close = (ImageView) findViewById(R.id.salir);
		close.setOnClickListener(new OnClickListener() {
		   	public void onClick(View v){
		   		erase();
			      }
			});
	
    }	    

    
    /**
     * The back key sends the user to the animal list and finishes this page.
     */
    public void onBackPressed(){
    	Intent openAnimal_selector_zh = new Intent("vlad.lsc.ANIMALSELECTORZH");
		startActivity(openAnimal_selector_zh);
	    erase();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// Requests garbage collection on pause and again on stop; these are hints only.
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
 * Releases both pools and recycles the bitmap before clearing the view. It finishes the activity
 * unless called during onDestroy.
 */
protected void erase() {
	csp.release();//release the sounds
	csp2.release();
	bm.recycle();
    if (bm != null) {voice.setImageBitmap(null);}
	System.gc();
	Runtime.getRuntime().gc();
	if (!destroying) finish();
}
protected void onDestroy(){
	super.onDestroy();
	// Set before erase so that erase does not call finish on an activity that is already being
	// destroyed.
	destroying = true;
	erase();
	}


}
