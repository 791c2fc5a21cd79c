/*
 * Shows one animal screen: touching the picture plays the animal sound, and the name button plays
 * the spoken name. onCreate loads the sounds into two one-stream SoundPools, decodes bm into the
 * background view and wires the previous, next, selector and close controls. Each navigation path
 * starts its target activity before calling erase(), which releases the sounds and bitmap and
 * finishes this one. onDestroy marks destroying so the shared erase() skips finish().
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

public class En2Sapo extends Activity{

	ImageView close, voice, fwd, bktselect, back;
    SoundPool csp, csp2;
    Button name;
    int sayName = 0; 
    int hearAnimal = 0;
    Bitmap bm;
    boolean destroying = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.en_2_sapo);
		
		
		csp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // On success this is a nonzero sound ID, and the click handler relies on that to decide
        // whether to play.
        sayName = csp.load(this, R.raw.sapo_say_en, 1);
        
        csp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        hearAnimal = csp2.load(this, R.raw.sapo_snd, 1);
		
		bktselect=(ImageView) findViewById(R.id.bktselect);
	    bktselect.setOnClickListener(new View.OnClickListener() {
	    
	    public void onClick(View view) {
	    	Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
	    	startActivity(openAnimal_selector_en);
	       	erase();
	    	}
	    });
	        
	    fwd=(ImageView) findViewById(R.id.fwd);
	    fwd.setOnClickListener(new View.OnClickListener() {
	        
	    public void onClick(View view) {
	       // Starts the following animal screen, then finishes this one through erase().
	       Intent next = new Intent ("vlad.lsc.ENTORTUGA");
	       startActivity(next);
	       erase();
	    	}
	    	});
	    
	    back=(ImageView) findViewById(R.id.back);
	    back.setOnClickListener(new View.OnClickListener() {
	        
	    public void onClick(View view) {
	       // Returns to the previous animal's screen rather than to the selector.
	       Intent prev = new Intent ("vlad.lsc.ENSALAMANDRA");
	       startActivity(prev);
	       erase();
	    	}
	    	});
	        
	    BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;		
		options.inPurgeable = true;		
		options.inInputShareable = true;		
		// Decoding uses a 32 * 1024 = 32768-byte temporary buffer.
		options.inTempStorage = new byte[32 * 1024];
		voice=(ImageView) findViewById(R.id.bkground);	        	 
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.sapo, options);		
		voice.setImageBitmap(bm);
		voice.setOnTouchListener(new View.OnTouchListener() {
		
			public boolean onTouch(View view, MotionEvent event){
					// Triggered for every touch event (down, move, up), so a single touch may
					// start the sound more than once; false leaves the event unconsumed.
					if(hearAnimal != 0){
						csp2.play(hearAnimal, 1, 1, 0, 0, 1f);
					}
				return false;
			}
		});
			
			name=(Button) findViewById(R.id.name);
			name.setClickable(true);
			name.setOnClickListener(new View.OnClickListener() {
			    
			    public void onClick(View view) {
			    	if(sayName != 0){
						csp.play(sayName, 1f, 1f, 0, 0, 1f);
					}
				   
		    	}
			    }); 
			
	    close=(ImageView) findViewById(R.id.salir);
	    close.setOnClickListener(new View.OnClickListener() {
	    
	    public void onClick(View view) {
	    	erase();
	    	}
	    });
	}
		  
	@Override
	public void onBackPressed(){
    	// Back key leads to the animal selector, after which erase() finishes this screen.
    	Intent openAnimal_selector_en = new Intent ("vlad.lsc.ANIMALSELECTOREN");
    	startActivity(openAnimal_selector_en);
       	erase();    	
		}	
	@Override
	protected void onPause(){
		super.onPause();
		System.gc();
		Runtime.getRuntime().gc();
	}
	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Frees both pools and the bitmap, clears the view's image and finishes the activity unless
	 * destroying is set.
	 */
	protected void erase(){
		csp.release();
		csp2.release();
		bm.recycle();
		if(bm!= null)voice.setImageBitmap(null);
		System.gc();
		Runtime.getRuntime().gc();
		if (!destroying) finish();
		}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set first so that erase() does not call finish() from inside onDestroy.
		destroying = true;
		erase();
	}	
	

}
